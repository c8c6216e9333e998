/*
 * A frame that, outside the layout editor preview, inflates the first_guide layout into itself
 * when constructed and keeps its text view.
 */
package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;

public class GuideView extends FrameLayout {
    private TextView guideText;

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);

        if (!isInEditMode()) {
            setContentView(R.layout.first_guide);
        }
    }

    public GuideView(Context context) {
        super(context);

        if (!isInEditMode()) {
            setContentView(R.layout.first_guide);
        }
    }

    //添加引导提示
    public void setContentView(int layoutResID) {
        // With attachToRoot true, the layout's views become children here, so a second call adds
        // another copy.
        LayoutInflater.from(getContext()).inflate(layoutResID, this, true);

        guideText = (TextView) findViewById(R.id.first_guide_textView1);
    }


}
