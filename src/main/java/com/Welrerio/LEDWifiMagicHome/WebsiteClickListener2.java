/*
 * Opens the website in a browser when the view is clicked, except when the help screen's isApMode
 * flag is set. In that case a long toast saying there is no internet connection points the user to
 * the instructions page.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

class WebsiteClickListener2 implements View.OnClickListener {
    final HelpArmacost activity;

    WebsiteClickListener2(HelpArmacost activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.isApMode) {
            Toast.makeText(activity.getApplication(), "No internet-connection! Please visit www.vendor.example/wi-fi for full app usage instructions", Toast.LENGTH_LONG).show();
            // Returning here keeps the browser intent from being sent while no internet connection
            // is available.
            return;
        }
        Intent data = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
        activity.startActivity(data);
    }
}
