/*
 * Applies a scan percentage, sent in the message's arg1, to the start screen's progress views on
 * the handler's looper, skipping whichever view is null. The circular view gets a fraction, for
 * example 40 becomes 0.4, and the bar gets the raw percent.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;

class StartProgressHandler extends Handler {
    final StartActivity activity;
    StartProgressHandler(StartActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        int percent = msg.arg1;
        if(null != activity.scanProgressView){
            activity.scanProgressView.setProgress(percent/100f);
        }
        if(null != activity.progressView ){
            activity.progressView.setVisibility(View.VISIBLE);
            activity.progressView.setProgress(percent) ;
        }
    }
}
