/*
 * A modal popup for editing one CCT shortcut slot. The constructor loads the slot's saved warm and
 * cool values, name and icon from AppSettings into the seek bars, labels and image. Moving either
 * bar runs updateWarmValue or updateCoolValue, which cap warm plus cool at 1 outside modes 18 and
 * 37, refresh the percent labels and report the values to onValuesChanged. Tapping the icon opens
 * a source menu whose choices go to the SlotListener. The helper listeners read this class's
 * package-visible fields directly, so bindViews has to fill them before any event fires.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.CctProfilesFragment.SlotListener;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import smb.android.controls.ViewInflater;

import java.io.File;
import java.util.ArrayList;

public abstract class CustomCctPickerPopup extends ViewInflater {

    /**
     * Null until showPopup runs, which is why the cancel and confirm listeners null-check it.
     */
    PopupWindow popupWindow;

    Button cancelButton;
    Button confirmButton;
    SeekBar warmSeekBar;
    SeekBar coolSeekBar;
    TextView warmLabel;
    TextView coolLabel;
    EditText nameEditText;
    /**
     * Used for string lookups and for locating the external pictures folder.
     */
    Context context7;
    SlotListener listener;
    /**
     * Only setImage assigns this field. The icon loaded in the constructor goes into iconView
     * alone, so the field can stay null until setImage is called, and it is passed to onConfirmed
     * as it is.
     */
    Bitmap image;
    private ImageView iconView;
    /**
     * Recorded by showPopup. showSourceMenu does nothing until it is set.
     */
    View anchorView;

    public abstract void onConfirmed(float warm, float cool, String name, int index, Bitmap image);

    public abstract void onValuesChanged(float warm, float cool);

    /**
     * The slot number. Slots 1 to 4 have bundled default icons, and a custom icon is stored under
     * the id index + 10, so slot 3 uses 13.
     */
    int index = 0;

    /**
     * A null bitmap is ignored, and the previous image stays.
     */
    public void setImage(Bitmap value) {
        if (value == null)
            return;
        this.image = value;
        this.iconView.setImageBitmap(value);
    }


    public CustomCctPickerPopup(Context context, int slotIndex, int lightMode, SlotListener listener) {
        super(context);

        this.context7 = context;
        this.listener = listener;
        this.inflate(R.layout.uc_pop_custom_cct_picker_copy);

        // Selects the clamping rule. Modes 18 and 37 let each bar reach 100% on its own, while
        // every other mode caps their sum at 100%.
        mode = lightMode;

        this.bindViews();

        this.index = slotIndex;

        float warmValue = AppSettings.getInstance().getCctShortcutWarm(slotIndex);
        float coolValue = AppSettings.getInstance().getCctShortcutCool(slotIndex);
        // A value below zero in either stored channel makes both channels default to 1.0.
        if (warmValue < 0 || coolValue < 0) {
            warmValue = 1;
            coolValue = 1;
        }
        String diyName = AppSettings.getInstance().getCctShortcutName(slotIndex);

        // An empty saved name leaves the layout's own text in the field.
        if (!diyName.equals(""))
            this.nameEditText.setText(diyName);

        // Fractions are scaled to 0-100 and truncated, so 0.456 becomes 45. No clamping happens
        // here, so the default pair shows 100% and 100% in every mode until a bar moves.
        this.warmSeekBar.setProgress((int) (warmValue * 100));
        this.coolSeekBar.setProgress((int) (coolValue * 100));
        // The labels are set by hand because programmatic setProgress reports fromUser as false,
        // and the listeners then skip their update calls.
        this.warmLabel.setText(String.valueOf(this.warmSeekBar.getProgress()) + "%");
        this.coolLabel.setText(String.valueOf(this.coolSeekBar.getProgress()) + "%");


        // A custom icon is looked for only when external storage is mounted; otherwise the
        // layout's default image stays.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
            File folder = this.context7.getExternalFilesDir(Environment.DIRECTORY_PICTURES);

            Bitmap diyBitmap = AppSettings.getInstance().loadBitmapById(this.index + 10, folder);
            if (diyBitmap != null)
                this.iconView.setImageBitmap(diyBitmap);
            else {
                // Slots 1 to 4 fall back to bundled icons when no custom bitmap exists. Any other
                // index keeps the layout's image.
                switch (this.index) {
                    case 1:
                        this.iconView.setImageResource(R.drawable.icon_fill);
                        break;
                    case 2:
                        this.iconView.setImageResource(R.drawable.icon_read);
                        break;
                    case 3:
                        this.iconView.setImageResource(R.drawable.icon_night);
                        break;
                    case 4:
                        this.iconView.setImageResource(R.drawable.icon_life);
                        break;
                }
            }
        }

    }

    /**
     * Besides remembering the anchor for the source menu, this builds a new full-screen modal
     * window on each call, like the other popups.
     */
    public void showPopup(View view, int direction, int x, int y) {
        this.anchorView = view;
        this.popupWindow = new PopupWindow(this.getView2(), ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT, true);
        this.popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100))); // 背景
        this.popupWindow.setOutsideTouchable(false); // 外部点击，窗口不消失
        this.popupWindow.setFocusable(true); // 窗口获取焦点，阻止其它窗口操作
        this.popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE); // 防止Adjust_resize应用键盘挡住悬浮窗口
        this.popupWindow.showAtLocation(view, direction, x, y);
    }

    int mode;

    /**
     * The warm bar's listener calls updateCoolValue and the cool bar's listener calls
     * updateWarmValue, so the bar the user is not dragging is the one that gets adjusted.
     */
    private void bindViews() {

        this.iconView = (ImageView) this.getView2().findViewById(R.id.uc_pop_custom_cct_profileslight_icon);
        this.cancelButton = (Button) this.getView2().findViewById(R.id.uc_pop_custom_cct_picker_btnCancel);
        this.confirmButton = (Button) this.getView2().findViewById(R.id.uc_pop_custom_cct_picker_btnConfirm);
        this.nameEditText = (EditText) this.getView2().findViewById(R.id.uc_pop_custom_cct_picker_txtDiyName);
        this.warmSeekBar = (SeekBar) this.getView2().findViewById(R.id.uc_pop_custom_cct_picker_seekBarWarm);
        this.coolSeekBar = (SeekBar) this.getView2().findViewById(R.id.uc_pop_custom_cct_picker_seekBarCool);
        this.warmLabel = (TextView) this.getView2().findViewById(R.id.uc_pop_custom_cct_picker_tvLightWarm);
        this.coolLabel = (TextView) this.getView2().findViewById(R.id.uc_pop_custom_cct_picker_tvLightCool);

        this.iconView.setOnClickListener(new CustomCctMenuListener(this));
        this.cancelButton.setOnClickListener(new CustomCctDismissListener(this));
        this.confirmButton.setOnClickListener(new CctConfirmClickListener(this));
        this.warmSeekBar.setOnSeekBarChangeListener(new WarmSeekBarListener2(this));
        this.coolSeekBar.setOnSeekBarChangeListener(new CoolSeekBarListener2(this));
    }

    /**
     * Runs when the cool bar moves. For example, in mode 0 with cool at 70 and warm at 50, the sum
     * 1.2 is over 1, so warm becomes about 0.3 and the warm bar is set to 30.
     */
    final void updateWarmValue() {
        float warm = this.warmSeekBar.getProgress() * 1.0f / 100;
        float cool = this.coolSeekBar.getProgress() * 1.0f / 100;

        if (this.mode == 18 || this.mode == 37) {
            this.warmLabel.setText(String.valueOf(this.warmSeekBar.getProgress()) + "%");
            this.coolLabel.setText(String.valueOf(this.coolSeekBar.getProgress()) + "%");
        } else {
            if (warm + cool > 1) {
                warm = 1 - cool;
                // This programmatic change reports fromUser as false, so the warm bar's listener
                // does not call back into updateCoolValue, and no loop forms.
                this.warmSeekBar.setProgress((int) (warm * 100));
            }

            this.warmLabel.setText(String.valueOf(this.warmSeekBar.getProgress()) + "%");
            this.coolLabel.setText(String.valueOf(this.coolSeekBar.getProgress()) + "%");
        }

        // Every branch ends here, passing the possibly clamped fractions.
        onValuesChanged(warm, cool);
    }

    /**
     * Mirrors updateWarmValue for warm bar moves: it caps cool at 1 − warm. Warm at 80 with cool
     * at 40 sets cool to 20.
     */
    final void updateCoolValue() {
        float warm = this.warmSeekBar.getProgress() * 1.0f / 100;
        float cool = this.coolSeekBar.getProgress() * 1.0f / 100;
        if (this.mode == 18 || this.mode == 37) {
            this.warmLabel.setText(String.valueOf(this.warmSeekBar.getProgress()) + "%");
            this.coolLabel.setText(String.valueOf(this.coolSeekBar.getProgress()) + "%");
        } else {
            if (warm + cool > 1) {
                cool = 1 - warm;
                this.coolSeekBar.setProgress((int) (cool * 100));
            }

            this.warmLabel.setText(String.valueOf(this.warmSeekBar.getProgress()) + "%");
            this.coolLabel.setText(String.valueOf(this.coolSeekBar.getProgress()) + "%");
        }

        onValuesChanged(warm, cool);
    }

    /**
     * Offers two items with values 1 and 2. SourceItemSelectListener maps value 1 to the
     * SlotListener's onConfirm and value 2 to its onCancel.
     */
    final void showSourceMenu() {
        if (this.anchorView == null)
            return;
        ArrayList<ListValueItem> items = new ArrayList<>();

        items.add(new ListValueItem(1, this.context7.getString(R.string.str_profiles_selectedepot)));
        items.add(new ListValueItem(2, this.context7.getString(R.string.str_profiles_selectecamera)));

        ActionSheetPopup actionSheetPopup = new SourceItemSelectListener(this, this.context7);
        actionSheetPopup.setItems(items);
        actionSheetPopup.showPopup(this.anchorView);
    }


}
