/*
 * Shows and saves one timer entry for a set of device addresses. onCreate reads the device type,
 * addresses, timer list and other extras, and picks the timer whose uuid matches EditUniID or
 * builds a default new one. If DeviceManager has no instance it returns to DeviceListActivity;
 * otherwise it wires the views and renders the timer with showTimer. The show…Dialog methods open
 * picker popups built as callback subclasses that receive this activity. Saving copies timerItems,
 * appends timerItem only when it is new, and either hands the list to TimerSaveTask2 or encodes it
 * and sends it through DeviceApi.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.View.MySwitch;
import com.Welrerio.LEDWifiMagicHome.UserControl.BrightnessPickerPopup;
import com.Welrerio.LEDWifiMagicHome.UserControl.CctPickerPopup2;
import com.Welrerio.LEDWifiMagicHome.UserControl.FishTimerModePicker;
import com.Welrerio.LEDWifiMagicHome.UserControl.RepeatDialog;
import com.Welrerio.LEDWifiMagicHome.UserControl.RgbcwTimerModePicker;
import com.Welrerio.LEDWifiMagicHome.UserControl.TimerModePickerPopup;
import com.Welrerio.LEDWifiMagicHome.UserControl.TimerModePickerPopup2;
import com.Welrerio.LEDWifiMagicHome.UserControl.TimerPickerPopup;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Iterator;

public class TimerEditActivity extends LEDActivityBase {
    Button btnCancel;
    Button btnSave;
    ImageButton btnModeChange;
    ImageButton btnTime;
    ImageButton btnWeekInfo;
    boolean isRemoteControl;
    LinearLayout layoutMode;
    LinearLayout layoutRoot;
    LinearLayout layoutToModeInfo;
    MySwitch switchPower;
    /**
     * The timer being rendered; when found by uuid it is the same object held in timerItems, so
     * changes to it show up in any copy of that list.
     */
    TimerDetailItem timerItem;
    TextView tvDayInfo;
    TextView tvPowerInfo;
    TextView tvRgbLabel;
    TextView tvRunMode;
    TextView tvStaticColor;
    TextView tvTime;
    TextView tvTitle;
    TextView tvWwInfo;
    int deviceType;
    int minDeviceVersion;
    int protocolType;
    String[] addresses;
    ArrayList<TimerDetailItem> timerItems;
    /**
     * Read from the WiringType extra, -1 when absent; showTimer consults it only for device type
     * 37.
     */
    int wiringType;
    TimerEditActivity self = this;
    /**
     * Set in onCreate when no matching timer is found; both save paths use it to decide whether to
     * append timerItem to the copied list.
     */
    boolean isNewTimer = false;

    /**
     * Returns the first item whose uuid equals str ignoring case, or null when str is null or
     * nothing matches. With a non-null str the list must be non-null and every scanned item must
     * have a non-null uuid.
     */
    private TimerDetailItem findTimer(ArrayList<TimerDetailItem> arrayList, String str) {
        if (str == null) {
            return null;
        }
        Iterator<TimerDetailItem> it = arrayList.iterator();
        while (it.hasNext()) {
            TimerDetailItem timerDetailItem = it.next();
            if (timerDetailItem.uuid.equalsIgnoreCase(str)) {
                return timerDetailItem;
            }
        }
        return null;
    }

    /**
     * Maps 1 to Monday through 7 to Sunday; any other value yields an empty string without a
     * resource lookup.
     */
    private String getWeekdayName(int i) {
        int nameId;
        switch (i) {
            case 1:
                nameId = R.string.TIMER_Monday;
                break;
            case 2:
                nameId = R.string.TIMER_Tuesday;
                break;
            case 3:
                nameId = R.string.TIMER_Wednesday;
                break;
            case 4:
                nameId = R.string.TIMER_Thursday;
                break;
            case 5:
                nameId = R.string.TIMER_Friday;
                break;
            case 6:
                nameId = R.string.TIMER_Saturday;
                break;
            case 7:
                nameId = R.string.TIMER_Sunday;
                break;
            default:
                return "";
        }
        return getString(nameId);
    }

    void showTimer(TimerDetailItem timerDetailItem) {
        // Pads each number to at least two digits, so hour 7 and minute 5 render as 07:05.
        DecimalFormat decimalFormat = new DecimalFormat("00");
        TextView textView = this.tvTime;
        StringBuilder sb = new StringBuilder();
        sb.append(decimalFormat.format(timerDetailItem.hour));
        sb.append(":");
        sb.append(decimalFormat.format(timerDetailItem.minute));
        textView.setText(sb.toString());
        boolean[] repeatDays = timerDetailItem.getWeekdays();
        // No repeat days means a one-shot timer, shown as a date whose year is stored as an offset
        // from 2000; year 5, month 3, day 9 gives 2005-03-09.
        if (TimerDetailItem.noneTrue(repeatDays)) {
            StringBuilder dateBuilder = new StringBuilder();
            dateBuilder.append(decimalFormat.format(timerDetailItem.year + 2000));
            dateBuilder.append("-");
            dateBuilder.append(decimalFormat.format(timerDetailItem.month));
            dateBuilder.append("-");
            dateBuilder.append(decimalFormat.format(timerDetailItem.day));
            this.tvDayInfo.setText(dateBuilder.toString());
        } else {
            // All days repeating collapses to a single Every Day label instead of seven
            // abbreviations.
            if (TimerDetailItem.allTrue(repeatDays)) {
                this.tvDayInfo.setText(getString(R.string.TIMER_Every_Day));
            } else {
                // Indexes 0 to 6 map to the Monday through Sunday abbreviations, each followed by
                // a space, and an index past 6 gets an empty label. Selected days are appended as
                // they are and unselected ones are wrapped in a gray font tag, so with only Monday
                // set the text is the Mo label followed by six gray labels.
                String dayText = "";
                for (int i = 0; i < repeatDays.length; i++) {
                    boolean enabled = repeatDays[i];
                    String dayLabel = "";
                    if (i == 0) {
                        StringBuilder labelBuilder = new StringBuilder();
                        labelBuilder.append(getString(R.string.TIMER_Mo));
                        labelBuilder.append(" ");
                        dayLabel = labelBuilder.toString();
                    } else if (i == 1) {
                        StringBuilder labelBuilder = new StringBuilder();
                        labelBuilder.append(getString(R.string.TIMER_Tu));
                        labelBuilder.append(" ");
                        dayLabel = labelBuilder.toString();
                    } else if (i == 2) {
                        StringBuilder labelBuilder = new StringBuilder();
                        labelBuilder.append(getString(R.string.TIMER_We));
                        labelBuilder.append(" ");
                        dayLabel = labelBuilder.toString();
                    } else if (i == 3) {
                        StringBuilder labelBuilder = new StringBuilder();
                        labelBuilder.append(getString(R.string.TIMER_Th));
                        labelBuilder.append(" ");
                        dayLabel = labelBuilder.toString();
                    } else if (i == 4) {
                        StringBuilder labelBuilder = new StringBuilder();
                        labelBuilder.append(getString(R.string.TIMER_Fr));
                        labelBuilder.append(" ");
                        dayLabel = labelBuilder.toString();
                    } else if (i == 5) {
                        StringBuilder labelBuilder = new StringBuilder();
                        labelBuilder.append(getString(R.string.TIMER_Sa));
                        labelBuilder.append(" ");
                        dayLabel = labelBuilder.toString();
                    } else if (i == 6) {
                        StringBuilder labelBuilder = new StringBuilder();
                        labelBuilder.append(getString(R.string.TIMER_Su));
                        labelBuilder.append(" ");
                        dayLabel = labelBuilder.toString();
                    }
                    if (enabled) {
                        StringBuilder textBuilder = new StringBuilder();
                        textBuilder.append(dayText);
                        textBuilder.append(dayLabel);
                        dayText = textBuilder.toString();
                    } else {
                        // days that are not repeated are shown grayed out
                        StringBuilder textBuilder = new StringBuilder();
                        textBuilder.append(dayText);
                        textBuilder.append(wrapGrayText(dayLabel));
                        dayText = textBuilder.toString();
                    }
                }
                // Html.fromHtml turns the font tags into colored spans; setting the raw string
                // would show the tags as text.
                this.tvDayInfo.setText(Html.fromHtml(dayText));
            }
        }
        // Visibility 8 is GONE, so a disabled timer hides the whole mode section and reads as a
        // turn-off timer.
        if (!timerDetailItem.enabled) {
            this.switchPower.setChecked(false);
            this.layoutMode.setVisibility(8);
            this.tvPowerInfo.setText(R.string.TIMER_Will_Trun_OFF);
        } else {
            this.switchPower.setChecked(true);
            this.layoutMode.setVisibility(0);
            this.tvPowerInfo.setText(R.string.TIMER_Will_Trun_ON);
            byte mode = timerDetailItem.mode;
            // Mode 0 uses INVISIBLE (4), which hides the mode details but keeps their space in the
            // layout.
            if (mode == 0) {
                this.layoutToModeInfo.setVisibility(4);
            } else if (!(mode == 97 || mode == 65)) {
                int type = this.deviceType;
                ListValueItem listValueItem = null;
                if (type == 4 || type == 51 || type == 20 || type == 68 || type == 37 || type == 84) {
                    listValueItem = ModeDataUtil.findLocalizedMode(timerDetailItem.mode, getActivity());
                } else if (type == 128) {
                    listValueItem = ModeDataUtil.findHardcodedMode(mode, getActivity());
                } else if (type == 129) {
                    listValueItem = ModeDataUtil.findNumberedMode(mode, getActivity());
                }
                // A found mode shows only its label, hiding the color swatch, RGB label and white
                // text.
                if (listValueItem != null) {
                    this.layoutToModeInfo.setVisibility(0);
                    this.tvStaticColor.setVisibility(8);
                    this.tvRgbLabel.setVisibility(8);
                    this.tvWwInfo.setVisibility(8);
                    this.tvRunMode.setVisibility(0);
                    this.tvRunMode.setText(listValueItem.label);
                } else {
                    this.layoutToModeInfo.setVisibility(4);
                }
            } else {
                // Modes 97 and 65 show color or white values. The fixed type lists are checked
                // before isSpecialType, so types 34, 18, 66, 19, 50 and 51 never reach
                // showCctOrRgb.
                this.layoutToModeInfo.setVisibility(0);
                this.tvStaticColor.setVisibility(0);
                this.tvRgbLabel.setVisibility(0);
                this.tvWwInfo.setVisibility(0);
                this.tvRunMode.setVisibility(8);
                int type = this.deviceType;
                if (type == 34 || type == 18 || type == 66 || type == 19 || type == 50) {
                    showCct(timerDetailItem);
                } else if (type == 51) {
                    showStaticColor(timerDetailItem);
                } else if (LedDeviceInfo.isSpecialType(type)) {
                    showCctOrRgb(timerDetailItem);
                } else {
                    // Of the remaining types, 49 shows brightness and 37 picks its renderer from
                    // wiringType 1 to 4, falling back to showCctOrRgb for other values such as the
                    // -1 default. All others use showWwMode.
                    int currentType = this.deviceType;
                    if (currentType == 49) {
                        showBrightness(timerDetailItem);
                    } else if (currentType == 37) {
                        int wiring = this.wiringType;
                        if (wiring == 1) {
                            showBrightness(timerDetailItem);
                        } else if (wiring == 2) {
                            showCct(timerDetailItem);
                        } else if (wiring == 3) {
                            showStaticColor(timerDetailItem);
                        } else if (wiring == 4) {
                            showWwMode(timerDetailItem);
                        } else {
                            showCctOrRgb(timerDetailItem);
                        }
                    } else {
                        showWwMode(timerDetailItem);
                    }
                }
            }
        }
    }

    /**
     * Builds seven items with ids 1 to 7, each selected from weekdays[id - 1], so getWeekdays must
     * return at least seven entries. Gravity 17 centers the popup in layoutRoot, as in the other
     * show…Dialog methods.
     */
    final void showRepeatDialog() {
        ArrayList<ListValueItem> arrayList = new ArrayList<>();
        boolean[] repeatDays = this.timerItem.getWeekdays();
        for (int i = 1; i <= 7; i++) {
            ListValueItem listValueItem = new ListValueItem(i, getWeekdayName(i));
            listValueItem.setSelected(repeatDays[i - 1]);
            arrayList.add(listValueItem);
        }
        RepeatDialog repeatDialog = new TimerWeekPickerCallback(this, getActivity());
        repeatDialog.setTitle(getString(R.string.TIMER_EditRepeat));
        repeatDialog.setItems(arrayList);
        repeatDialog.show(this.layoutRoot, 17, 0, 0);
    }

    final void showStaticModeDialog() {
        TimerModePickerPopup2 timerModePickerPopup2 = new TimerColorCallback(this, getActivity(), this.deviceType, this.protocolType);
        timerModePickerPopup2.setTitle(getString(R.string.TIMER_EditMode_Title));
        timerModePickerPopup2.show(this.layoutRoot, 17, 0, 0);
    }

    final void showRunModeDialog() {
        TimerModePickerPopup timerModePickerPopup = new TimerColorListener(this, getActivity(), this.deviceType, this.protocolType);
        timerModePickerPopup.setTitle(getString(R.string.TIMER_EditMode_Title));
        timerModePickerPopup.showAt(this.layoutRoot, 17, 0, 0);
    }

    final void showCctEditDialog() {
        // Masking with 255 reads the signed byte as 0 to 255 before scaling to 0..1, so param1 =
        // -1 becomes 255 and then 1.0. Type 37 keeps its warm and cold values in param4 and
        // param5, matching showCct.
        int warm = this.timerItem.param1 & 255;
        int cold = this.timerItem.param2 & 255;
        if (this.deviceType == 37) {
            warm = this.timerItem.param4 & 255;
            cold = this.timerItem.param5 & 255;
        }
        CctPickerPopup2 cctPickerPopup2 = new TimerColorListener3(this, getActivity(), this.deviceType, this.protocolType, warm / 255.0f, cold / 255.0f);
        cctPickerPopup2.setTitle(getString(R.string.TIMER_EditMode_Title));
        cctPickerPopup2.showAt(this.layoutRoot, 17, 0, 0);
    }

    final void showWhiteEditDialog() {
        // The initial brightness comes from param4, the same byte that showBrightness displays.
        BrightnessPickerPopup brightnessPickerPopup = new TimerValueSlider(this, getActivity(), this.deviceType, this.protocolType, (this.timerItem.param4 & 255) / 255.0f);
        brightnessPickerPopup.setTitle(getString(R.string.TIMER_EditMode_Title));
        brightnessPickerPopup.showPopup(this.layoutRoot, 17, 0, 0);
    }

    final void showPowerModeDialog() {
        RgbcwTimerModePicker rgbcwTimerModePicker = new TimerColorListener2(this, getActivity(), this.deviceType, this.protocolType);
        rgbcwTimerModePicker.setTitle(getString(R.string.TIMER_EditMode_Title));
        rgbcwTimerModePicker.showPopup(this.layoutRoot, 17, 0, 0);
    }

    final void showModeSelectDialog() {
        FishTimerModePicker fishTimerModePicker = new TimerSettingPicker(this, getActivity());
        fishTimerModePicker.setTitle(getString(R.string.TIMER_EditMode_Title));
        fishTimerModePicker.showPopup(this.layoutRoot, 17, 0, 0);
    }

    final void showTimeDialog() {
        TimerPickerPopup timerPickerPopup = new TimerEditRangeView(this, getActivity());
        timerPickerPopup.setTime(this.timerItem.hour, this.timerItem.minute);
        timerPickerPopup.showPopup(this.layoutRoot, 17, 0, 0);
    }

    /**
     * Works on a copy, so timerItems itself gains no entry. An edited existing timer needs no
     * append because the copy already holds that same object. The strArr argument is passed on to
     * TimerSaveTask2.
     */
    void showSaveTask(String[] strArr) {
        ArrayList arrayList = new ArrayList(this.timerItems);
        if (this.isNewTimer) {
            arrayList.add(this.timerItem);
        }
        showProgress(getString(R.string.txt_Loading));
        new TimerSaveTask2(this, arrayList, strArr).execute(new String[0]);
    }

    /**
     * Shows param4 as a rounded percentage: param4 = -128 is 128, 128 / 255 is about 0.502, and
     * Math.round(50.2) gives 50%.
     */
    private void showBrightness(TimerDetailItem timerDetailItem) {
        this.tvStaticColor.setVisibility(8);
        this.tvRgbLabel.setVisibility(8);
        float f = (timerDetailItem.param4 & 255) / 255.0f;
        TextView textView = this.tvWwInfo;
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.str_Brightness));
        sb.append(":");
        sb.append(String.valueOf(Math.round(f * 100.0f)));
        sb.append("%");
        textView.setText(sb.toString());
    }

    private void showCct(TimerDetailItem timerDetailItem) {
        this.tvStaticColor.setVisibility(8);
        this.tvRgbLabel.setVisibility(8);
        // Both placeholders in the CCT string are filled with rounded percentages, so param1 = -1
        // and param2 = 0 display 100% and 0%.
        float warm = (timerDetailItem.param1 & 255) / 255.0f;
        float cold = (timerDetailItem.param2 & 255) / 255.0f;
        if (this.deviceType == 37) {
            warm = (timerDetailItem.param4 & 255) / 255.0f;
            cold = (timerDetailItem.param5 & 255) / 255.0f;
        }
        String replace = getString(R.string.TIMER_modeRunMode_CCT).replace("{WW}", String.valueOf(Math.round(warm * 100.0f)) + "%").replace("{CW}", String.valueOf(Math.round(cold * 100.0f)) + "%");
        this.tvWwInfo.setText(replace);
    }

    private void showCctOrRgb(TimerDetailItem timerDetailItem) {
        int red = timerDetailItem.param1 & 255;
        int green = timerDetailItem.param2 & 255;
        int blue = timerDetailItem.param3 & 255;
        int warmWhite = timerDetailItem.param4 & 255;
        int coldWhite = timerDetailItem.param5 & 255;
        // Any nonzero red, green or blue shows the swatch and clears the white text. Visibility is
        // not touched here because showTimer has already made these views visible. Only when all
        // three are zero does it hide them and show warm and cold from param4 and param5.
        if (red > 0 || green > 0 || blue > 0) {
            this.tvStaticColor.setBackgroundColor(Color.rgb(red, green, blue));
            this.tvWwInfo.setText("");
            return;
        }
        this.tvStaticColor.setVisibility(8);
        this.tvRgbLabel.setVisibility(8);
        String replace = this.self.getString(R.string.TIMER_modeRunMode_CCT).replace("{WW}", String.valueOf(Math.round((warmWhite / 255.0f) * 100.0f)) + "%").replace("{CW}", String.valueOf(Math.round((coldWhite / 255.0f) * 100.0f)) + "%");
        this.tvWwInfo.setText(replace);
    }

    private void showWwMode(TimerDetailItem timerDetailItem) {
        // Shows the RGB swatch from param1 to param3 and the warm white level from param4 as a
        // rounded percentage after the WW label.
        this.tvStaticColor.setBackgroundColor(Color.rgb(timerDetailItem.param1 & 255, timerDetailItem.param2 & 255, timerDetailItem.param3 & 255));
        float f = (timerDetailItem.param4 & 255) / 255.0f;
        TextView textView = this.tvWwInfo;
        StringBuilder sb = new StringBuilder();
        sb.append(getString(R.string.TIMER_WW_Lable));
        sb.append(" ");
        sb.append(String.valueOf(Math.round(f * 100.0f)));
        sb.append("%");
        textView.setText(sb.toString());
    }

    private void showStaticColor(TimerDetailItem timerDetailItem) {
        // Only the swatch is shown; the white text is cleared.
        this.tvStaticColor.setBackgroundColor(Color.rgb(timerDetailItem.param1 & 255, timerDetailItem.param2 & 255, timerDetailItem.param3 & 255));
        this.tvWwInfo.setText("");
    }

    void saveTimer(String str) {
        // Without a timer list nothing is sent and no progress is shown, so no dismiss is needed.
        if (this.timerItems == null) {
            showDeviceError("Save failed", 4, "", 0);
            return;
        }
        ArrayList arrayList = new ArrayList(this.timerItems);
        if (this.isNewTimer) {
            arrayList.add(this.timerItem);
        }
        showProgress(getString(R.string.txt_Loading));
        // Special types and type 37 use the extended timer encoding, the same condition
        // TimerLoadCallback uses to pick its parser. The reply goes to TimerEditCallback.
        byte[] buildTimerListCommand = (LedDeviceInfo.isSpecialType(this.deviceType) || this.deviceType == 37) ? CommandBuilder.buildExtendedTimerListCommand(arrayList, true) : CommandBuilder.buildTimerListCommand(arrayList, true);
        DeviceApi.sendDataCommandInBackground(str, buildTimerListCommand, 4, new TimerEditCallback(this));
    }

    private String wrapGrayText(String str) {
        // Wraps a label in a light gray font tag that the Html.fromHtml call in showTimer renders
        // as a color span.
        StringBuilder sb = new StringBuilder();
        sb.append("<font color=\"#d9dce3\">");
        sb.append(str);
        sb.append("</font>");
        return sb.toString();
    }

    /**
     * Must run after setContentView, since it looks up every view by id. The swatch, RGB label and
     * white text start GONE, and showTimer shows them only for modes 97 and 65. Each control gets
     * its own listener class holding this activity.
     */
    public void initViews() {
        this.layoutRoot = (LinearLayout) findViewById(R.id.activity_timer_edit_layoutRoot);
        this.btnCancel = (Button) findViewById(R.id.activity_timer_edit_btnCancel);
        this.btnSave = (Button) findViewById(R.id.activity_timer_edit_btnSave);
        this.tvTitle = (TextView) findViewById(R.id.activity_timer_edit_tvTitle);
        this.tvTime = (TextView) findViewById(R.id.activity_timer_edit_tvTime);
        this.btnTime = (ImageButton) findViewById(R.id.activity_timer_edit_btnTime);
        this.tvDayInfo = (TextView) findViewById(R.id.activity_timer_edit_tvDayInfo);
        this.btnWeekInfo = (ImageButton) findViewById(R.id.activity_timer_edit_btnWeekInfo);
        this.tvPowerInfo = (TextView) findViewById(R.id.activity_timer_edit_tvPowerInfo);
        this.switchPower = (MySwitch) findViewById(R.id.activity_timer_edit_switchPower);
        this.tvRunMode = (TextView) findViewById(R.id.activity_timer_edit_tvRunMode);
        this.tvStaticColor = (TextView) findViewById(R.id.activity_timer_edit_tvStaticColor);
        this.tvRgbLabel = (TextView) findViewById(R.id.activity_timer_edit_tvRGBLable);
        this.tvWwInfo = (TextView) findViewById(R.id.activity_timer_edit_tvWWInfo);
        this.layoutToModeInfo = (LinearLayout) findViewById(R.id.activity_timer_edit_layoutToModeInfo);
        this.btnModeChange = (ImageButton) findViewById(R.id.activity_timer_edit_btnModeChange);
        this.layoutMode = (LinearLayout) findViewById(R.id.activity_timer_edit_layoutMode);
        this.tvStaticColor.setVisibility(8);
        this.tvRgbLabel.setVisibility(8);
        this.tvWwInfo.setVisibility(8);
        this.switchPower.setOnCheckedChangeListener(new TimerSwitchListener(this));
        this.btnTime.setOnClickListener(new TimerEditClickListener(this));
        this.btnWeekInfo.setOnClickListener(new TimerEditClickListener2(this));
        this.btnModeChange.setOnClickListener(new TimerEditClickListener3(this));
        this.btnCancel.setOnClickListener(new CloseClickListener2(this));
        this.btnSave.setOnClickListener(new TimerEditClickListener4(this));
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_timer_edit);
        // Missing extras fall back to DeviceType 0, MinDeviceVersion 255, ProtocalType 3 and
        // WiringType -1. AddressList has no default and must be present, since size() is called on
        // it.
        this.deviceType = getIntent().getIntExtra("DeviceType", 0);
        ArrayList stringArrayListExtra = getIntent().getStringArrayListExtra("AddressList");
        this.addresses = new String[stringArrayListExtra.size()];
        this.addresses = (String[]) stringArrayListExtra.toArray(this.addresses);
        this.minDeviceVersion = getIntent().getIntExtra("MinDeviceVersion", 255);
        this.protocolType = getIntent().getIntExtra("ProtocalType", 3);
        this.timerItems = getIntent().getParcelableArrayListExtra("TimerItems");
        this.isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
        this.wiringType = getIntent().getIntExtra("WiringType", -1);
        String stringExtra = getIntent().getStringExtra("EditUniID");
        // If EditUniID is set, TimerItems must also be present, because findTimer iterates the
        // list.
        this.timerItem = findTimer(this.timerItems, stringExtra);
        if (stringExtra == null || this.timerItem == null) {
            // No id or no match creates a new timer. Type 20 at version 2 or lower uses
            // createInMinutesDefaults; everything else uses createInMinutes(2) with per-type
            // parameter defaults.
            if (this.deviceType == 20 && this.minDeviceVersion <= 2) {
                this.timerItem = TimerDetailItem.createInMinutesDefaults(2);
            } else {
                int type = this.deviceType;
                if (type == 18 || type == 66) {
                    this.timerItem = TimerDetailItem.createInMinutes(2);
                    // -1 stored in a byte reads back as 255 after masking, so both channels start
                    // at full.
                    this.timerItem.param1 = -1;
                    this.timerItem.param2 = -1;
                } else if (type == 19 || type == 34 || type == 50) {
                    this.timerItem = TimerDetailItem.createInMinutes(2);
                    // Warm starts at 255 and cold at 0, which showCct displays as 100% and 0%.
                    this.timerItem.param1 = -1;
                    this.timerItem.param2 = 0;
                } else if (type == 49) {
                    this.timerItem = TimerDetailItem.createInMinutes(2);
                    TimerDetailItem timerDetailItem = this.timerItem;
                    // The RGB channels start at zero and param4 at 255, which showBrightness
                    // displays as 100%.
                    timerDetailItem.param1 = 0;
                    timerDetailItem.param2 = 0;
                    timerDetailItem.param3 = 0;
                    timerDetailItem.param4 = -1;
                } else {
                    this.timerItem = TimerDetailItem.createInMinutes(2);
                }
            }
            this.isNewTimer = true;
        }
        // Without a DeviceManager instance the activity reopens DeviceListActivity with
        // FLAG_ACTIVITY_CLEAR_TOP (67108864) and finishes. It returns before initViews, so no view
        // is touched.
        if (DeviceManager.getInstance() == null) {
            Intent intent = new Intent(getActivity(), DeviceListActivity.class);
            intent.setFlags(67108864);
            intent.setAction("BackClearTopAndScan");
            startActivity(intent);
            getActivity().finish();
            return;
        }
        // initViews must run before showTimer, which writes to the view fields that initViews
        // assigns.
        initViews();
        showTimer(this.timerItem);
    }
}
