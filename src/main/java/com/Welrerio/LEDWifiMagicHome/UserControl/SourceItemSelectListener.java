/*
 * An action sheet for picking the icon source of a CustomCctPickerPopup. Item value 1 calls the
 * owner's SlotListener onConfirm, value 2 calls its onCancel, and any other value is ignored.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

class SourceItemSelectListener extends ActionSheetPopup {

    final CustomCctPickerPopup owner;

    SourceItemSelectListener(CustomCctPickerPopup owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onItemChosen(int position, ListValueItem item) {

        int tag = item.value;
        if (tag == 1)//从仓库
        {
            this.owner.listener.onConfirm();
        } else if (tag == 2)//从相机
        {
            this.owner.listener.onCancel();
        }
    }
}
