/*
 * Click handler that closes the scene screen by calling finish on the activity held in
 * SceneActivity's activity field.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class FinishClickListener3 implements View.OnClickListener {
    SceneActivity activity;

    FinishClickListener3(SceneActivity sceneActivity) {
        this.activity = sceneActivity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.activity.finish();
    }
}
