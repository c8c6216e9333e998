/*
 * Help link handler. While routerConnected is true it shows a help message from resources and
 * stays in the app. Otherwise it opens the website in a browser through an ACTION_VIEW intent.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class HeraWebsiteClickListener implements View.OnClickListener {

    private final SettingActivityForAccount activity;

    HeraWebsiteClickListener(SettingActivityForAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.routerConnected) {
            activity.showMessage("", activity.self.getString(R.string.hera_hlpe_msg));
        } else {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
            activity.startActivity(browserIntent);
        }
    }
}
