package com.Welrerio.LEDWifiMagicHome;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

/**
 * Privacy-policy link of both settings screens: shows the policy page kept in the app's assets on
 * the help page screen, titled with the link's text.
 */
class PrivacyPolicyClickListener implements View.OnClickListener {
    final Activity activity;

    PrivacyPolicyClickListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, HelpDetailActivity.class);
        // The cast requires the listener to be set on a TextView.
        intent.putExtra("Title", ((TextView) v).getText().toString());
        // The page comes from the app's assets, so it loads without a network.
        intent.putExtra("Url", "file:///android_asset/privacy_policy.htm");
        activity.startActivity(intent);
    }
}
