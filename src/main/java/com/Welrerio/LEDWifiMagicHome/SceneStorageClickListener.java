/*
 * The storage button opens the source picker only when getExternalStorageState returns "mounted",
 * which is Environment.MEDIA_MOUNTED. In any other state, a short toast shows the scene_notStorage
 * text instead.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;

class SceneStorageClickListener implements View.OnClickListener {
    final SceneActivity activity;

    SceneStorageClickListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (Environment.getExternalStorageState().equals("mounted")) {
            this.activity.showSourcePicker();
        } else {
            Toast.makeText(this.activity.activity, this.activity.activity.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
        }
    }
}
