/*
 * Sends a power command to one LED device in the background, then updates the shared device state.
 * The command helper is chosen by deviceType. On success, the stored on/off flag is set to the
 * opposite of the value captured at construction, and DeviceManager is told of the change. On
 * failure, the error is logged and a toast is shown. The progress display is dismissed in both
 * cases.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.Result;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceRequests;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceStateFetcher2014;

class PowerToggleTask extends AsyncTask<LedDeviceInfo, Void, Result<Boolean>> {
    final DeviceListActivity activity;
    /**
     * A value of 2 selects DeviceStateFetcher, 1 selects DeviceStateFetcher2014, and any other
     * value selects DeviceRequests.setPowerState.
     */
    final int deviceType;
    final LedDeviceInfo device;
    /**
     * The on/off state before the toggle; it must not be null, because onPostExecute unboxes it.
     */
    final Boolean wasOn;

    PowerToggleTask(DeviceListActivity deviceListActivity, int i, LedDeviceInfo ledDeviceInfo, Boolean bool) {
        this.activity = deviceListActivity;
        this.deviceType = i;
        this.device = ledDeviceInfo;
        this.wasOn = bool;
    }

    @Override
    protected Result<Boolean> doInBackground(LedDeviceInfo... devices) {
        // The address comes from the device passed to execute; the device field is only used
        // afterwards to update state.
        LedDeviceInfo info = devices[0];
        if (this.deviceType == 2) {
            return DeviceStateFetcher.togglePower(info.getIp());
        }
        return this.deviceType == 1 ? DeviceStateFetcher2014.togglePower(info.getIp()) : DeviceRequests.setPowerState(info.getIp());
    }

    @Override
    protected void onPostExecute(Result<Boolean> result) {
        this.activity.getActivity().dismissProgress();
        if (result.getErrorCode() != 0) {
            Logger.logDebug("SendPowerOnAnsy failed:" + result.getErrorMessage());
            Toast.makeText(this.activity.getActivity(), this.activity.getString(R.string.LIST_Turn_Failed_Try), Toast.LENGTH_LONG).show();
        } else if (this.device.getState() != null) {
            this.device.getState().setOn(!this.wasOn.booleanValue());
            DeviceManager.getInstance().notifyChanged();
        }
        super.onPostExecute(result);
    }
}
