/*
 * Shows one help page. The title and URL come from the Title and Url intent extras: the title goes
 * into a text view, and the URL is loaded in a web view with JavaScript turned on.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;

import smb.android.controls.SMBActivityBase;

public class HelpDetailActivity extends SMBActivityBase {
    ImageButton backButton;
    TextView titleView;
    WebView webView;

    private void bindViews() {
        this.titleView = (TextView) findViewById(R.id.activity_helpdetail_tvTitle);
        this.webView = (WebView) findViewById(R.id.activity_helpdetail_webView1);
        this.backButton = (ImageButton) findViewById(R.id.activity_helpdetail_btnBack);
        // Enabled before any page is loaded, so scripts run from the first load onward.
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.backButton.setOnClickListener(new HelpDetailCloseListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpdetail);
        bindViews();
        // bindViews must run first so titleView and webView exist; getStringExtra returns null for
        // a missing extra.
        String title = getIntent().getStringExtra("Title");
        String url = getIntent().getStringExtra("Url");
        this.titleView.setText(title);
        this.webView.loadUrl(url);
    }
}
