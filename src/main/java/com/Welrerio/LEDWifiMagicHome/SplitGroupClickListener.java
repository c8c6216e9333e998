/*
 * Handles the split item in the lamp group popup. It first closes the popup held by
 * SceneLampClickListener, then asks SceneActivity to split the lamp beans of the lamp view
 * captured when the popup was built.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHome.View.SceneLampView;

class SplitGroupClickListener implements View.OnClickListener {

    final View lampView;

    final SceneLampClickListener owner;

    SplitGroupClickListener(SceneLampClickListener sceneLampClickListener, View view) {
        this.owner = sceneLampClickListener;
        this.lampView = view;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.popup != null && this.owner.popup.isShowing()) {
            this.owner.popup.dismiss();
        }
        this.owner.activity.splitLampBeans((SceneLampView) this.lampView);
    }
}
