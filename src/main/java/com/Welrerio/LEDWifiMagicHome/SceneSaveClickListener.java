/*
 * Saves the scene when the save button is pressed. Every lamp bean of every lamp view goes to
 * saveLampBean, a newly loaded background picture is written to the app's external pictures
 * folder, and the activity finishes with result code 3 and an "isSave" extra. Without a scene
 * picture it shows "cannot save" and finishes without setting a result.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Data.LampBean;
import com.Welrerio.LEDWifiMagicHome.View.SceneLampView;

import java.io.File;
import java.util.Iterator;

class SceneSaveClickListener implements View.OnClickListener {

    final SceneActivity owner;

    SceneSaveClickListener(SceneActivity sceneActivity) {
        this.owner = sceneActivity;
    }

    @Override
    public void onClick(View view) {
        if (this.owner.scenePicture == null) {
            Toast.makeText(this.owner.activity, "cannot save", Toast.LENGTH_LONG).show();
            this.owner.activity.finish();
            return;
        }
        Iterator it = this.owner.lampViews.iterator();
        while (it.hasNext()) {
            Iterator<LampBean> lampIterator = ((SceneLampView) it.next()).getSceneLampBeans().iterator();
            while (lampIterator.hasNext()) {
                this.owner.saveLampBean(lampIterator.next());
            }
        }
        Intent intent = new Intent();
        if (this.owner.pictureLoaded) {
            File externalFilesDir = this.owner.activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            // getExternalFilesDir returns null when shared storage is unavailable. In that case
            // the toast is shown and the screen stays open, although the lamp beans were already
            // passed to saveLampBean.
            if (externalFilesDir == null) {
                Toast.makeText(this.owner.activity, this.owner.activity.getText(R.string.scene_notStorage), Toast.LENGTH_SHORT).show();
                return;
            } else {
                // isBackgroundBitmapChange is put only when a picture was loaded, so the receiver
                // finds no such extra otherwise.
                intent.putExtra("isBackgroundBitmapChange", this.owner.pictureLoaded);
                AppSettings.getInstance().saveBitmap(this.owner.sceneId, this.owner.scenePicture, externalFilesDir);
            }
        }
        intent.putExtra("isSave", true);
        this.owner.setResult(3, intent);
        this.owner.activity.finish();
    }
}
