/*
 * Fetches the devices authorized for an email in the background. Back on the UI thread, it stores
 * them on the remote settings screen and refreshes it, or shows the error.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

import java.util.ArrayList;

class LoadUserDevicesTask  extends AsyncTask<Void, Void, ApiResult<ArrayList<SOUserDevice>>> {
    final String email;
    final SettingDeviceRemoteActivity owner;

    LoadUserDevicesTask(SettingDeviceRemoteActivity settingdeviceremoteactivity, String s) {
        super();
        owner = settingdeviceremoteactivity;
        email = s;
    }

    @Override
    protected ApiResult<ArrayList<SOUserDevice>> doInBackground(Void avoid[])
    {
        try{
            return DeviceApi.getAuthorizedUserDevices(email, owner.self);
        }
        catch (Exception e){
            // Exceptions are turned into an error result built from their message, so
            // onPostExecute receives a result instead of the task failing.
            return new ApiResult<>(e.getLocalizedMessage());
        }
    }

    @Override
    protected void onPostExecute(ApiResult<ArrayList<SOUserDevice>> apiresult){
        owner.getActivity().dismissProgress();
        if(apiresult.getErrorCode()==0)
        {
            // The fetched list replaces the screen's previous list before updateView redraws from
            // it.
            owner.authorDevices = apiresult.getData();
            owner.updateView();
        }else{
          owner.showResultError(apiresult);
        }
        super.onPostExecute(apiresult);
    }
}
