/*
 * Result of a yes/no prompt in SetupAPToRouterActivity; the answer is ignored and cancelSetup runs
 * for either choice.
 */
package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

    class SetupAPToRouterCallback implements SMBActivityBase.BooleanResultCallback {
        final SetupAPToRouterActivity activity;

        SetupAPToRouterCallback(SetupAPToRouterActivity setupaptorouteractivity) {
            activity = setupaptorouteractivity;


        }

        @Override
        public void onResult(boolean flag) {
            activity.cancelSetup();
        }
    }
