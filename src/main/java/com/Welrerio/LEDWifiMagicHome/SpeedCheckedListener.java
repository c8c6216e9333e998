/*
 * Passes each checked-state change of a compound button in MiniCctDynamicsFragment to sendOnOff:
 * true when checked and false when unchecked.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.CompoundButton;

    class SpeedCheckedListener implements CompoundButton.OnCheckedChangeListener {
        final MiniCctDynamicsFragment owner;

        SpeedCheckedListener(MiniCctDynamicsFragment minicctdynamicsfragment) {
            owner = minicctdynamicsfragment;


        }

        @Override
        public void onCheckedChanged(CompoundButton compoundbutton, boolean flag) {
            owner.sendOnOff(flag);
        }
    }
