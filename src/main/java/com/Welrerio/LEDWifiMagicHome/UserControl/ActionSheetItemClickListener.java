/*
 * Handles a tap on an action sheet row. The row's position picks the item from the owner's list,
 * which setItems also gave to the adapter, so it is the row shown. The item goes to onItemChosen,
 * then the sheet closes.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.view.View;
import android.widget.AdapterView;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

class ActionSheetItemClickListener implements AdapterView.OnItemClickListener {
    final ActionSheetPopup owner;

    ActionSheetItemClickListener(ActionSheetPopup owner) {
        this.owner = owner;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, final View view,
                            int position, long id)
    {
        ListValueItem item = owner.items.get(position);
        owner.onItemChosen(position, item);
        owner.dismiss();
    }
}
