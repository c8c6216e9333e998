/*
 * Opens a fixed download page with a VIEW intent when the view is clicked, leaving the choice of
 * app to Android.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class OpenDownloadPageClickListener implements View.OnClickListener {

    final SettingActivityForAccount owner;

    OpenDownloadPageClickListener(SettingActivityForAccount settingactivityforaccount) {
        super();
        owner = settingactivityforaccount;
    }

    @Override
    public void onClick(View v)
    {
        Uri uri = Uri.parse("http://www.app-portal.example/Apps/AppDown.aspx");
        // This action string equals Intent.ACTION_VIEW.
        Intent intent = new Intent("android.intent.action.VIEW", uri);
        owner.startActivity(intent);
    }
}
