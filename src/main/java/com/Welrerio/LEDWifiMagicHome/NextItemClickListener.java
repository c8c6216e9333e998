/*
 * Advances the wheel to the next item and wraps after the last one: with 5 items, index 4 becomes
 * 0. Under local control it also sends the speed command for the new item; under remote control it
 * only shows the item.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

    class NextItemClickListener implements View.OnClickListener {
        private final FunctionsFragment owner;
        NextItemClickListener(FunctionsFragment owner) {
            this.owner=owner;
        }
        @Override
        public void onClick(View v) {
            int index = owner.wheelView.getCurrentItem();
            if (index < owner.items.size() - 1) {
                index += 1;
            } else {
                index = 0;
            }
            owner.showItem(index);
            float progress = (float) owner.getSpeedProgress() / (float) 100;
            if (!owner.isRemoteControl) {
                owner.sendSpeedCommand(index,progress);
            }
        }
    }
