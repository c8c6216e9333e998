/*
 * A full-screen popup of twenty tiles from an inflated layout; handleFishClick turns a tile into
 * at most one call of the abstract sendFishCommand and then closes the window. The constructor
 * inflates the layout, looks up and wires every tile, then tints four custom-colour swatches with
 * colours kept in AppSettings. Sixteen grid tiles each stand for a fixed mode number with zero
 * colour bytes, while the four custom tiles send mode 97 with the RGB of their slot colour.
 * popupWindow is set only by showPopup, so a window exists to close only after that call.
 * Subclasses decide what sendFishCommand does with the bytes.
 */
package com.Welrerio.LEDWifiMagicHome.UserControl;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import image.util.bitmap.BitmapLoader;
import smb.android.controls.ViewInflater;

/**
 * 定时模式选择控件
 */
public abstract class FishTimerModePicker extends ViewInflater {
    /**
     * Sixteen grid tiles named by row and column plus four custom-colour tiles; handleFishClick
     * tells them apart by reference, so its argument must be the very object bindViews found.
     */
    LinearLayout fishLayout1_1,fishLayout1_2,fishLayout1_3,fishLayout1_4,
            fishLayout2_1,fishLayout2_2,fishLayout2_3,fishLayout2_4,
            fishLayout3_1,fishLayout3_2,fishLayout3_3,fishLayout3_4,
            fishLayout4_1,fishLayout4_2,fishLayout4_3,fishLayout4_4,
            fishCsLayout1,fishCsLayout2,fishCsLayout3,fishCsLayout4;

    /**
     * Swatch images for custom slots 1 to 4, each paired with the fishCsLayout of the same number.
     */
    ImageView fishCsImage1,fishCsImage2,fishCsImage3,fishCsImage4;
    Button cancelButton;
    TextView titleView;
    /**
     * Null until showPopup, which replaces it on every call.
     */
    PopupWindow popupWindow;


