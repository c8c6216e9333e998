/*
 * Logs in to the device API with an email and password in the background. On success it enables
 * DeviceApi and asks the remote settings screen to load its authorized device list. Otherwise it
 * shows the error.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class SetRemoteTask extends AsyncTask<Void, Void, ApiResult<Void>>{

    final String email;
    final String password;
    final SettingDeviceRemoteActivity owner;

    SetRemoteTask(SettingDeviceRemoteActivity settingdeviceremoteactivity, String s, String s1) {
        super();
        owner = settingdeviceremoteactivity;
        email = s;
        password = s1;
    }

    @Override
    protected ApiResult<Void> doInBackground(Void avoid[])
    {
        try{
            return DeviceApi.login(email, password, owner.self);
        }
        catch (Exception e){
            // Exceptions become an error result carrying their message, so failures reach the same
            // error path as server errors.
            return new ApiResult<>(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onPostExecute(ApiResult<Void> apiresult){
        owner.getActivity().dismissProgress();
        if(apiresult.getErrorCode()==0)
        {
            DeviceApi.enabled = true;
            owner.loadAuthorList();
        }else{
            owner.showResultError(apiresult);
            Logger.logDebug("SetSelectedRemote error");
        }
        super.onPostExecute(apiresult);
    }
}
