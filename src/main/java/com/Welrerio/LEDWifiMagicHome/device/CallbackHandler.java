/*
 * Delivers connection events from a DeviceConnection to its listener on the Looper thread where
 * that connection was built, since the no-argument Handler constructor binds to the current
 * thread's Looper.
 */
package com.Welrerio.LEDWifiMagicHome.device;

import android.os.Handler;
import android.os.Message;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase;

class CallbackHandler extends Handler {
    final DeviceConnection owner;

    CallbackHandler(DeviceConnection owner) {
        this.owner = owner;
    }

    @Override
    public void handleMessage(Message msg) {
        // Message codes: 0 carries a DeviceStateInfoBase in obj, 1 means disconnected, 3 means
        // an established connection was lost; any other code is ignored.
        switch (msg.what) {
            case 0: {
                // If a code-0 message carries a non-null object of another type, this cast throws
                // ClassCastException.
                DeviceStateInfoBase deviceStateInfoBase = (DeviceStateInfoBase) msg.obj;
                // The listener is read when the message is handled, not when it was posted; with
                // no listener the message is dropped.
                if (this.owner.listener != null) {
                    this.owner.listener.onStateReceived(this.owner, deviceStateInfoBase);
                    break;
                }
                break;
            }
            case 1: {
                if (this.owner.listener != null) {
                    this.owner.listener.onDisconnected(this.owner);
                    break;
                }
                break;
            }
            case 3: {
                if (this.owner.listener != null) {
                    this.owner.listener.onConnectionLost(this.owner);
                    break;
                }
                break;
            }
        }
    }
}
