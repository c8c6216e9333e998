/*
 * Final confirmation screen of Wi-Fi setup: the OK button's WifiOkDoneListener is its exit,
 * because the hardware back key is swallowed.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.view.KeyEvent;
import android.widget.Button;

import com.Welrerio.LEDWifiMagicHera.R;

import smb.android.controls.SMBActivityBase;

public class SettingWifiOKActivity extends SMBActivityBase {

    Button btnOK;

    private void init_views() {

        btnOK = (Button) findViewById(R.id.activity_settingwifi_ok_btnOK);
        btnOK.setOnClickListener(new WifiOkDoneListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingwifi_ok);
        init_views();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 禁用物理返回键
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true consumes the back press, so the activity is not finished by it; every
        // other key goes to the base class.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

}
