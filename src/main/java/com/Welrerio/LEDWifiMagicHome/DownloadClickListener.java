/*
 * Opens a fixed download web page through an ACTION_VIEW Intent started from SettingActivity,
 * leaving Android to pick the handling app.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class DownloadClickListener implements View.OnClickListener {
    final SettingActivity activity;

    DownloadClickListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Uri uriUrl = Uri.parse("http://www.vendor.example/Apps/AppDown.aspx");
        Intent launchBrowser = new Intent(Intent.ACTION_VIEW, uriUrl);
        activity.startActivity(launchBrowser);
    }
}
