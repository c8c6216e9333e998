/*
 * Any colour change, at any index, makes the activity send its current mode again. The colour and
 * index arguments are not read.
 */
package com.Welrerio.LEDWifiMagicHome;

import com.Welrerio.LEDWifiMagicHome.View.Color16View;

    class Color16Listener implements Color16View.ColorChangeListener {
      private final CustomEditModeActivity activity;
      Color16Listener(CustomEditModeActivity activity) {
        this.activity=activity;
      }
      @Override
      public void onColorChanged(Integer color, int index) {
        activity.sendMode();
      }
    }
