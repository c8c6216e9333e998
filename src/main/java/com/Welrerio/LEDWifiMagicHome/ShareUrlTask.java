/*
 * Requests a share id for a custom mode's colour code and key from DeviceApi in the background. On
 * success it opens a share intent whose text is a fixed link with that id appended. When the
 * request fails, a no-network message is shown and a debug line is logged.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.command2.ApiResult;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;

class ShareUrlTask extends AsyncTask<Void, Void, ApiResult<String>> {
    ShareUrlTask(ModeListFragment owner, String customString, String icon) {
        this.owner = owner;
        code = customString;
        key = icon;
    }

    final ModeListFragment owner;
    final String code;
    final String key;

    @Override
    protected ApiResult<String> doInBackground(Void... voids) {
        // Any exception becomes an ApiResult built from its message, so onPostExecute always
        // receives a result object to test.
        try {
            ApiResult<String> r = DeviceApi.generateCustomColorId(code, key);
            return r;
        } catch (Exception ex) {
            ApiResult<String> r = new ApiResult<String>(ex.getLocalizedMessage());
            return r;
        }
    }

    @Override
    protected void onPostExecute(ApiResult<String> result) {
        owner.getControlActivity().dismissProgress();
        if (result.getErrorCode() == 0) {
            String moduleId = result.getData();
            // The id is placed at the end of the link path and followed by a fixed invitation
            // sentence, all in one string passed to createShareIntent.
            String shareUrl = "http://faqs.lights.example/webble/b/" + moduleId + " Click here to import this custom mode to your Magic Light app.";
            owner.startActivity(owner.createShareIntent(shareUrl));
        } else {
            owner.getControlActivity().showMessage((String) owner.self.getActivity().getText(R.string.str_share_notNetWork_note), (String) owner.self.getActivity().getText(R.string.str_share_notNetWork));
            Logger.logDebug("SetSelectedRemote error");
        }
    }
}
