/*
 * Routes clicks on the login screen by view id: back closes the activity, login runs doLogin,
 * register opens the registration screen for a result, and the retrieve-password link requests a
 * reset.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class LoginAccountClickListener implements View.OnClickListener {
    final LoginAccountActivity activity;

    LoginAccountClickListener(LoginAccountActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.a_account_login_btnBack:
                activity.finish();
                break;
            case R.id.a_account_login_btnlogin:
                activity.doLogin();
                break;
            case R.id.a_account_login_btnRegister:
                Intent intent = new Intent(activity, RegisterAccountActivity.class);
                // Started for a result under request code 102, so the registration screen's
                // outcome comes back to this activity with that code; unknown view ids fall to the
                // empty default.
                activity.startActivityForResult(intent, 102);
                break;
            case R.id.a_account_login_tvRetrievePwd:
                activity.requestPasswordReset();
                break;
            default:
        }
    }
}
