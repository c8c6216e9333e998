/*
 * On click, finishes the Android activity returned by the timer list screen's getActivity().
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final TimerListActivity activity;

    FinishClickListener2(TimerListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v){
        activity.getActivity().finish();
    }
}
