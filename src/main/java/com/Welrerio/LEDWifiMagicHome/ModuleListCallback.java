/*
 * Handles the bound module list from the web API on the account settings screen. It updates the
 * adapter's bind state and then starts a device sync.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

import java.util.ArrayList;
import java.util.List;

class ModuleListCallback implements WebApi.ResultCallback<List<SOModuleItem>>{
    final SettingActivityForAccount account;

    ModuleListCallback(SettingActivityForAccount settingactivityforaccount) {
        super();
        this.account = settingactivityforaccount;
    }

    @Override
    public void onResult(ApiResult<List<SOModuleItem>> apiresult)
    {
        account.dismissProgress();
        // On error an empty list is passed, so the adapter still updates and syncDevices still
        // runs.
        if(apiresult.getErrorCode() == 0)
            account.adapter.updateBindState(true, apiresult.getData());
        else
            account.adapter.updateBindState(true, new ArrayList<>());
        account.syncDevices();
    }

}
