/*
 * Colour-temperature picker popup bound to one shortcut slot of a CctShortcutFragment; that slot
 * is identified by the image and text views given to the constructor.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHome.UserControl.CctPickerPopup;

class SeekBarCallback extends CctPickerPopup {
    final ImageView imageView;
    final TextView textView;
    final CctShortcutFragment owner;

    SeekBarCallback(CctShortcutFragment owner, Context context, int type, float warm, float cold, String name, ImageView imageView, TextView textView) {
        super(context, type, warm, cold, name);
        this.owner = owner;
        this.imageView = imageView;
        this.textView = textView;
    }

    /**
     * Each value change is sent to the device straight away, giving a live preview while the user
     * adjusts.
     */
    @Override
    public void onValuesChanged(float width, float strength) {
        owner.sendCctCommand(width, strength);
    }

    /**
     * Confirmation first stores the values and name against this slot's image view, then refreshes
     * that slot's icon and label.
     */
    @Override
    public void onConfirmed(float width, float strength, String name) {
        owner.saveShortcut(imageView, width, strength, name);
        owner.refreshShortcut(imageView, textView);
    }
}
