/*
 * Click listener tied to an aquarium fragment; its onClick does nothing.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;

class NbClickListener implements View.OnClickListener{
    final AquariumFragment owner;
    NbClickListener(AquariumFragment owner){
        this.owner = owner;
    }
    @Override
    public void onClick(View v) {
    }
}
