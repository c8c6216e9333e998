/*
 * Lists frequently asked questions as five clickable text views that share one listener, while a
 * separate listener closes the screen. openDetail starts the detail activity with a title and an
 * address.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

import smb.android.controls.SMBActivityBase;

public class HelpRyanSchultzeFAQ extends SMBActivityBase {

    HelpRyanSchultzeFAQ self=this;
    View.OnClickListener clickListener = new FaqClickListener(this);

    /**
     * Five asset page names, as many as there are clickable question views.
     */
    String[] faqUrls={
    "casey_help_ceiling_how_conn_to_router_by_soft_android.htm",
    "casey_help_bulb_reload.htm",
    "casey_help_bulb_reload_v1.htm",
    "casey_help_bulb_open_remote.htm",
    "casey_help_bulb_how_ap_used.htm"};

    /**
     * Sends the title and address under the Title and Url extras, the same keys the help menu
     * screen uses.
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
        setContentView(R.layout.activity_help_ryanschultze_faq);

        findViewById(R.id.help_ryanschultze_faq_textView1).setOnClickListener(clickListener);
        findViewById(R.id.help_ryanschultze_faq_textView2).setOnClickListener(clickListener);
        findViewById(R.id.help_ryanschultze_faq_textView3).setOnClickListener(clickListener);
        findViewById(R.id.help_ryanschultze_faq_textView4).setOnClickListener(clickListener);
        findViewById(R.id.help_ryanschultze_faq_textView5).setOnClickListener(clickListener);

        // The back button id is the same id that the help menu layout uses for its back button.
        findViewById(R.id.help_ryan_btnBack).setOnClickListener(new FaqCloseClickListener(this));
    }


}