    public FishTimerModePicker(Context context) {
        super(context);
        // Inflate first: bindViews finds every view in getView2(), and tintFishImages needs the
        // swatch fields that bindViews fills.
        inflate(R.layout.uc_pop_timermode_picker_fish);
        bindViews();
        tintFishImages();
    }
    /**
     * Maps a swatch image to its slot colour by reference, passing slot 1 to 4 with red, green,
     * blue or white respectively to AppSettings.
     */
    private int getFishColor(ImageView fishCsImage){
        if (fishCsImage == fishCsImage1){
            return AppSettings.getInstance().getAquariumCustomColor(1,Color.RED);
        } else if (fishCsImage == fishCsImage2) {
            return AppSettings.getInstance().getAquariumCustomColor(2,Color.GREEN);
        }else if (fishCsImage == fishCsImage3){
            return AppSettings.getInstance().getAquariumCustomColor(3,Color.BLUE);
        }else if (fishCsImage == fishCsImage4){
            return AppSettings.getInstance().getAquariumCustomColor(4,Color.WHITE);
        }
        // Any image other than the four swatches yields plain blue; the callers in this class pass
        // only those four.
        return Color.BLUE;
    }
    /**
     * The drawable is loaded anew for every swatch, so each gets its own tinted bitmap.
     */
    private void tintFishImage(ImageView fishCsImage) {
        Bitmap fishImage = BitmapLoader.load(getContext(), R.drawable.fish_cs_bg);
        int color = getFishColor(fishCsImage);
        fishImage = BitmapLoader.tint(fishImage,color);
        fishCsImage.setImageBitmap(fishImage);
    }
    /**
     * Runs once from the constructor, so the swatches show the colours AppSettings gave at that
     * time, while handleFishClick asks AppSettings again at tap time.
     */
    private void tintFishImages() {
        tintFishImage(fishCsImage1);
        tintFishImage(fishCsImage2);
        tintFishImage(fishCsImage3);
        tintFishImage(fishCsImage4);

    }
    /**
     * Every path closes the window when one is set. Grid tiles set only nowCS and fall through to
     * the single send at the end, custom tiles send and return early, and an unmatched layout
     * returns without sending.
     */
    void handleFishClick(LinearLayout fishLayout) {
        byte nower = (byte)0;
        byte nowdr = (byte) 0;
        byte nowdg = (byte) 0;
        byte nowdb = (byte) 0;
        byte nowCS = (byte)0;
        // Grid mode is 37 + 4*(row-1) + (column-1), so tile 1_1 is 37, 3_2 is 46 and 4_4 is 52.
        if (fishLayout == fishLayout1_1){ nowCS = (byte)37;}
        else if (fishLayout == fishLayout1_2){nowCS = (byte)38;}
        else if (fishLayout == fishLayout1_3){nowCS = (byte)39;}
        else if (fishLayout == fishLayout1_4){nowCS = (byte)40;}
        else if (fishLayout == fishLayout2_1){nowCS = (byte)41;}
        else if (fishLayout == fishLayout2_2){nowCS = (byte)42;}
        else if (fishLayout == fishLayout2_3){nowCS = (byte)43;}
        else if (fishLayout == fishLayout2_4){nowCS = (byte)44;}
        else if (fishLayout == fishLayout3_1){nowCS = (byte)45;}
        else if (fishLayout == fishLayout3_2){nowCS = (byte)46;}
        else if (fishLayout == fishLayout3_3){nowCS = (byte)47;}
        else if (fishLayout == fishLayout3_4){nowCS = (byte)48;}
        else if (fishLayout == fishLayout4_1){nowCS = (byte)49;}
        else if (fishLayout == fishLayout4_2){nowCS = (byte)50;}
        else if (fishLayout == fishLayout4_3){nowCS = (byte)51;}
        else if (fishLayout == fishLayout4_4){nowCS = (byte)52;}
        else if (fishLayout == fishCsLayout1 || fishLayout == fishCsLayout2 || fishLayout == fishCsLayout3 || fishLayout == fishCsLayout4) {
            // Starts at slot 1 only so the variable is assigned; the chain below always picks the
            // slot matching fishLayout, since this branch is entered only for the four custom
            // tiles.
            ImageView nowImg = fishCsImage1;
            if (fishLayout == fishCsLayout1) {
                nowImg = fishCsImage1;
            } else if (fishLayout == fishCsLayout2) {
                nowImg = fishCsImage2;
            } else if (fishLayout == fishCsLayout3) {
                nowImg = fishCsImage3;
            } else if (fishLayout == fishCsLayout4) {
                nowImg = fishCsImage4;
            }
            int colorFish = getFishColor(nowImg);
            // A channel over 127 wraps when cast, e.g. 200 becomes -56, but its eight bits (0xC8)
            // are unchanged.
            nowdr = (byte) Color.red(colorFish);
            nowdg = (byte) Color.green(colorFish);
            nowdb = (byte) Color.blue(colorFish);
            // 97 equals 0x61, the same mode byte RgbcwTimerModePicker's colour tab sends for any
            // pickerType but 2; the last byte stays 0.
            nowCS = (byte) 97;
            nower = (byte) 0;
            sendFishCommand(nowCS, nowdr, nowdg, nowdb, nower);
            if (popupWindow != null) {
                popupWindow.dismiss();
            }
            // Returning here keeps the send at the end of the method from running a second time.
            return;
        } else {
            // Unknown layout: close without sending anything
            if (popupWindow != null) {
                // No mode is known for this layout, so the window closes with nothing sent.
                popupWindow.dismiss();
            }
            return;
        }


        // Reached only by the sixteen grid tiles, whose colour bytes and last byte stay 0.
        sendFishCommand(nowCS, nowdr, nowdg, nowdb, nower);

        if (popupWindow != null) {
            popupWindow.dismiss();
        }
    }

