/*
 * Routes clicks on the partner help menu by view id. Back closes the screen and FAQ opens the FAQ
 * activity. The remaining buttons open an external store page, an external video page, or a
 * bundled support page in the detail view.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class HelpMenuClickListener implements View.OnClickListener {
    final HelpRyanSchultze owner;

    HelpMenuClickListener(HelpRyanSchultze owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view){
        switch (view.getId()) {
            case R.id.help_ryan_btnBack:
                this.owner.finish();
                return;
            case R.id.help_ryan_faq:
                this.owner.openActivity(HelpRyanSchultzeFAQ.class);
                return;
            case R.id.help_ryan_buynow:
                this.owner.openUrl("http://www.amazon.com/s?marketplaceID=ATVPDKIKX0DER&me=EXAMPLESELLER&merchant=EXAMPLESELLER&redirect=true");
                return;
            case R.id.help_ryan_tech_support:
                // The support page is an app asset loaded through a file URL, so it needs no
                // network access.
                this.owner.openDetail("Technical Support", "file:///android_asset/partner_help_TechnicalSupport_partner.htm");
                return;
            case R.id.help_ryan_youtube:
                this.owner.openUrl("https://www.youtube.com/user/examplechannel/videos");
                return;
            // Clicks from any other view id are ignored.
            default:
        }
    }
}
