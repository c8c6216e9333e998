/*
 * Background task that asks DeviceApi to remove a device's authorization with the given session
 * key. Back on the UI thread it closes the progress dialog and then either rechecks the remote
 * status or shows the error.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class SettingDeviceRemoteTask extends AsyncTask<Void, Void, ApiResult<Void>> {

    final SettingDeviceRemoteActivity activity;
    final String sessionKey;
    final String deviceId;

    SettingDeviceRemoteTask(SettingDeviceRemoteActivity act,String deviceId,String sessionKey){
        super();
        this.activity =act;
        this.deviceId = deviceId;
        this.sessionKey = sessionKey;
    }

    @Override
    protected ApiResult<Void> doInBackground(Void... params) {
        try {
            return DeviceApi.removeDeviceAuthorization(deviceId,this.sessionKey,this.activity.self);
        } catch (Exception e) {
            // A thrown exception is turned into a result that carries its message, so
            // onPostExecute still receives a response to inspect.
            return new ApiResult<Void>(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onPostExecute(ApiResult<Void> response) {
        this.activity.getActivity().dismissProgress();
        if(response.getErrorCode()==0){
            activity.checkRemoteStatus();
        }else{
            this.activity.showResultError(response);
        }
        super.onPostExecute(response);
    }
}
