/*
 * Routes a remote authorization result by error code. Code 0 closes the progress dialog and loads
 * the remote status. Code 101 retries automatically while authCount is below 2 and then asks the
 * user to retry or go back. Any other code shows the error and reloads the status after the dialog
 * is dismissed.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

class RemoteAuthCallback implements WebApi.ResultCallback<Boolean> {
    final SettingDeviceRemoteActivityForAccount account;

    RemoteAuthCallback(SettingDeviceRemoteActivityForAccount account) {
        this.account = account;
    }

    @Override
    public void onResult(ApiResult<Boolean> r) {
        if (r.getErrorCode() == 0) {
            this.account.getActivity().dismissProgress();
            this.account.loadRemoteStatus();
        } else if (r.getErrorCode() == 101) {
            if (this.account.authCount < 2) {
                // The progress dialog stays open across the automatic retry; authCount is only
                // read here, so the retries end only when the screen's own code raises it past 1.
                this.account.self.requestAuthorization(true);
            } else {
                this.account.getActivity().dismissProgress();
                this.account.self.showTwoButtonDialog(this.account.getString(R.string.remote_CannotAuth), this.account.getString(R.string.remote_CannotAuthDetail), this.account.getString(R.string.remote_ReTry), this.account.getString(R.string.remote_GoBack), new RemoteAuthRetryCallback(this));
            }
        } else {
            this.account.getActivity().dismissProgress();
            // RefreshCallback triggers the status reload after the user dismisses the error.
            this.account.showResultErrorThen(r, new RefreshCallback(this));
        }
    }
}
