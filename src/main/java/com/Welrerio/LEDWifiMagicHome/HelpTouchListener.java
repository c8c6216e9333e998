/*
 * Handles touches on the help guide overlay with a two-press pattern. A press shows a closing hint
 * and stores the time in the shared base timestamp. A second press within ten seconds hides the
 * guide view.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;

class HelpTouchListener implements View.OnTouchListener {
    final LEDControlTabFragmentActivityBase base;

    HelpTouchListener(LEDControlTabFragmentActivityBase base) {
        this.base = base;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 给出提示
            if (System.currentTimeMillis() - base.timestamp > 10 * 1000) {
                Toast.makeText(base.activity, (String) (base.activity.getText(R.string.TabView_Help_mark_close)), Toast.LENGTH_SHORT).show();
                base.timestamp = System.currentTimeMillis();
            } else {
                base.guideView.setVisibility(View.GONE);
            }
        }
        // Returning true consumes every touch event, including moves and releases, not only the
        // presses handled above.
        return true;
    }
}
