/*
 * Edits a sunrise or sunset timer entry: its start time, repeat days, duration, and start and end
 * brightness. onCreate reads the device details and timer list from the intent, and either finds
 * the entry to edit or builds a sunrise or sunset default chosen by the SunMode extra. updateLight
 * seeds the three sliders from the entry's parameters. showItem then renders the time and days and
 * calls updateDuration, which redraws the timeline and the from–to summary from the current slider
 * values. saveTimer encodes the list in an extended or a standard command, depending on the device
 * type, and sends it in the background.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import app.wifi.camera.WifiUtils;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.RepeatDialog;
import com.Welrerio.LEDWifiMagicHome.UserControl.TimerPickerPopup;
import com.Welrerio.LEDWifiMagicHome.View.TimeLineChangeView;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class TimerEditSunModeActivity extends LEDActivityBase {
    /**
     * Alias of this, passed to the save task, the callback and the listeners.
     */
    TimerEditSunModeActivity self = this;

    private LinearLayout layoutRoot;
    private TimeLineChangeView timeLineView;
    private Button btnCancel;
    private Button btnSave;
    private ImageButton btnTime;
    private ImageButton btnWeekInfo;
    private TextView tvTitle;
    private TextView tvTime;
    private TextView tvDayInfo;
    TextView tvDuration;
    private TextView tvDurationInfo;
    TextView tvStartLight;
    TextView tvEndLight;
    private SeekBar seekBarDuration;
    SeekBar seekBarStartLight;
    SeekBar seekBarEndLight;

    int deviceType;
    String[] addresses;
    private ArrayList<TimerDetailItem> timerItems;
    TimerDetailItem editItem;
    private boolean isNewItem = false;
    boolean isRemoteControl;

    /**
     * Defaults to 255 unless the MinDeviceVersion extra overrides it.
     */
    private int minDeviceVersion = 255;
    private int wiringType;
    int protocolType;

    /**
     * 0 selects sunrise, both for the defaults and the title; any other value selects sunset.
     */
    int sunMode = 0;

    /**
     * Returns the first entry whose uuid matches the id without regard to case, or null for a null
     * id or no match. A null list throws on the loop.
     */
    private TimerDetailItem findItem(ArrayList<TimerDetailItem> items, String timerId) {
        if (timerId == null)
            return null;
        for (TimerDetailItem item : items) {
            if (item.uuid.equalsIgnoreCase(timerId))
                return item;
        }
        return null;
    }

    /**
     * 1 maps to Monday through 7 to Sunday, matching the weekday array at index dayOfWeek - 1.
     * Other values give an empty string.
     */
    private String getDayName(int dayOfWeek) {
        switch (dayOfWeek){
            case 1:
                return getString(R.string.TIMER_Monday);
            case 2:
                return getString(R.string.TIMER_Tuesday);
            case 3:
                return getString(R.string.TIMER_Wednesday);
            case 4:
                return getString(R.string.TIMER_Thursday);
            case 5:
                return getString(R.string.TIMER_Friday);
            case 6:
                return getString(R.string.TIMER_Saturday);
            case 7:
                return getString(R.string.TIMER_Sunday);
            default:
                return "";
        }
    }
    /**
     * Html.fromHtml in showItem renders this font tag, so unselected days appear in light gray.
     */
    private String grayText(String text) {
        String color = "#d9dce3";

        return "<font color=\"" + color + "\">" + text + "</font>";
    }

    /**
     * duration is in minutes and is multiplied by 60 for formatDuration, so 30 becomes 1800
     * seconds. Brightness bytes are masked to 0–255 for the sliders. The percentages use integer
     * division, so 255 shows 100% and 128 shows 50%.
     */
    private void updateLight(byte duration, byte startLight, byte endLight, byte temp) {

        int brightness1 = ((int) startLight & 0xff);
        int brightness2 = ((int) endLight & 0xff);

        seekBarDuration.setProgress(duration);
        seekBarStartLight.setProgress(brightness1);
        seekBarEndLight.setProgress(brightness2);

        tvDuration.setText(WifiUtils.formatDuration(duration*60,self));
        tvStartLight.setText(String.valueOf(brightness1*100/255)+"%");
        tvEndLight.setText(String.valueOf(brightness2*100/255)+"%");

    }

    void showItem(TimerDetailItem item) {
        // Pads to two digits, so 6:30 shows as "06:30".
        DecimalFormat format = new DecimalFormat("00");
        tvTime.setText(format.format(item.hour) +
                ":" +
                format.format(item.minute));
        String dayInfo = "";
        CharSequence dayText;
        boolean weekdays[] = item.getWeekdays();
        // With no weekday selected, the entry shows a date instead of days. The stored year is an
        // offset from 2000, so 25 becomes "2025".
        if (TimerDetailItem.noneTrue(weekdays)) {
            dayText = format.format(item.year + 2000) +
                    "-" +
                    format.format(item.month) +
                    "-" +
                    format.format(item.day);
        } else if (TimerDetailItem.allTrue(weekdays)) {
            dayText = getString(R.string.TIMER_Every_Day);
        } else {
            // Shows all seven abbreviations and grays the unselected ones through grayText.
            for (int i = 0; i < weekdays.length; i++) {
                String dayName = "";
                if (i == 0)
                    dayName = getString(R.string.TIMER_Mo) + " ";
                else if (i == 1)
                    dayName = getString(R.string.TIMER_Tu) + " ";
                else if (i == 2)
                    dayName = getString(R.string.TIMER_We) + " ";
                else if (i == 3)
                    dayName = getString(R.string.TIMER_Th) + " ";
                else if (i == 4)
                    dayName = getString(R.string.TIMER_Fr) + " ";
                else if (i == 5)
                    dayName = getString(R.string.TIMER_Sa) + " ";
                else if (i == 6)
                    dayName = getString(R.string.TIMER_Su) + " ";
                if (weekdays[i])
                    dayInfo += dayName;
                else
                    dayInfo += grayText(dayName);
            }

            dayText = Html.fromHtml(dayInfo);
        }
        tvDayInfo.setText(dayText);
        // Refreshes the timeline and summary so they follow the entry's current hour and minute.
        // It reads the sliders, so updateLight must already have set them.
        updateDuration();
    }

    void sendItems(String[] deviceList) {
        // Copies the list so appending a new entry leaves timerItems unchanged.
        ArrayList<TimerDetailItem> sendItems = new ArrayList<TimerDetailItem>(timerItems);
        if (isNewItem)
            sendItems.add(editItem);

        showProgress(getString(R.string.txt_Loading));
        new TimerSaveTask(self, sendItems, deviceList).execute();
    }

    final void showRepeatDialog() {
        // Builds seven items valued 1 to 7, preselected from the weekday flags, for the
        // RepeatDialog created by RepeatDaysSelectorHandler.
        final ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
        boolean[] weekdays = editItem.getWeekdays();
        for (int i = 1; i <= 7; i++) {
            ListValueItem item = new ListValueItem(i, getDayName(i));
            item.setSelected(weekdays[i - 1]);
            items.add(item);
        }
        RepeatDialog dlg = new RepeatDaysSelectorHandler(this, getActivity());
        dlg.setTitle(getString(R.string.TIMER_EditRepeat));
        dlg.setItems(items);
        dlg.show(layoutRoot, Gravity.CENTER, 0, 0);

    }

    final void saveTimer(String sendAddress) {
        // With no timer list from the intent, nothing is sent and an error with code 4 is shown
        // instead.
        if (null == timerItems) {
            showDeviceError("Save failed", 4, "", 0);
        } else {
            ArrayList<TimerDetailItem> sendItems = new ArrayList<TimerDetailItem>(timerItems);
            if (isNewItem)
                sendItems.add(editItem);

            showProgress(self.getString(R.string.txt_Loading));

            byte[] sendData = null;

            // Special device types, tested by LedDeviceInfo.isSpecialType, and type 37 get the
            // extended list encoding. All others get the standard one.
            if(LedDeviceInfo.isSpecialType(deviceType) || deviceType == 37){
                sendData = CommandBuilder.buildExtendedTimerListCommand(sendItems, true);
            }else{
                sendData = CommandBuilder.buildTimerListCommand(sendItems, true);
            }

            DeviceApi.sendDataCommandInBackground(
                    sendAddress,
                    sendData,
                    4, new SunModeSaveCallback(self));


        }
    }

    final void showTimeDialog() {

        // The time picker popup is created by SunModeSliderView and starts at the entry's current
        // hour and minute.
        TimerPickerPopup popup = new SunModeSliderView(this, getActivity());
        popup.setTime(editItem.hour, editItem.minute);

        popup.showPopup(layoutRoot, Gravity.CENTER, 0, 0);

    }

    /**
     * Uses the live slider values rather than the entry's parameters, so the summary tracks the
     * sliders while they move.
     */
    final void updateDuration() {

        int duration = seekBarDuration.getProgress();

        int brightness1 = seekBarStartLight.getProgress();
        int brightness2 = seekBarEndLight.getProgress();

        timeLineView.setSchedule(brightness1, brightness2, duration, editItem.hour, editItem.minute);

        // Starts from today at the entry's hour and minute with seconds cleared, then adds the
        // duration. For example, 06:30 with 30 minutes gives "06:30" to "07:00:00". 23:50 with 30
        // minutes wraps to "00:20:00".
        Calendar startTime = Calendar.getInstance();

        startTime.set(Calendar.HOUR_OF_DAY, editItem.hour);
        startTime.set(Calendar.MINUTE, editItem.minute);
        startTime.set(Calendar.SECOND, 0);

        Calendar endTime = Calendar.getInstance();
        endTime.setTimeInMillis(startTime.getTimeInMillis());
        endTime.add(Calendar.SECOND,duration*60);

        SimpleDateFormat format1 = new SimpleDateFormat("HH:mm");
        SimpleDateFormat format2 = new SimpleDateFormat("HH:mm:ss");
        String durationText = getString(R.string.TIMER_SUN_FromTo);
        // The localized template must contain the {StartTime} and {EndTime} placeholders, or the
        // text stays unfilled.
        durationText = durationText.replace("{StartTime}", format1.format(startTime.getTime())).replace("{EndTime}", format2.format(endTime.getTime()));

        tvDurationInfo.setText(durationText);
    }

    /**
     * Must run after setContentView. Each listener receives the activity to act on its fields.
     */
    public void bindViews() {
        layoutRoot = (LinearLayout) findViewById(R.id.timer_edit_sun_layoutRoot);
        timeLineView = (TimeLineChangeView) findViewById(R.id.timer_edit_sun_timeLineChangeView1);
        btnCancel = (Button) findViewById(R.id.timer_edit_sun_btnCancel);
        btnSave = (Button) findViewById(R.id.timer_edit_sun_btnSave);
        btnWeekInfo = (ImageButton) findViewById(R.id.timer_edit_sun_btnWeekInfo);
        btnTime = (ImageButton) findViewById(R.id.timer_edit_sun_btnTime);
        tvTitle = (TextView) findViewById(R.id.timer_edit_sun_tvTitle);
        tvTime = (TextView) findViewById(R.id.timer_edit_sun_tvTime);
        tvDayInfo = (TextView) findViewById(R.id.timer_edit_sun_tvDayInfo);
        tvDuration = (TextView) findViewById(R.id.timer_edit_sun_tvDuration);
        tvDurationInfo = (TextView) findViewById(R.id.timer_edit_sun_tvDurationInfo);
        tvStartLight = (TextView) findViewById(R.id.timer_edit_sun_tvStartLight);
        tvEndLight = (TextView) findViewById(R.id.timer_edit_sun_tvEndLight);
        seekBarDuration = (SeekBar) findViewById(R.id.timer_edit_sun_seekBarDuration);
        seekBarStartLight = (SeekBar) findViewById(R.id.timer_edit_sun_seekBarStartLight);
        seekBarEndLight = (SeekBar) findViewById(R.id.timer_edit_sun_seekBarEndLight);


        btnTime.setOnClickListener(new TimerEditSunModeClickListener(this));
        btnWeekInfo.setOnClickListener(new TimerSunModeClickListener(this));
        btnCancel.setOnClickListener(new TimerFinishClickListener(this));
        btnSave.setOnClickListener(new TimerActionClickListener(this));
        seekBarDuration.setOnSeekBarChangeListener(new TimerSeekBarListener(this));
        seekBarStartLight.setOnSeekBarChangeListener(new SunModeWarmSeekListener(this));
        seekBarEndLight.setOnSeekBarChangeListener(new SunModeColdSeekListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_edit_sunmode);

        this.deviceType = getIntent().getIntExtra("DeviceType", 0);
        ArrayList<String> addressList = getIntent().getStringArrayListExtra("AddressList");
        // The AddressList extra must be present, or size() throws.
        addresses = new String[addressList.size()];
        addresses = addressList.toArray(addresses);
        this.minDeviceVersion = getIntent().getIntExtra("MinDeviceVersion", 255);
        // The extra key is spelled "ProtocalType" and defaults to 3 when absent.
        this.protocolType = getIntent().getIntExtra("ProtocalType", 3);
        timerItems = getIntent().getParcelableArrayListExtra("TimerItems");
        isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
        wiringType = getIntent().getIntExtra("WiringType", -1);

        String timerItemID = getIntent().getStringExtra("EditUniID");

        editItem = findItem(timerItems, timerItemID);
        this.sunMode = getIntent().getIntExtra("SunMode", 0);
        // Builds a new entry when no id was given or none matched. param1 is the duration in
        // minutes, 30 here, as updateLight reads it. param2 and param3 are the start and end
        // brightness: sunrise starts at 06:30 and rises from 0 to 0xff, and sunset starts at 17:30
        // and falls from 0xff to 0.
        if (timerItemID == null || editItem == null) {
            editItem = TimerDetailItem.createInMinutes(2);

            if (this.sunMode == 0) {

                editItem.mode = (byte) 0xA1;
                editItem.setTimeOfDay(6, 30);
                editItem.param2 = 0;
                editItem.param3 = (byte) 0xff;

            } else {
                editItem.mode = (byte) 0xA2;
                editItem.setTimeOfDay(17, 30);
                editItem.param2  = (byte) 0xff;
                editItem.param3  = 0;

            }
            editItem.param1 = 30;
            editItem.setEnabled(true);

            isNewItem = true;
        }

        // Without a DeviceManager instance, the activity opens the device list with the activities
        // above it cleared, finishes, and returns before any view is bound.
        if (DeviceManager.getInstance() == null) {
            Intent it = new Intent(getActivity(),DeviceListActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
            startActivity(it);
            getActivity().finish();
            return;
        }

        bindViews();

        // Must come before showItem, because showItem's updateDuration reads the sliders that this
        // call fills.
        updateLight(editItem.param1, editItem.param2, editItem.param3, editItem.param4);

        showItem(editItem);

        // The title suffix follows the SunMode extra, not the entry's mode byte, so an edited
        // entry shows whichever label the caller chose.
        if (this.sunMode == 0) {
            tvTitle.setText(getString(R.string.TIMER_EditTitle) + " - " + getString(R.string.TIMER_SUN_Sunrise));
        } else {
            tvTitle.setText(getString(R.string.TIMER_EditTitle) + " - " + getString(R.string.TIMER_SUN_Sunset));
        }

    }


}
