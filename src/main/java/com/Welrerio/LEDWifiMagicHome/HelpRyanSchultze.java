/*
 * Shows a help menu screen whose back button and four option rows all share one click listener. It
 * offers two helpers for what a choice leads to: opening an address in an external viewer, or
 * opening an in-app detail page with a title and address.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.Welrerio.LEDWifiMagicHera.R;

import smb.android.controls.SMBActivityBase;

public class HelpRyanSchultze extends SMBActivityBase {

    HelpRyanSchultze self=this;
    /**
     * Made by the field initializer, so one listener instance, holding this activity, serves every
     * view wired in bindViews.
     */
    View.OnClickListener clickListener = new HelpMenuClickListener(this);

    private void bindViews(){
        ImageButton backButton = (ImageButton) findViewById(R.id.help_ryan_btnBack);
        LinearLayout youtubeLayout = (LinearLayout) findViewById(R.id.help_ryan_youtube);
        LinearLayout buyNowLayout = (LinearLayout) findViewById(R.id.help_ryan_buynow);
        LinearLayout faqLayout = (LinearLayout) findViewById(R.id.help_ryan_faq);
        LinearLayout techSupportLayout = (LinearLayout) findViewById(R.id.help_ryan_tech_support);

        backButton.setOnClickListener(clickListener);
        youtubeLayout.setOnClickListener(clickListener);
        buyNowLayout.setOnClickListener(clickListener);
        faqLayout.setOnClickListener(clickListener);
        techSupportLayout.setOnClickListener(clickListener);
    }
    /**
     * Any failure to start a viewer, such as ActivityNotFoundException when nothing handles the
     * address, is printed and swallowed, so the screen stays open.
     */
    final void openUrl(String url) {
        try {
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            startActivity(browserIntent);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Passes the title and address as the Title and Url extras. It is package-level, so listeners
     * in the same package can call it.
     */
    final void openDetail(String title,String url){
        Intent intent=new Intent(self,HelpDetailActivity.class);
        intent.putExtra("Title",title);
        intent.putExtra("Url",url);
        startActivity(intent);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_ryanschultze);

        bindViews();
    }


}
