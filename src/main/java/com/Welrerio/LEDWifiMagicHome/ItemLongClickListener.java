/*
 * Maps a long press on one of the eight shortcut layouts of a CctShortcutFragment to that slot's
 * icon and label, then opens the shortcut picker for them. Views are matched by identity against
 * csLayout1 to csLayout8, so only those exact instances are handled.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

class ItemLongClickListener implements View.OnLongClickListener {
    ItemLongClickListener(CctShortcutFragment owner) {
        this.owner = owner;
    }

    final CctShortcutFragment owner;

    /**
     * Returning true consumes the long press, which Android takes to mean no ordinary click
     * follows. Any other view returns false and is left to other handlers.
     */
    @Override
    public boolean onLongClick(View v) {
        ImageView imageView = null;
        TextView textView = null;

        if (v == owner.csLayout1) {
            imageView = owner.csImage1;
            textView = owner.csText1;
        } else if (v == owner.csLayout2) {
            imageView = owner.csImage2;
            textView = owner.csText2;
        } else if (v == owner.csLayout3) {
            imageView = owner.csImage3;
            textView = owner.csText3;
        } else if (v == owner.csLayout4) {
            imageView = owner.csImage4;
            textView = owner.csText4;
        } else if (v == owner.csLayout5) {
            imageView = owner.csImage5;
            textView = owner.csText5;
        } else if (v == owner.csLayout6) {
            imageView = owner.csImage6;
            textView = owner.csText6;
        } else if (v == owner.csLayout7) {
            imageView = owner.csImage7;
            textView = owner.csText7;
        } else if (v == owner.csLayout8) {
            imageView = owner.csImage8;
            textView = owner.csText8;
        } else {
            return false;
        }

        owner.showShortcutPicker(imageView, textView);
        return true;
    }
}
