/*
 * Click handler that closes its TimerEditLampHolderActivity by calling finish on the activity's
 * self reference, without saving or prompting.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final TimerEditLampHolderActivity activity;

    CloseClickListener(TimerEditLampHolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view){
        activity.self.finish();
    }
}
