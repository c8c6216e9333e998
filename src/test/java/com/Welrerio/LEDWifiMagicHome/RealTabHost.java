package com.Welrerio.LEDWifiMagicHome;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowViewGroup;

/**
 * Host setting: Robolectric's own TabHost shadow keeps tabs in a list of its own and never puts them
 * into the TabWidget; these empty shadows (registered in robolectric.properties) let Android's
 * TabHost and TabSpec code run as on a phone.
 */
@Implements(TabHost.class)
public class RealTabHost extends ShadowViewGroup {

    /**
     * TabSpec needs its own empty shadow as well, so Android's TabSpec code runs too.
     */
    @Implements(TabHost.TabSpec.class)
    public static class RealTabSpec {
    }
}
