/*
 * Shows a panel of twelve fixed colour-temperature presets and eight user-editable shortcut slots,
 * and turns taps on them into commands for the chosen devices. onCreateView prepares a shared
 * Paint and background bitmap, sizes the text so "100%" fits a tile, inflates the layout, wires
 * listeners through initViews, then draws every slot through refreshAllShortcuts. Slot values and
 * names live in AppSettings under indices 1 to 8, found by comparing an ImageView by identity
 * against csImage1 to csImage8. onCctLayoutClicked maps a tapped layout to a preset pair or a
 * stored slot, and sendCct builds a command for device type 18 or 37 and sends it locally or
 * through the remote request path.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import image.util.bitmap.BitmapLoader;

/**
 * Relies on state inherited from ControlFragment (isRemoteControl, deviceType, addressList) and on
 * its sendRemoteRequest; paint and background must be set before any slot bitmap is drawn.
 */
public class CctShortcutFragment extends ControlFragment {
    /**
     * Preset tiles in a three-row, four-column grid, named by row then column; onCctLayoutClicked
     * gives each one a fixed cct and brightness pair.
     */
    LinearLayout cctLayout11;
    LinearLayout cctLayout12;
    LinearLayout cctLayout13;
    LinearLayout cctLayout14;
    LinearLayout cctLayout21;
    LinearLayout cctLayout22;
    LinearLayout cctLayout23;
    LinearLayout cctLayout24;
    LinearLayout cctLayout31;
    LinearLayout cctLayout32;
    LinearLayout cctLayout33;
    LinearLayout cctLayout34;
    /**
     * Zero means no cached size; any positive value makes getTextFitSize return it at once and
     * skip the measuring.
     */
    float cachedTextSize = 0f;
    /**
     * Tile image under every slot; unset slots show it as is, set slots get two percentage lines
     * drawn over a copy of it.
     */
    Bitmap background;
    /**
     * Shared by createCctBitmap for both measuring and drawing, so its text size must be fixed
     * before the first slot is rendered.
     */
    Paint paint;
    RelativeLayout rootLayout;
    /**
     * Containers of the eight shortcut slots; each one is paired with the csImage and csText of
     * the same number.
     */
    LinearLayout csLayout1;
    LinearLayout csLayout2;
    LinearLayout csLayout3;
    LinearLayout csLayout4;
    LinearLayout csLayout5;
    LinearLayout csLayout6;
    LinearLayout csLayout7;
    LinearLayout csLayout8;
    /**
     * These eight views double as slot keys: the getShortcut and saveShortcut helpers compare
     * against them by identity to pick AppSettings index 1 to 8.
     */
    ImageView csImage1;
    ImageView csImage2;
    ImageView csImage3;
    ImageView csImage4;
    ImageView csImage5;
    ImageView csImage6;
    ImageView csImage7;
    ImageView csImage8;
    TextView csText1;
    TextView csText2;
    TextView csText3;
    TextView csText4;
    TextView csText5;
    TextView csText6;
    TextView csText7;
    TextView csText8;
    CctShortcutFragment self = this;

    // Grows the text size in steps of 10 until "100%" no longer fits the width
    private float getTextFitSize(float width, int minSize, int maxSize) {
        // Each call measures "100%" at maxSize; if it fits, it recurses with that size as the new
        // minimum. If "100%" is about 2.5 times the size and the width is 130, sizes 10 to 50 fit,
        // 60 gives 150 and the call returns 50. On the first call minSize equals maxSize, so 10 is
        // returned even when it does not fit.
        Logger.logDebug("getTextFitSize:width=" + width + "    minSize=" + minSize + "   textSize=" + maxSize);
        if (this.cachedTextSize > 0f) {
            return this.cachedTextSize;
        }
        Paint paint2 = new Paint();
        paint2.setTextSize((float) maxSize);
        if (((double) paint2.measureText("100%")) > ((double) width)) {
            return (float) minSize;
        }
        return getTextFitSize(width, maxSize, maxSize + 10);
    }

    /**
     * Returns the warm value stored for the matching slot, or 0 for a view that is not one of the
     * eight slot images.
     */
    private float getShortcutCct(ImageView controller) {
        if (controller == csImage1) {
            return AppSettings.getInstance().getCctShortcutWarm(1);
        }

        if (controller == csImage2) {
            return AppSettings.getInstance().getCctShortcutWarm(2);
        }

		if (controller == csImage3) {
            return AppSettings.getInstance().getCctShortcutWarm(3);
        }

		if (controller == csImage4) {
            return AppSettings.getInstance().getCctShortcutWarm(4);
        }

		if (controller == csImage5) {
            return AppSettings.getInstance().getCctShortcutWarm(5);
        }

		if (controller == csImage6) {
            return AppSettings.getInstance().getCctShortcutWarm(6);
        }

		if (controller == csImage7) {
            return AppSettings.getInstance().getCctShortcutWarm(7);
        }

		if (controller == csImage8) {
            return AppSettings.getInstance().getCctShortcutWarm(8);
        }

        return 0;
    }

