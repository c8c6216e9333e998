/*
 * Tells the user to join the target network named by the "ToSSID" extra. The note is a localized
 * template whose placeholders are swapped for HTML tags and the SSID, then rendered with
 * Html.fromHtml. When a result with request code 0 comes back, the phone's current SSID decides
 * between a completion dialog and a reminder toast. The back key is disabled, so the OK and
 * settings buttons' listeners are the ways forward.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.Spanned;
import android.view.KeyEvent;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import app.wifi.camera.WifiHelper;

import com.Welrerio.LEDWifiMagicHera.R;

import smb.android.controls.SMBActivityBase;

/**
 * 路由器配置
 */
public class SettingWifiRouterActivity extends SMBActivityBase {

    Button okButton;
    Button settingWifiButton;
    TextView noteView;

    String targetSsid;

    private void initViews() {

        okButton = (Button) findViewById(R.id.activity_settingwifi_router_btnOK);
        settingWifiButton = (Button) findViewById(R.id.activity_settingwifi_router_btnSettingWifi);
        noteView = (TextView) findViewById(R.id.activity_settingwifi_router_tvNote);

        okButton.setOnClickListener(new BackToDeviceListClickListener(this));
        settingWifiButton.setOnClickListener(new OpenWifiSettingsClickListener2(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settingwifi_router);
        // 要齐配置的WIFI
        targetSsid = getIntent().getStringExtra("ToSSID");

        initViews();

        // For example "{s_b}Join{e_b}{BR}" becomes "<b>Join</b><br/>". The SSID is inserted before
        // parsing, so any '<' or '&' in it is read as markup.
        Spanned note = Html.fromHtml(
                getString(R.string.java_SettingWifiRouterNote)
                        .replace("{ToSSID}", targetSsid)
                        .replace("{BR}", "<br/>")
                        .replace("{s_big}", "<big>")
                        .replace("{e_big}", "</big>")
                        .replace("{s_b}", "<b>")
                        .replace("{e_b}", "</b>")
        );
        noteView.setText(note);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {

        // Only request code 0 is handled; resultCode is ignored and the outcome rests on the
        // current SSID alone.
        if (requestCode == 0) {
            String curSSID = new WifiHelper(getActivity()).getSsid();

            // A case-insensitive match opens the completion dialog whose callback returns to the
            // device list; otherwise a toast names the expected SSID and the screen stays open.
            if (curSSID != null && curSSID.equalsIgnoreCase(targetSsid)) {

                showCallbackDialog(
                        getString(R.string.java_Setup_Completed),
                        getString(R.string.java_Click_OK_research),
                        new BackToDeviceListCallback(this));
            } else {
                Toast.makeText(getActivity(),
                        getString(R.string.java_Please_select_Wifi) + " '" + targetSsid + "'",
                        Toast.LENGTH_LONG).show();

            }

        }

        // Runs for every request code, after the local handling.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed so this step cannot be left without one of its buttons.
        if (keyCode == KeyEvent.KEYCODE_BACK)
            return true;
        else
            return super.onKeyDown(keyCode, event);
    }

}
