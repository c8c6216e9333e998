package com.Welrerio.LEDWifiMagicHome.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.Data.LampBean;

import java.util.ArrayList;
import java.util.List;

/**
 * Lamp marker on a scene picture: a round bulb filled with the lamp's colour, carrying the lamps it
 * stands for; the scene screen labels a group "G".
 */
public class SceneLampView extends TextView {
    private List<LampBean> lampBeans = new ArrayList<LampBean>();
    private final GradientDrawable bulb = new GradientDrawable();

    public SceneLampView(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        setTextColor(Color.BLACK);
        bulb.setShape(GradientDrawable.OVAL);
        // White ring of 2 dp.
        bulb.setStroke((int) (2 * getResources().getDisplayMetrics().density), Color.WHITE);
        setColor(Color.YELLOW);
        setBackground(bulb);
    }

    public void setColor(int color) {
        // Alpha is forced opaque, so a colour given without alpha still fills the bulb.
        bulb.setColor(color | 0xFF000000);
    }

    public List<LampBean> getSceneLampBeans() {
        // Returns the stored list itself, so callers' changes write through.
        return lampBeans;
    }

    public void setSceneLampBeans(List<LampBean> beans) {
        // The list is stored without a copy, and null is kept as given.
        lampBeans = beans;
    }
}