    /**
     * Returns the cool value stored for the matching slot, used as the brightness half of the
     * pair; any other view gives 0.
     */
    private float getShortcutBrightness(ImageView controller) {
        if (controller == csImage1) {
            return AppSettings.getInstance().getCctShortcutCool(1);
        }

        if (controller == csImage2) {
            return AppSettings.getInstance().getCctShortcutCool(2);
        }

		if (controller == csImage3) {
            return AppSettings.getInstance().getCctShortcutCool(3);
        }

		if (controller == csImage4) {
            return AppSettings.getInstance().getCctShortcutCool(4);
        }

		if (controller == csImage5) {
            return AppSettings.getInstance().getCctShortcutCool(5);
        }

		if (controller == csImage6) {
            return AppSettings.getInstance().getCctShortcutCool(6);
        }

		if (controller == csImage7) {
            return AppSettings.getInstance().getCctShortcutCool(7);
        }

		if (controller == csImage8) {
            return AppSettings.getInstance().getCctShortcutCool(8);
        }

        return 0;
    }

    /**
     * Draws the two strings centred horizontally over a copy of background, using the shared
     * paint. textMargin uses integer half-height minus the line height; with height 120 and
     * textHeight 40 the margin is 20, so the baselines fall at 60 minus 30 = 30 and 120 minus 30 =
     * 90.
     */
    private Bitmap createCctBitmap(String cct, String brightness) {
        int imageWidth = background.getWidth();
        int imageHeight = background.getHeight();
        Paint.FontMetrics fm = paint.getFontMetrics();
        float textHeight = (float) Math.ceil((double) (fm.descent - fm.ascent));
        float cctLeft = (((float) imageWidth) - paint.measureText(cct)) / 2.0f;
        float brighLeft = (((float) imageWidth) - paint.measureText(brightness)) / 2.0f;
        float textMargin = ((float) (imageHeight / 2)) - textHeight;
        Bitmap result = Bitmap.createBitmap(imageWidth, imageHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(result);
        canvas.drawBitmap(background, 0.0f, 0.0f, null);
        canvas.drawText(cct, cctLeft, ((float) (imageHeight / 2)) - (textMargin / 2.0f * 3.0f), paint);
        canvas.drawText(brightness, brighLeft, ((float) imageHeight) - (textMargin / 2.0f * 3.0f), paint);
        return result;
    }

    private void sendCct(float cct, float brightness) {
        // isRemoteControl picks the remote send over the local one; both take the same 0..1 values.
        if (this.isRemoteControl) {
            sendCctCommandRepeat(cct, brightness);
            return;
        }

        sendCctCommand(cct, brightness);
    }

    /**
     * Scales the 0 to 1 inputs to 0 to 255 with Math.round: 0.05 gives 13, 0.25 gives 64 and 0.5
     * gives 128, since 127.5 rounds up. Only device types 18 and 37 build a command; any other
     * type sends nothing.
     */
    void sendCctCommand(float cct, float brightness) {
        byte[] command = null;
        int _cct = Math.round(cct * 255.0f);
        int _brightness = Math.round(brightness * 255.0f);
        if (this.deviceType == 18) {
            command = CommandBuilder.buildColorTempCommand(_cct, _brightness, false);
            DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
        } else if (this.deviceType == 37) {
            command = CommandBuilder.buildWhiteCommand(_cct, _brightness, false);
            DeviceManager.getInstance().sendCommandToAll(this.addressList, command);
        }
    }

    /**
     * Uses the same rounding and type checks as sendCctCommand; addressList must hold at least one
     * entry, since reading index 0 of an empty array throws.
     */
    private void sendCctCommandRepeat(float cct, float brightness) {
        byte[] command = null;
        int _cct = Math.round(cct * 255.0f);
        int _brightness = Math.round(brightness * 255.0f);
        if (this.deviceType == 18) {
            command = CommandBuilder.buildColorTempCommand(_cct, _brightness, true);
            // The remote send goes to the first entry of addressList only, while the local send
            // passes the whole list.
            sendRemoteRequest(command, 4, this.addressList[0]);
        } else if (this.deviceType == 37) {
            command = CommandBuilder.buildWhiteCommand(_cct, _brightness, true);
            sendRemoteRequest(command, 4, this.addressList[0]);
        }
    }

    /**
     * Falls back to "DIY" for a view that is not a slot image; a slot with a stored null or empty
     * name is turned into "DIY" by refreshShortcut.
     */
    private String getShortcutName(ImageView controller) {
        if (controller == csImage1) {
            return AppSettings.getInstance().getCctShortcutName(1);
        }

        if (controller == csImage2) {
            return AppSettings.getInstance().getCctShortcutName(2);
        }

		if (controller == csImage3) {
            return AppSettings.getInstance().getCctShortcutName(3);
        }

		if (controller == csImage4) {
            return AppSettings.getInstance().getCctShortcutName(4);
        }

		if (controller == csImage5) {
            return AppSettings.getInstance().getCctShortcutName(5);
        }

		if (controller == csImage6) {
            return AppSettings.getInstance().getCctShortcutName(6);
        }

		if (controller == csImage7) {
            return AppSettings.getInstance().getCctShortcutName(7);
        }

		if (controller == csImage8) {
            return AppSettings.getInstance().getCctShortcutName(8);
        }

        return "DIY";
    }

    /**
     * Writes the values first and the name second for the matching slot; a view that is not one of
     * the eight slot images changes nothing.
     */
    void saveShortcut(ImageView controller, float cct, float brightness, String shortcutName) {
        if (controller == csImage1) {
            AppSettings.getInstance().saveCctShortcutValues(1, cct, brightness);
            AppSettings.getInstance().saveCctShortcutName(1, shortcutName);
            return;
        }

        if (controller == csImage2) {
            AppSettings.getInstance().saveCctShortcutValues(2, cct, brightness);
            AppSettings.getInstance().saveCctShortcutName(2, shortcutName);
            return;
        }

		if (controller == csImage3) {
            AppSettings.getInstance().saveCctShortcutValues(3, cct, brightness);
            AppSettings.getInstance().saveCctShortcutName(3, shortcutName);
            return;
        }

		if (controller == csImage4) {
            AppSettings.getInstance().saveCctShortcutValues(4, cct, brightness);
            AppSettings.getInstance().saveCctShortcutName(4, shortcutName);
            return;
        }

		if (controller == csImage5) {
            AppSettings.getInstance().saveCctShortcutValues(5, cct, brightness);
            AppSettings.getInstance().saveCctShortcutName(5, shortcutName);
            return;
        }

		if (controller == csImage6) {
            AppSettings.getInstance().saveCctShortcutValues(6, cct, brightness);
            AppSettings.getInstance().saveCctShortcutName(6, shortcutName);
            return;
        }

		if (controller == csImage7) {
            AppSettings.getInstance().saveCctShortcutValues(7, cct, brightness);
            AppSettings.getInstance().saveCctShortcutName(7, shortcutName);
            return;
        }

		if (controller == csImage8) {
            AppSettings.getInstance().saveCctShortcutValues(8, cct, brightness);
            AppSettings.getInstance().saveCctShortcutName(8, shortcutName);
            return;
        }

        return;
    }

    /**
     * The label is set before the unset check, so an empty slot still shows its name or "DIY".
     */
    void refreshShortcut(ImageView controller, TextView textController) {
        float cct = getShortcutCct(controller);
        float brightness = getShortcutBrightness(controller);
        String name = getShortcutName(controller);
        if (name == null || name.isEmpty()) {
            textController.setText("DIY");
        } else {
            textController.setText(name);
        }

        // Only both values at -1 mark a slot as unset; if just one were -1 it would be drawn as
        // "-100%".
        if (cct == -1.0f && brightness == -1.0f) {
            controller.setImageBitmap(background);
            return;
        }

        // Converts the 0 to 1 values to whole percentages, so 0.375 becomes 38 and the tile reads
        // "38%".
        int _cct = Math.round(100.0f * cct);
        int _brightness = Math.round(100.0f * brightness);
        controller.setImageBitmap(createCctBitmap(_cct + "%", _brightness + "%"));
    }

    /**
     * Each slot image is paired with the label of the same number, so the name and the drawing
     * always come from the same AppSettings index.
     */
    private void refreshAllShortcuts() {
        refreshShortcut(csImage1, csText1);
        refreshShortcut(csImage2, csText2);
        refreshShortcut(csImage3, csText3);
        refreshShortcut(csImage4, csText4);
        refreshShortcut(csImage5, csText5);
        refreshShortcut(csImage6, csText6);
        refreshShortcut(csImage7, csText7);
        refreshShortcut(csImage8, csText8);
    }

    private void initViews(View view) {
        rootLayout = view.findViewById(R.id.fragment_cct_allshortcut_layoutRoot);
        csImage1 = view.findViewById(R.id.fragment_cct_allshortcut_ivcct_cs1);
        csImage2 = view.findViewById(R.id.fragment_cct_allshortcut_ivcct_cs2);
        csImage3 = view.findViewById(R.id.fragment_cct_allshortcut_ivcct_cs3);
        csImage4 = view.findViewById(R.id.fragment_cct_allshortcut_ivcct_cs4);
        csImage5 = view.findViewById(R.id.fragment_cct_allshortcut_ivcct_cs5);
        csImage6 = view.findViewById(R.id.fragment_cct_allshortcut_ivcct_cs6);
        csImage7 = view.findViewById(R.id.fragment_cct_allshortcut_ivcct_cs7);
        csImage8 = view.findViewById(R.id.fragment_cct_allshortcut_ivcct_cs8);
        csText1 = view.findViewById(R.id.fragment_cct_allshortcut_tvcct_cs1);
        csText2 = view.findViewById(R.id.fragment_cct_allshortcut_tvcct_cs2);
        csText3 = view.findViewById(R.id.fragment_cct_allshortcut_tvcct_cs3);
        csText4 = view.findViewById(R.id.fragment_cct_allshortcut_tvcct_cs4);
        csText5 = view.findViewById(R.id.fragment_cct_allshortcut_tvcct_cs5);
        csText6 = view.findViewById(R.id.fragment_cct_allshortcut_tvcct_cs6);
        csText7 = view.findViewById(R.id.fragment_cct_allshortcut_tvcct_cs7);
        csText8 = view.findViewById(R.id.fragment_cct_allshortcut_tvcct_cs8);
        cctLayout11 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_1_1);
        cctLayout12 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_1_2);
        cctLayout13 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_1_3);
        cctLayout14 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_1_4);
        cctLayout21 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_2_1);
        cctLayout22 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_2_2);
        cctLayout23 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_2_3);
        cctLayout24 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_2_4);
        cctLayout31 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_3_1);
        cctLayout32 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_3_2);
        cctLayout33 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_3_3);
        cctLayout34 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_3_4);
        csLayout1 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_cs1);
        csLayout2 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_cs2);
        csLayout3 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_cs3);
        csLayout4 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_cs4);
        csLayout5 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_cs5);
        csLayout6 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_cs6);
        csLayout7 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_cs7);
        csLayout8 = view.findViewById(R.id.fragment_cct_allshortcut_layoutcct_cs8);
        // All twenty layouts share one click listener, and only the eight slot layouts also get
        // the long-click listener; onCctLayoutClicked tells them apart by comparing against these
        // same fields.
        FragmentClickListener fragmentClickListener = new FragmentClickListener(this);
        cctLayout11.setOnClickListener(fragmentClickListener);
        LinearLayoutClickListener linearLayoutClickListener = new LinearLayoutClickListener(this);
        ItemLongClickListener shortcutLongClickListener = new ItemLongClickListener(this);
        cctLayout11.setOnClickListener(linearLayoutClickListener);
        cctLayout12.setOnClickListener(linearLayoutClickListener);
        cctLayout13.setOnClickListener(linearLayoutClickListener);
        cctLayout14.setOnClickListener(linearLayoutClickListener);
        cctLayout21.setOnClickListener(linearLayoutClickListener);
        cctLayout22.setOnClickListener(linearLayoutClickListener);
        cctLayout23.setOnClickListener(linearLayoutClickListener);
        cctLayout24.setOnClickListener(linearLayoutClickListener);
        cctLayout31.setOnClickListener(linearLayoutClickListener);
        cctLayout32.setOnClickListener(linearLayoutClickListener);
        cctLayout33.setOnClickListener(linearLayoutClickListener);
        cctLayout34.setOnClickListener(linearLayoutClickListener);
        csLayout1.setOnClickListener(linearLayoutClickListener);
        csLayout2.setOnClickListener(linearLayoutClickListener);
        csLayout3.setOnClickListener(linearLayoutClickListener);
        csLayout4.setOnClickListener(linearLayoutClickListener);
        csLayout5.setOnClickListener(linearLayoutClickListener);
        csLayout6.setOnClickListener(linearLayoutClickListener);
        csLayout7.setOnClickListener(linearLayoutClickListener);
        csLayout8.setOnClickListener(linearLayoutClickListener);
        csLayout1.setOnLongClickListener(shortcutLongClickListener);
        csLayout2.setOnLongClickListener(shortcutLongClickListener);
        csLayout3.setOnLongClickListener(shortcutLongClickListener);
        csLayout4.setOnLongClickListener(shortcutLongClickListener);
        csLayout5.setOnLongClickListener(shortcutLongClickListener);
        csLayout6.setOnLongClickListener(shortcutLongClickListener);
        csLayout7.setOnLongClickListener(shortcutLongClickListener);
        csLayout8.setOnLongClickListener(shortcutLongClickListener);
    }

    /**
     * A slot that was never set (both values -1) shows a long toast instead of sending; otherwise
     * the stored pair goes out unchanged through sendCct.
     */
    private void onShortcutClicked(ImageView controller) {
        float cct = getShortcutCct(controller);
        float brightness = getShortcutBrightness(controller);
        if (cct == -1.0f && brightness == -1.0f) {
            Toast.makeText(getActivity(), getString(R.string.CCTShort_PressNote), Toast.LENGTH_LONG).show();
            return;
        }

        sendCct(cct, brightness);
    }

    /**
     * Row one sends cct 0 with brightness 5, 25, 50 and 100 percent, row two the same steps for
     * cct with brightness 0, and row three equal values for both. Slot layouts forward their
     * matching image to onShortcutClicked, and any other layout does nothing.
     */
    void onCctLayoutClicked(LinearLayout layout) {
        if (layout == cctLayout11) {
            sendCct(0f, 0.05f);
        } else if (layout == cctLayout12) {
            sendCct(0f, 0.25f);
        } else if (layout == cctLayout13) {
            sendCct(0f, 0.5f);
        } else if (layout == cctLayout14) {
            sendCct(0f, 1f);
        } else if (layout == cctLayout21) {
            sendCct(0.05f, 0f);
        } else if (layout == cctLayout22) {
            sendCct(0.25f, 0f);
        } else if (layout == cctLayout23) {
            sendCct(0.5f, 0f);
        } else if (layout == cctLayout24) {
            sendCct(1f, 0f);
        } else if (layout == cctLayout31) {
            sendCct(0.05f, 0.05f);
        } else if (layout == cctLayout32) {
            sendCct(0.25f, 0.25f);
        } else if (layout == cctLayout33) {
            sendCct(0.5f, 0.5f);
        } else if (layout == cctLayout34) {
            sendCct(1f, 1f);
        } else if (layout == csLayout1) {
            onShortcutClicked(csImage1);
        } else if (layout == csLayout2) {
            onShortcutClicked(csImage2);
        } else if (layout == csLayout3) {
            onShortcutClicked(csImage3);
        } else if (layout == csLayout4) {
            onShortcutClicked(csImage4);
        } else if (layout == csLayout5) {
            onShortcutClicked(csImage5);
        } else if (layout == csLayout6) {
            onShortcutClicked(csImage6);
        } else if (layout == csLayout7) {
            onShortcutClicked(csImage7);
        } else if (layout == csLayout8) {
            onShortcutClicked(csImage8);
        }

    }

    /**
     * Passes the slot's current values, name and both views into SeekBarCallback, shown over
     * rootLayout with gravity 17, which is Gravity.CENTER, and no offset.
     */
    void showShortcutPicker(ImageView controller, TextView textController) {
        float cct = getShortcutCct(controller);
        float brightness = getShortcutBrightness(controller);
        String shortcutName = getShortcutName(controller);
        SeekBarCallback callback = new SeekBarCallback(this, self.getActivity(), this.deviceType, cct, brightness, shortcutName, controller, textController);
        callback.showAtLocation(rootLayout, 17, 0, 0);
    }

    /**
     * Device replies are ignored by this fragment.
     */
    @Override
    public void onDataReceived(byte[] data) {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // paint and background are set up here before refreshAllShortcuts, because createCctBitmap
        // reads both and the text size must be known before any slot is drawn.
        paint = new Paint();
        paint.setColor(-9276814);
        background = BitmapLoader.a(getActivity(), R.drawable.img_cct_cs);
        // Fits the text to the background width less a margin of 10 scaled by App.scaleByDensity, starting the
        // search at size 10.
        float textSize = getTextFitSize(((float) background.getWidth()) - App.scaleByDensity(10.0f), 10, 10);
        paint.setTextSize(textSize);
        paint.setFlags(1);
        paint.setAntiAlias(true);
        Logger.logDebug("LEDCCT_ALLShortcutFragment textSize:" + textSize);
        // Inflated with no parent; initViews must run before refreshAllShortcuts, since the slot
        // views it looks up are what refreshShortcut draws into.
        View v = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cct_allshortcut, null);
        initViews(v);
        refreshAllShortcuts();
        return v;
    }
}
