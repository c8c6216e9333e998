/*
 * On click, shows a help message if the activity's routerEnabled flag is set; otherwise it opens
 * the brand website through an ACTION_VIEW intent.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class WebsiteClickListener implements View.OnClickListener {
    final SettingActivity activity;

    WebsiteClickListener(SettingActivity settingActivity) {
        this.activity = settingActivity;
    }

    @Override
    public void onClick(View v) {
        if (this.activity.routerEnabled) {
            this.activity.showMessage("", this.activity.self.getString(R.string.hera_hlpe_msg));
        } else {
            // startActivity throws ActivityNotFoundException if no installed app can handle the
            // link.
            this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse("http://www.brandsite.example")));
        }
    }
}
