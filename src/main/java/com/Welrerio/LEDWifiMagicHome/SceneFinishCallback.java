/*
 * Closes SceneActivity when a yes/no prompt returns true; a false answer leaves it open.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

    class SceneFinishCallback implements SMBActivityBase.BooleanResultCallback {
        final SceneActivity activity;

        SceneFinishCallback(SceneActivity sceneactivity) {
            activity = sceneactivity;


        }

        @Override
        public void onResult(boolean flag) {
            if (flag) {
                activity.finish();
            }
        }
    }
