/*
 * Shows a help page whose text is a link built from HTML, with a click listener on that text and a
 * close listener on the back button.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;

import smb.android.controls.SMBActivityBase;

public class HelpArmacost extends SMBActivityBase {
    boolean isApMode = false;

    private void bindViews() {
        ((TextView) findViewById(R.id.help_armacost_html)).setText(Html.fromHtml(
                "<a href=\"http://www.lampsupplier.example\">Visit www.lampsupplier.example/wi-fi for full app usage instructions.</a>"
        ));
        findViewById(R.id.help_armacost_html).setOnClickListener(new WebsiteClickListener2(this));
        findViewById(R.id.help_armacost_btnBack).setOnClickListener(new ArmacostCloseListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_armacost);
        // getBooleanExtra gives false when the intent has no isAPMode extra.
        this.isApMode = getIntent().getBooleanExtra("isAPMode", false);
        bindViews();
    }
}
