/*
 * Click handler that closes the help detail screen by finishing the activity returned by
 * getActivity().
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class HelpDetailCloseListener implements View.OnClickListener {
    private final HelpDetailActivity activity;

    HelpDetailCloseListener(HelpDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.getActivity().finish();
    }
}
