/*
 * Editor for a custom colour mode. onCreate loads the mode named by the "modeUniID" extra or
 * builds a dated default, fills the form from it, and only then attaches listeners. saveMode
 * copies the name, speed, run-mode type and each colour slot back into the mode, stores the mode
 * and its items, and closes the screen. sendMode previews the current form on local devices,
 * choosing the command format from the device type and firmware version. The checked radio button
 * and the mode object are the state these steps share.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.ColorEntry;
import com.Welrerio.LEDWifiMagicHome.Data.CustomMode;
import com.Welrerio.LEDWifiMagicHome.Data.CustomModeDao;
import com.Welrerio.LEDWifiMagicHome.Data.CustomModeItemDao;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.View.Color16View;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

public class CustomEditModeActivity extends SMBActivityBase {
    ImageButton backButton;
    AutofitTextView titleView;

    boolean isRemoteControl;
    int deviceType;
    /**
     * Taken from the "MinDeviceVersion" extra, defaulting to 255; sendMode compares it only for
     * types 4 and 129.
     */
    int minDeviceVersion = 255;
    String title;
    String[] addresses;
    /**
     * The mode being edited, either loaded or freshly created; saveMode changes it in place before
     * storing it.
     */
    CustomMode mode;

    Button saveButton;
    EditText nameEdit;
    Color16View colorView;
    RadioGroup modeGroup;
    RadioButton gradualRadio;
    RadioButton jumpRadio;
    RadioButton strobeRadio;
    TextView speedValue;
    SeekBar speedBar;

    /**
     * Created with the activity but attached only in bindListeners, after the form is filled.
     */
    SeekBar.OnSeekBarChangeListener speedChangeListener = new CustomSeekBarListener(this);

    private void populateForm(CustomMode data) {
        nameEdit.setText(mode.getItemName());
        speedBar.setProgress(data.getSpeed());
        speedValue.setText(String.valueOf(data.getSpeed()));
        // Gradual is the default, checked before the listener is attached so it triggers no change
        // callback; a stored run-mode type below replaces it.
        modeGroup.check(R.id.activity_custom_mode_rb_Gradual);

        // A run-mode type that matches none of the three leaves Gradual checked; presetTwo has no
        // button of its own.
        if (data.getRunModeType() == ModeDataUtil.defaultRunModeType)
            gradualRadio.setChecked(true);
        else if (data.getRunModeType() == ModeDataUtil.presetThree)
            jumpRadio.setChecked(true);
        else if (data.getRunModeType() == ModeDataUtil.presetOne)
            strobeRadio.setChecked(true);

        // Colour slots are 1-based in the mode's items, so view slot 0 reads item 1; slots without
        // an item keep the view's own colour.
        int[] colors = colorView.getColors();
        for (int k = 0; k < colors.length; ++k) {
            ColorEntry item = data.findItem(k + 1);
            if (item != null) {
                colorView.setColor(k, item.getColorInt());
            }
        }
    }

    final void saveMode(){
        mode.setItemName(nameEdit.getText().toString());
        mode.setSpeed(speedBar.getProgress());
        mode.setRunModeType(getSelectedModeType());

        // Every slot of the view ends up with an item: slot k updates item k + 1 if it exists, or
        // else a new item tied to the mode's uniID is appended.
        int[] scheme = colorView.getColors();
        for (int k = 0; k < scheme.length; ++k) {
            ColorEntry item = mode.findItem(k + 1);
            if (item != null) {
                item.setColorInt(scheme[k]);
            } else {
                item = ModeDataUtil.createCustomModeItem(scheme[k], k + 1, mode.getUniID());
                mode.getItems().add(item);
            }
        }

        // The mode is saved before its items; then the toast shows and the screen closes.
        new CustomModeDao(this).save(mode);
        new CustomModeItemDao(this).saveAll(mode.getItems());
        Toast.makeText(this, getString(R.string.str_SaveSuccessfull), Toast.LENGTH_LONG).show();
        finish();
    }

    final void sendMode() {
        // Previews go only to local devices; under remote control nothing is sent.
        if (isRemoteControl)
            return;

        byte[] buffer;
        // Sixteen zero palette indices accompany the colours in the palette and segment commands.
        int[] paletteIndices = new int[16];
        for (int i = 0; i < paletteIndices.length; ++i) {
            paletteIndices[i] = 0;
        }

        int[] colors = colorView.getColors();
        int speed = speedBar.getProgress();
        // This local holds the run-mode type and hides the mode field inside this method.
        int mode = getSelectedModeType();

        // the command format depends on the device type and its firmware version
        if (deviceType == 4 ||
                deviceType == 129) {
            // Types 4 and 129 at firmware version 2 or lower get the CommandCodec segment command;
            // version 3 and up get the CommandBuilder palette command, as do types 51, 68, 84 and
            // 37 and the special types.
            if (minDeviceVersion <= 2) {
                buffer = CommandCodec.buildSegmentColorCommand(colors, paletteIndices, speed, mode);
                DeviceManager manager = DeviceManager.getInstance();
                manager.sendCommandToAll(addresses, buffer);
            } else {
                buffer = CommandBuilder.buildCustomPaletteCommand(colors, paletteIndices, speed, mode, false);
                DeviceManager manager = DeviceManager.getInstance();
                manager.sendCommandToAll(addresses, buffer);
            }
        } else if (deviceType == 51) {
            buffer = CommandBuilder.buildCustomPaletteCommand(colors, paletteIndices, speed, mode, false);
            DeviceManager manager = DeviceManager.getInstance();
            manager.sendCommandToAll(addresses, buffer);
        } else if (deviceType == 68 ||
                deviceType == 84 ||
                LedDeviceInfo.isSpecialType(deviceType) ||
                deviceType == 37) {
            buffer = CommandBuilder.buildCustomPaletteCommand(colors, paletteIndices, speed, mode, false);
            DeviceManager manager = DeviceManager.getInstance();
            manager.sendCommandToAll(addresses, buffer);
        } else if (deviceType == 20) {
            buffer = DeviceCommands.buildColorListCommand(colors, speed, mode);
            DeviceManager manager = DeviceManager.getInstance();
            manager.sendCommandToAll(addresses, buffer);
        } else if (deviceType == 1){
            buffer = DeviceCommands.buildColorListCommand(colors, speed, mode);
            DeviceManager manager = DeviceManager.getInstance();
            manager.sendCommandToAll(addresses, buffer);
        }
    }

    private int getSelectedModeType(){
        // Maps the checked button to a stored type; if no button is checked, the result is
        // presetTwo.
        if (modeGroup.getCheckedRadioButtonId() == R.id.activity_custom_mode_rb_Gradual) {
            return ModeDataUtil.defaultRunModeType;
        } else if (modeGroup.getCheckedRadioButtonId() == R.id.activity_custom_mode_rb_Juimp) {
            return ModeDataUtil.presetThree;
        } else if (modeGroup.getCheckedRadioButtonId() == R.id.activity_custom_mode_rb_Strobe) {
            return ModeDataUtil.presetOne;
        } else {
            return ModeDataUtil.presetTwo;
        }
    }

    private void bindViews() {
        backButton = (ImageButton)findViewById(R.id.activity_custom_mode_btnBack);
        titleView = (AutofitTextView)findViewById(R.id.activity_custom_mode_tvTitle);
        saveButton = (Button)findViewById(R.id.activity_custom_mode_btnSave);
        nameEdit = (EditText)findViewById(R.id.activity_custom_mode_txtName);
        colorView = (Color16View)findViewById(R.id.activity_custom_mode_colorView1);
        modeGroup = (RadioGroup)findViewById(R.id.activity_custom_mode_radioGroup1);
        gradualRadio = (RadioButton)findViewById(R.id.activity_custom_mode_rb_Gradual);
        jumpRadio = (RadioButton)findViewById(R.id.activity_custom_mode_rb_Juimp);
        strobeRadio = (RadioButton)findViewById(R.id.activity_custom_mode_rb_Strobe);
        speedValue = (TextView)findViewById(R.id.activity_custom_mode_tvSpeedValue);
        speedBar = (SeekBar)findViewById(R.id.activity_custom_mode_seekBarSpeed);
    }

    private void bindListeners() {
        speedBar.setOnSeekBarChangeListener(speedChangeListener);
        backButton.setOnClickListener(new ActivityCloseListener(this));
        saveButton.setOnClickListener(new CustomEditClickListener(this));

        modeGroup.setOnCheckedChangeListener(new CustomEditRadioListener(this));
        colorView.setOnColorChangedListener(new Color16Listener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_custom_mode);

        // Without a DeviceManager instance the screen returns to DeviceListActivity, clearing the
        // activities above it, with the "BackClearTopAndScan" action, and stops before binding any
        // views.
        if (DeviceManager.getInstance() == null){
            Intent intent2 = new Intent(getActivity(), DeviceListActivity.class);
            intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent2.setAction("BackClearTopAndScan");
            startActivity(intent2);
            getActivity().finish();
            return;
        }

        // Views are bound first because the title text is set right after the extras are read.
        bindViews();

        // The "AddressList" extra is required, since its size is read directly.
        ArrayList<String> addressList = getIntent().getStringArrayListExtra("AddressList");
        addresses = new String[addressList.size()];
        addresses = addressList.toArray(addresses);
        title = getIntent().getStringExtra("Title");
        deviceType = getIntent().getIntExtra("DeviceType", 0);
        minDeviceVersion = getIntent().getIntExtra("MinDeviceVersion", 255);
        isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
        String uniID = getIntent().getStringExtra("modeUniID");

        // A null or empty uniID marks a new mode and shows the new-mode title; an existing mode
        // gets an empty title.
        if (uniID == null || uniID.equals(""))
            titleView.setText(getString(R.string.java_Newmode));
        else
            titleView.setText("");

        if (uniID != null && !uniID.equalsIgnoreCase("")) {
            mode = ModeDataUtil.loadCustomMode(this, uniID);
        }

        // This also covers a uniID whose mode cannot be loaded; the default name ends with month,
        // day and 12-hour time from the "MM-dd hh:mm" pattern, which has no AM/PM marker.
        if (mode == null){
            SimpleDateFormat dateFormat = new SimpleDateFormat("MM-dd hh:mm");
            mode = ModeDataUtil.createDefaultCustomMode(getString(R.string.str_custom_mode) + dateFormat.format(new Date()));
        }

        // Filling the form before attaching listeners keeps setProgress and check from firing
        // change callbacks.
        populateForm(mode);
        bindListeners();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }
}
