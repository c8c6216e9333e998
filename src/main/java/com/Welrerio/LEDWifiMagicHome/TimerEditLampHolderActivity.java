/*
 * Edits one timer entry for a lamp-holder device and sends the device's whole timer list back to
 * it. onCreate reads the device type, addresses, remote flag, timer list and the id of the entry
 * to edit from the launching intent. When that id is absent or not in the list, onCreate builds a
 * new entry instead. bindViews wires the widgets, and showItem renders the entry's time, repeat
 * days, power state and brightness. sendItems and saveTimer both send a copy of the list, with the
 * edited entry appended only when it is new.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.RepeatDialog;
import com.Welrerio.LEDWifiMagicHome.UserControl.TimerPickerPopup;
import com.Welrerio.LEDWifiMagicHome.View.MySwitch;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

import java.text.DecimalFormat;
import java.util.ArrayList;

import smb.android.controls.SMBActivityBase;

public class TimerEditLampHolderActivity extends SMBActivityBase {
    /**
     * Alias of this, handed to the background task, the callback and the listeners so they can
     * reach the activity.
     */
    TimerEditLampHolderActivity self = this;

    LinearLayout layoutRoot;
    Button btnCancel;
    Button btnSave;
    TextView tvTitle;
    TextView tvTime;
    ImageButton btnTime;
    TextView tvDayInfo;
    ImageButton btnWeekInfo;
    LinearLayout layoutPower;
    TextView tvPowerInfo;
    MySwitch switchPower;
    TextView tvLightValue;
    SeekBar seekBarLight;
    LinearLayout layoutLightMode;

    int deviceType;
    String[] addresses;
    /**
     * An edited existing entry is the same object as its element here, so changes to editItem
     * already appear in this list without re-adding it.
     */
    ArrayList<TimerDetailItem> timerItems;
    TimerDetailItem editItem;
    /**
     * Set only in onCreate when no matching entry was found; it decides whether editItem must be
     * appended before sending.
     */
    boolean isNewItem = false;
    boolean isRemoteControl;

    /**
     * Linear scan comparing uuids without regard to case, so the first match wins if ids repeat. A
     * null id returns null without scanning, but a null list throws on the loop.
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
     * Maps 1 to Monday through 7 to Sunday, the same order as the weekday array, which
     * showRepeatDialog reads at index dayOfWeek - 1. Any other value yields an empty string.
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
     * The font tag is read by Html.fromHtml in showItem, so unselected days show in light gray
     * while selected days keep the default text color.
     */
    private String grayText(String text) {
        String color = "#d9dce3";
        return "<font color=\"" + color + "\">" + text + "</font>";
    }
    void showItem(TimerDetailItem item) {
        // The "00" pattern pads to two digits, so hour 7 and minute 5 show as "07:05".
        DecimalFormat format = new DecimalFormat("00");

        tvTime.setText(format.format(item.hour) +
                ":" +
                format.format(item.minute));
        String dayInfo = "";
        CharSequence dayText;
        boolean weekdays[] = item.getWeekdays();
        // With no weekday selected, the entry is shown as a dated one-off timer. The year is
        // stored as an offset from 2000, so year 24, month 3, day 9 shows as "2024-03-09".
        if (TimerDetailItem.noneTrue(weekdays)) {
            dayText = format.format(item.year + 2000) +
                    "-" +
                    format.format(item.month) +
                    "-" +
                    format.format(item.day);
        } else if (TimerDetailItem.allTrue(weekdays)) {
            dayText = getString(R.string.TIMER_Every_Day);
        } else {
            // Lists all seven abbreviations in order and grays the unselected ones. For example,
            // Monday and Friday set shows "Mo" and "Fr" normally and the other five in gray.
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

        //power
        layoutPower.setVisibility(View.VISIBLE);

        // A disabled entry shows the power switch off and hides the brightness row, since
        // brightness only matters when the timer turns the lamp on.
        if (!item.enabled) {
            switchPower.setChecked(false);
            layoutLightMode.setVisibility(View.GONE);
            tvPowerInfo.setText(R.string.TIMER_Will_Trun_OFF);
        } else {
            switchPower.setChecked(true);
            layoutLightMode.setVisibility(View.VISIBLE);
            tvPowerInfo.setText(R.string.TIMER_Will_Trun_ON);
        }

        // param1 holds brightness as an unsigned byte. The 0xff mask keeps values above 127
        // positive, so (byte) 0xff gives 255, 1.0 and 100%, and 128 gives about 0.502 and 50%.
        float lightData = ((int) item.param1 & 0xff) / 255f;
        seekBarLight.setProgress((int) ((lightData) * 100));
        tvLightValue.setText(String.valueOf((int) ((lightData) * 100))+"%");

    }

    void sendItems(String[] deviceList) {
        // Works on a copy so appending a new entry does not change timerItems if the send has to
        // be retried.
        ArrayList<TimerDetailItem> sendItems = new ArrayList<TimerDetailItem>(timerItems);
        if (isNewItem)
            sendItems.add(editItem);

        showProgress(getString(R.string.txt_Loading));
        new SetTimeTask(self, sendItems, deviceList).execute();
    }

    /**
     * Builds seven list items valued 1 to 7, each preselected from the entry's weekday flags, and
     * shows them in a RepeatDialog created by TimerWeekdaysListener.
     */
    final void showRepeatDialog() {
        ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
        boolean[] weekdays = editItem.getWeekdays();
        for (int i = 1; i <= 7; i++) {
            ListValueItem item = new ListValueItem(i, getDayName(i));
            item.setSelected(weekdays[i - 1]);
            items.add(item);
        }

        RepeatDialog dlg = new TimerWeekdaysListener(this, getActivity());
        dlg.setTitle(getString(R.string.TIMER_EditRepeat));
        dlg.setItems(items);
        dlg.show(layoutRoot, Gravity.CENTER, 0, 0);
    }

    /**
     * Sends to a single address instead of the address array. The list is encoded by
     * CommandBuilder.buildTimerListCommand and the result goes to SaveTimerCallback. The progress
     * indicator is shown before the background send starts.
     */
    final void saveTimer(String sendAddress) {
        ArrayList<TimerDetailItem> sendItems = new ArrayList<TimerDetailItem>(timerItems);
        if (isNewItem)
            sendItems.add(editItem);

        showProgress(self.getString(R.string.txt_Loading));


        DeviceApi.sendDataCommandInBackground(
                sendAddress,
                CommandBuilder.buildTimerListCommand(sendItems,true),
                4, new SaveTimerCallback(self));

    }

    final void showTimeDialog() {

        TimerPickerPopup popup = new TimerLampValueListener(this, getActivity());
        popup.setTime(editItem.hour, editItem.minute);
        popup.showPopup(layoutRoot, Gravity.CENTER, 0, 0);

    }

    /**
     * The codes -1, -2, 3 and 4 replace the caller's message with a localized text, and any other
     * code keeps msg as given.
     */
    public void showError(String title, int code, String msg) {
        if (code == -1)
            msg = (String) self.getText(R.string.Remote_errorCode1);
        else if (code == -2)
            msg = (String) self.getText(R.string.Remote_errorCode2);
        else if (code == 3)
            msg = (String) self.getText(R.string.Remote_errorCode3);
        else if (code == 4)
            msg = (String) self.getText(R.string.Remote_errorCode4);

        self.showMessage(title, msg);
    }

    /**
     * Must run after setContentView, because findViewById returns null before the layout is set.
     * Each listener receives the activity so it can read and change its fields.
     */
    public void bindViews() {
        layoutRoot = (LinearLayout) findViewById(R.id.activity_timer_edit_holder_layoutRoot);
        btnCancel = (Button) findViewById(R.id.activity_timer_edit_holder_btnCancel);
        btnSave = (Button) findViewById(R.id.activity_timer_edit_holder_btnSave);
        tvTitle = (TextView) findViewById(R.id.activity_timer_edit_holder_tvTitle);
        tvTime = (TextView) findViewById(R.id.activity_timer_edit_holder_tvTime);
        btnTime = (ImageButton) findViewById(R.id.activity_timer_edit_holder_btnTime);
        tvDayInfo = (TextView) findViewById(R.id.activity_timer_edit_holder_tvDayInfo);
        btnWeekInfo = (ImageButton) findViewById(R.id.activity_timer_edit_holder_btnWeekInfo);
        layoutPower = (LinearLayout) findViewById(R.id.activity_timer_edit_holder_layoutPowser);
        tvPowerInfo = (TextView) findViewById(R.id.activity_timer_edit_holder_tvPowerInfo);
        switchPower = (MySwitch) findViewById(R.id.activity_timer_edit_holder_switchPower);
        layoutLightMode = (LinearLayout) findViewById(R.id.activity_timer_edit_holder_layoutLightMode);
        tvLightValue = (TextView) findViewById(R.id.activity_timer_edit_holder_tvLightValue);
        seekBarLight = (SeekBar) findViewById(R.id.activity_timer_edit_holder_seekBarLight);

        switchPower.setOnCheckedChangeListener(new PowerSwitchListener(this));
        seekBarLight.setOnSeekBarChangeListener(new LampBrightnessListener(this));
        btnTime.setOnClickListener(new TimerEditSaveClickListener(this));
        btnWeekInfo.setOnClickListener(new TimerEditCancelClickListener(this));
        btnCancel.setOnClickListener(new CloseClickListener(this));
        btnSave.setOnClickListener(new TimerLampClickListener(this));

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_timer_edit_lampholder);

        this.deviceType = getIntent().getIntExtra("DeviceType", 0);
        ArrayList<String> addressList = getIntent().getStringArrayListExtra("AddressList");
        // addressList must be present in the intent, or size() throws.
        addresses = new String[addressList.size()];
        addresses = addressList.toArray(addresses);
        isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
        timerItems = getIntent().getParcelableArrayListExtra("TimerItems");
        String timerItemID = getIntent().getStringExtra("EditUniID");

        editItem = findItem(timerItems, timerItemID);
        // Creates a new entry with param1 at 0xff, which showItem renders as 100% brightness, and
        // with mode 0x61.
        if (timerItemID == null || editItem == null) {
            editItem = TimerDetailItem.createInMinutes(2);
            editItem.param1 = (byte) 0xff;
            editItem.mode = 0x61;

            isNewItem = true;
        }

        // Without a DeviceManager instance, the activity returns to the device list, clearing the
        // activities above it. It returns before bindViews, so no view is ever bound or shown.
        if (DeviceManager.getInstance() == null) {
            Intent it = new Intent(getActivity(),DeviceListActivity.class);
            it.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP );
            it.setAction("BackClearTopAndScan");
            startActivity(it);
            getActivity().finish();
            return;
        }

        bindViews();

        // Must follow bindViews, because showItem writes into the bound views.
        showItem(editItem);

    }


}
