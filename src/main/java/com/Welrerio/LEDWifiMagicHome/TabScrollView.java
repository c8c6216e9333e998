/*
 * Horizontal scroller for the tab bar that hides the activity's left and right arrows while it
 * moves. It then tells the activity's handler, with message 0 and the left offset in arg1, once
 * scrolling pauses for 150 ms.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.widget.HorizontalScrollView;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;

class TabScrollView extends HorizontalScrollView {
    final LEDControlTabFragmentActivityBase activity;

    TabScrollView(LEDControlTabFragmentActivityBase activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        Logger.logDebug("l:" + l + " oldl:" + oldl);
        this.activity.leftArrow.setVisibility(View.GONE);
        this.activity.rightArrow.setVisibility(View.GONE);
        // Dropping the pending message first means that only the last scroll within 150 ms reaches
        // the handler.
        this.activity.handler.removeMessages(0);
        Message message = this.activity.handler.obtainMessage(0);
        message.arg1 = l;
        this.activity.handler.sendMessageDelayed(message, 150L);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