    /**
     * 绑定界面控件事件
     */
    private void bindViews() {

        // Each id must exist in the inflated layout; a missing one leaves a null that makes the
        // setOnClickListener calls below throw.
        fishLayout1_1 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_1_1);
        fishLayout1_2 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_1_2);
        fishLayout1_3 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_1_3);
        fishLayout1_4 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_1_4);
        fishLayout2_1 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_2_1);
        fishLayout2_2 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_2_2);
        fishLayout2_3 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_2_3);
        fishLayout2_4 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_2_4);
        fishLayout3_1 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_3_1);
        fishLayout3_2 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_3_2);
        fishLayout3_3 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_3_3);
        fishLayout3_4 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_3_4);
        fishLayout4_1 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_4_1);
        fishLayout4_2 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_4_2);
        fishLayout4_3 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_4_3);
        fishLayout4_4 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_4_4);
        fishCsLayout1 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_cs1);
        fishCsLayout2 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_cs2);
        fishCsLayout3 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_cs3);
        fishCsLayout4 = (LinearLayout) getView2().findViewById(R.id.activity_aquarium_layoutfish_cs4);
        fishCsImage1 = (ImageView) getView2().findViewById(R.id.activity_aquarium_ivfish_cs1);
        fishCsImage2 = (ImageView) getView2().findViewById(R.id.activity_aquarium_ivfish_cs2);
        fishCsImage3 = (ImageView) getView2().findViewById(R.id.activity_aquarium_ivfish_cs3);
        fishCsImage4 = (ImageView) getView2().findViewById(R.id.activity_aquarium_ivfish_cs4);


        // Cancel and title use ids from the generic timer-mode picker layout rather than the
        // aquarium ids above.
        cancelButton = (Button) getView2().findViewById(R.id.uc_pop_timermode_picker_btnCancel);
        titleView = (TextView) getView2().findViewById(R.id.uc_pop_timermode_picker_tvTitle);
        cancelButton.setOnClickListener(new PopupCancelListener(this));
        // One listener instance, built with this picker, serves all twenty tiles.
        ProfileItemClickListener mlistener = new ProfileItemClickListener(this);
        fishLayout1_1.setOnClickListener(mlistener);
        fishLayout1_2.setOnClickListener(mlistener);
        fishLayout1_3.setOnClickListener(mlistener);
        fishLayout1_4.setOnClickListener(mlistener);
        fishLayout2_1.setOnClickListener(mlistener);
        fishLayout2_2.setOnClickListener(mlistener);
        fishLayout2_3.setOnClickListener(mlistener);
        fishLayout2_4.setOnClickListener(mlistener);
        fishLayout3_1.setOnClickListener(mlistener);
        fishLayout3_2.setOnClickListener(mlistener);
        fishLayout3_3.setOnClickListener(mlistener);
        fishLayout3_4.setOnClickListener(mlistener);
        fishLayout4_1.setOnClickListener(mlistener);
        fishLayout4_2.setOnClickListener(mlistener);
        fishLayout4_3.setOnClickListener(mlistener);
        fishLayout4_4.setOnClickListener(mlistener);
        fishCsLayout1.setOnClickListener(mlistener);
        fishCsLayout2.setOnClickListener(mlistener);
        fishCsLayout3.setOnClickListener(mlistener);
        fishCsLayout4.setOnClickListener(mlistener);
    }

    /**
     * 发送指令
     */
    public abstract void sendFishCommand(byte Mode, byte r, byte g, byte b, byte next);

    /**
     * 显示定时器模式
     */
    public void showPopup(View parent, int gravity, int x, int y) {
        // MATCH_PARENT in both directions and focusable true make the window cover the screen and
        // take input; each call builds a fresh window and overwrites popupWindow, so
        // handleFishClick dismisses only the latest one.
        popupWindow = new PopupWindow(getView2(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        // Grey at alpha 200 of 255 dims whatever lies under the full-screen window.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.argb(200, 100, 100, 100)));
        // Touches outside do not close the window.
        popupWindow.setOutsideTouchable(false);
        popupWindow.setFocusable(true);
        popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        popupWindow.showAtLocation(parent, gravity, x, y);
    }


    /**
     * titleView is set in bindViews, so this works any time after construction.
     */
    public void setTitle(String title) {
        titleView.setText(title);
    }

}
