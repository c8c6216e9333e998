/*
 * Closes the FAQ screen it was built for when the attached view is clicked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class FaqCloseClickListener implements View.OnClickListener {
    final HelpRyanSchultzeFAQ faq;

    FaqCloseClickListener(HelpRyanSchultzeFAQ faq) {
        this.faq = faq;
    }

    @Override
    public void onClick(View view){
        this.faq.finish();
    }
}
