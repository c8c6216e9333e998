/*
 * Applies a newly entered name to the scene at the captured index, saves that scene through
 * SceneItemDao, and reloads the owner's scene list.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.Data.SceneItem;
import com.Welrerio.LEDWifiMagicHome.Data.SceneItemDao;

import smb.android.controls.SMBActivityBase;

class DeviceNameSavedCallback implements SMBActivityBase.StringResultCallback {
    final SceneFragment owner;
    final int index;

    DeviceNameSavedCallback(SceneFragment owner, int index) {
        this.owner = owner;
        this.index = index;
    }

    @Override
    public void onResult(String newName) {
        // The index is the one captured when the callback was built, so the list must not have
        // shrunk or been reordered before the result arrives.
        SceneItem scene = (SceneItem) this.owner.scenes.get(this.index);
        scene.setSceneName(newName);
        new SceneItemDao(this.owner.context).save(scene);
        this.owner.loadScenes();
    }
}
