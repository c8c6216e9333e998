/*
 * One listener shared by the back and register buttons, chosen by view id. Back closes the
 * activity, register submits the form, and any other id is ignored.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

    class RegisterClickListener implements View.OnClickListener {
        private final RegisterAccountActivity activity;
        RegisterClickListener(RegisterAccountActivity activity) {
            this.activity=activity;
        }
        @Override
        public void onClick(View v) {
            switch(v.getId()) {
                case R.id.a_account_register_btnBack:
                    activity.finish();
                    break;
                case R.id.a_account_register_btnRegister:
                    activity.submitRegistration();
                    break;
            }
        }
    }
