/*
 * Maps each of the five FAQ text views to the matching entry of faqUrls and opens it as a bundled
 * asset page with an empty title; clicks from any other view do nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

import com.Welrerio.LEDWifiMagicHera.R;

class FaqClickListener implements View.OnClickListener {
    final HelpRyanSchultzeFAQ faq;

    FaqClickListener(HelpRyanSchultzeFAQ faq) {
        this.faq = faq;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.help_ryanschultze_faq_textView1:
                // The text view's number picks index 0 to 4, so faqUrls needs at least five
                // entries.
                faq.openDetail("", "file:///android_asset/" + faq.faqUrls[0]);
                break;
            case R.id.help_ryanschultze_faq_textView2:
                faq.openDetail("", "file:///android_asset/" + faq.faqUrls[1]);
                break;
            case R.id.help_ryanschultze_faq_textView3:
                faq.openDetail("", "file:///android_asset/" + faq.faqUrls[2]);
                break;
            case R.id.help_ryanschultze_faq_textView4:
                faq.openDetail("", "file:///android_asset/" + faq.faqUrls[3]);
                break;
            case R.id.help_ryanschultze_faq_textView5:
                faq.openDetail("", "file:///android_asset/" + faq.faqUrls[4]);
                break;
        }
    }
}
