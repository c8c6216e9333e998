/*
 * Lets a user register an account. It binds the email field and two password fields.
 * submitRegistration checks, in order, the email format, the password rule, and that both
 * passwords match. Only then does it send the email and the encoded password to WebApi. The first
 * failing check shows a short toast and moves focus to that field; RegisterCallback handles the
 * reply.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;

import common.util.HtmlTextHelper;
import util.codec.PasswordEncoder;

public class RegisterAccountActivity extends LEDActivityBase{

    private EditText emailField;
    private EditText passwordField;
    private EditText confirmField;

    /**
     * One listener instance serves both the register and back buttons; bindViews sets it on each.
     */
    View.OnClickListener clickListener = new RegisterClickListener(this);
    final void submitRegistration()
    {
        // All three inputs are trimmed, so leading or trailing spaces in a password are dropped
        // before it is checked and encoded.
        String s = emailField.getText().toString().trim();
        String s2 = passwordField.getText().toString().trim();
        String pwConfirm = confirmField.getText().toString().trim();
        if(!HtmlTextHelper.isValidEmail(s)){
            Toast.makeText(getActivity(), getString(R.string.oginAccount_formatemail), Toast.LENGTH_SHORT).show();
            // Making the field focusable in touch mode before requestFocus lets focus move even on
            // a touch screen.
            emailField.setFocusable(true);
            emailField.setFocusableInTouchMode(true);
            emailField.requestFocus();
            return;
        }
        if(!HtmlTextHelper.isValidPassword(s2)){
            Toast.makeText(getActivity(), getString(R.string.egisterAccount_PasswordCheck2), Toast.LENGTH_SHORT).show();
            passwordField.setFocusable(true);
            passwordField.setFocusableInTouchMode(true);
            passwordField.requestFocus();
            return;
        }
        if(!s2.equals(pwConfirm)){
            Toast.makeText(getActivity(), getString(R.string.egisterAccount_pwnotMatch), Toast.LENGTH_SHORT).show();
            confirmField.setFocusable(true);
            confirmField.setFocusableInTouchMode(true);
            confirmField.requestFocus();
            return;
        }else{
            showProgress(getString(R.string.txt_Loading));
            // The plain email s also goes to RegisterCallback, while the password is passed only
            // in encoded form.
            WebApi.registerUser(this, s, PasswordEncoder.encode(s2), new RegisterCallback(this, s));
            return;
        }

    }
    private void bindViews(){
        emailField = (EditText)findViewById(R.id.a_account_register_etEmailAddress);
        passwordField = (EditText)findViewById(R.id.a_account_register_etPwd);
        confirmField = (EditText)findViewById(R.id.a_account_register_etPwdConfirm);
        findViewById(R.id.a_account_register_btnRegister).setOnClickListener(clickListener);
        findViewById(R.id.a_account_register_btnBack).setOnClickListener(clickListener);
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_account_register);
        bindViews();
    }
}
