/*
 * Finishes a remote command sent by a control fragment. It closes the progress dialog, then shows
 * a success toast or passes the error code and message to showError.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class RemoteCommandCallback implements DeviceApi.DeviceCallback<String>{
    final ControlFragment owner;

    RemoteCommandCallback(ControlFragment controlfragment) {
        super();
        owner = controlfragment;
    }
    @Override
    public void onError(int errorCode, String message, int extra) {
        // Dismissing the dialog here is what lets sendRemoteRequest accept the next command.
        owner.getControlActivity().dismissProgress();
        owner.showError(owner.getString(R.string.led_errorcode_remote_other_title), errorCode, message);
    }

    @Override
    public void onSuccess(String s) {
        owner.getControlActivity().dismissProgress();
        Toast.makeText(owner.getActivity(), owner.getString(R.string.str_Successfull), Toast.LENGTH_SHORT).show();
    }
}
