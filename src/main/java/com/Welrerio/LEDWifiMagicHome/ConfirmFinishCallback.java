package com.Welrerio.LEDWifiMagicHome;

import smb.android.controls.SMBActivityBase;

    /**
     * A true answer loads the remote settings again; false closes the host activity.
     */
    class ConfirmFinishCallback implements SMBActivityBase.BooleanResultCallback {
        final LoadSettingsTask owner;

        ConfirmFinishCallback(LoadSettingsTask loadsettingstask) {
            owner = loadsettingstask;


        }

        @Override
        public void onResult(boolean flag) {
            if (flag) {
                owner.activity.loadAuthorList();
            } else {
                owner.activity.getActivity().finish();
            }
        }
    }
