/*
 * Full-screen control for one or more lamps whose addresses come from the launching intent, built
 * from a color wheel, two seek bars and power buttons. onCreate reads the intent and binds the
 * views. It then loads the state either over the remote API or through a local load task for the
 * first address, and applyDeviceState writes the result into the controls. User actions go out in
 * one of two ways: locally, commands are broadcast to every address through DeviceManager;
 * remotely, one request for the first address goes through DeviceApi while a progress dialog
 * shows.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.DeviceStateInfoBase2014;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.View.HSVColorWheel;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;

import java.util.ArrayList;

import smb.android.controls.SMBFragmentActivity;

public class TabRGBWUFOActivityForPOVLamp extends SMBFragmentActivity {

    /**
     * Protocol version read by sendRgbColor; with its initial 0xff, types 4 and 129 use the
     * CommandBuilder encoding.
     */
    int version = 0xff;
    boolean remoteControl;

    android.widget.SeekBar.OnSeekBarChangeListener warmSeekListener;
    android.widget.SeekBar.OnSeekBarChangeListener lightSeekListener;

    /**
     * deviceType and protocolType come from intent extras and select the command encoders.
     */
    int deviceType;
    int protocolType;
    private String title;
    /**
     * addresses is an array copy of addressList used for every send. Index 0 is the lamp for
     * remote requests and state queries, so the list must not be empty.
     */
    ArrayList<String> addressList;
    String[] addresses;

    private TextView titleView;
    TextView lightValueView;
    TextView warmValueView;
    SeekBar lightSeekBar;
    SeekBar warmSeekBar;
    private ImageButton powerOffButton;
    private ImageButton powerOnButton;
    private HSVColorWheel colorWheel;

    TabRGBWUFOActivityForPOVLamp activity = this;
    private RGBView rgbView;
    View.OnClickListener clickListener;
    /**
     * Color last applied from a device state.
     */
    int currentColor;

    /**
     * Listeners are created before any view exists and attached in bindViews; each receives this
     * activity so it can call back into it.
     */
    public TabRGBWUFOActivityForPOVLamp()
    {
        warmSeekListener = new ColorSeekBarListener2(this);
        lightSeekListener = new ValueSeekBarListener(this);
        clickListener = new POVLampClickListener(this);
    }

    void sendRgbColor(int color, float value){
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        byte[] cmd;
        // Types 4 and 129 depend on version, 0x33 always uses CommandBuilder, and any other type
        // sends nothing. value in 0..1 becomes a byte, e.g. 0.5 gives (int)127.5 = 127.
        switch (deviceType) {
            case 4:
            case 129:
                if(version<=2)
                {
                    cmd = CommandCodec.buildColorCommand(r, g, b, (int) (value * 255f));
                    DeviceManager.getInstance().sendCommandToAll(addresses, cmd);
                }
                else {
                    cmd = CommandBuilder.buildColorCommand(r, g, b, (int) (value * 255f), false);
                    DeviceManager.getInstance().sendCommandToAll(addresses, cmd);
                }
                break;
            case 0x33:
            {
                cmd = CommandBuilder.buildColorCommand(r, g, b, (int) (value * 255f), false);
                DeviceManager.getInstance().sendCommandToAll(addresses, cmd);
            }
            break;
        }
    }

    void applyDeviceState(DeviceStateInfoBase2014 state){
        // Red, green and blue are taken from the state's warmWhite, coldWhite and scene bytes, and
        // musicMode supplies the brightness byte. Masking with 0xff turns signed bytes into
        // 0..255.
        int color = Color.rgb(state.warmWhite & 0xff, state.coldWhite & 0xff, state.scene & 0xff);
        int brightness = state.musicMode & 0xff;

        float[] hsv=new float[3];
        Color.colorToHSV(color ,hsv);
        float value = hsv[2];
        // a black color is shown at full brightness
        if(value == 0){value =1;}
        // e.g. a brightness byte of 128 gives 0.502, shown as 50 on the warm bar; pure red has
        // value 1, shown as 100 on the light bar.
        float brig = brightness/255f;

        colorWheel.setColor(color);
        currentColor = color;
        lightSeekBar.setProgress(Math.round(value*100f));
        lightValueView.setText(String.valueOf(Math.round(value*100f)));

        warmSeekBar.setProgress(Math.round(brig*100f));
        warmValueView.setText(String.valueOf(Math.round(brig*100f)));

        updatePowerButtons(state.isOn());
        showColorPreview(color);
    }

    /**
     * Only the RGB readout is updated here; data is unboxed and must not be null.
     */
    void showColorPreview(Integer data) {
        int r=Color.red(data);
        int g=Color.green(data);
        int b=Color.blue(data);
        rgbView.setRgb(r,g,b);
    }

    final void sendRgbwColor(int color, float value){
        int r = Color.red(color);
        int g = Color.green(color);
        int b = Color.blue(color);
        // Types 4, 51 and 129 send the builder form with its flag true as one remote request,
        // action 0x04, to the first address; other types send nothing.
        switch (deviceType){
            case 4:
            case 51:
            case 129:
                byte[] cmd = CommandBuilder.buildColorCommand(r,g,b,(int)(value*255f),true);
                sendRemoteCommand(cmd,0x04,addresses[0]);
                break;
            default:
        }
    }

    private void loadDevice(String deviceName) {
        showProgress(getString(R.string.txt_Loading));
        new DeviceStateLoadTask(this).execute(deviceName);
    }

    /**
     * Remote mode sends one power request and waits for its callback; local mode broadcasts the
     * command at once.
     */
    final void setPower(boolean on){
        if(remoteControl){
            sendRemotePower(on);
        }else{
            applyPowerState(on);
        }
    }

    /**
     * Exactly one of the two buttons is visible: on shows powerOnButton, off shows powerOffButton.
     * Both buttons share clickListener.
     */
    final void updatePowerButtons(boolean poweron) {
        if (poweron) {
            powerOffButton.setVisibility(View.INVISIBLE);
            powerOnButton.setVisibility(View.VISIBLE);
        } else {
            powerOffButton.setVisibility(View.VISIBLE);
            powerOnButton.setVisibility(View.INVISIBLE);
        }
    }

    private void queryRemoteState(){
        showProgress(getString(R.string.txt_Loading));
        // Action 0x0e carries the state query, and LampStateCallback2 receives the reply.
        DeviceApi.sendDataCommandInBackground(addresses[0], CommandBuilder.buildQueryCommand(), 0x0e,new LampStateCallback2(this));
    }

    /**
     * Must run after setContentView and after title is read from the intent, because it looks up
     * views and sets the title text.
     */
    private void bindViews(){
        titleView = (TextView)findViewById(R.id.rgbwufo_povlamp_title);
        lightValueView = (TextView)findViewById(R.id.rgbwufo_povlamp_tvLightValue);
        warmValueView = (TextView)findViewById(R.id.rgbwufo_povlamp_tvWarmValue);

        lightSeekBar = (SeekBar)findViewById(R.id.rgbwufo_povlamp_seekBarLight);
        warmSeekBar = (SeekBar)findViewById(R.id.rgbwufo_povlamp_seekBarWarm);

        powerOffButton = (ImageButton)findViewById(R.id.rgbwufo_povlamp_btnPowerOff);
        powerOnButton = (ImageButton)findViewById(R.id.rgbwufo_povlamp_btnPowerOn);
        ImageButton timerButton = (ImageButton)findViewById(R.id.rgbwufo_povlamp_btnClock);

        ImageView imgBackButton = (ImageView)findViewById(R.id.rgbwufo_povlamp_imageViewBack);

        colorWheel = (HSVColorWheel)findViewById(R.id.rgbwufo_povlamp_hSVColorWheel1);

        rgbView = (RGBView)findViewById(R.id.rgbwufo_povlamp_rGBView1);

        imgBackButton.setOnClickListener(clickListener);
        timerButton.setOnClickListener(clickListener);
        powerOffButton.setOnClickListener(clickListener);
        powerOnButton.setOnClickListener(clickListener);

        titleView.setText(title);

        lightSeekBar.setOnSeekBarChangeListener(lightSeekListener);
        warmSeekBar.setOnSeekBarChangeListener(warmSeekListener);
        colorWheel.setListener(new ColorWheelListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_rgbwufo_povlamp);

        // Without an AddressList extra addressList is null and size() throws, so any launcher must
        // supply it.
        addressList = getIntent().getStringArrayListExtra("AddressList");
        addresses = new String[addressList.size()];
        addresses = addressList.toArray(addresses);
        title = getIntent().getStringExtra("Title");
        remoteControl = getIntent().getBooleanExtra("IsRemoteControl",false);
        deviceType = getIntent().getIntExtra("DeviceType", 0);
        // The extra key is spelled ProtocalType. When the extra is absent protocolType falls back
        // to 3, which applyPowerState handles in its default branch.
        protocolType = getIntent().getIntExtra("ProtocalType", 3);

        bindViews();

        // Views are bound before either query so that the reply has controls to fill.
        if(remoteControl){
            queryRemoteState();
        }
        else{
            queryLocalState();
        }
    }

    /**
     * When DeviceManager does not know the address, nothing loads and no progress dialog appears,
     * so the controls keep their defaults.
     */
    private void queryLocalState(){
        LedDeviceInfo deviceInfo = DeviceManager.getInstance().findByIp(addresses[0]);

        if (deviceInfo != null) {
            loadDevice(deviceInfo.getIp());
        }
    }

    /**
     * Codes -1, -2, 3, 4 and 6 replace message with a localized text; any other code shows the
     * given message unchanged.
     */
    public void showErrorMessage(String title,int errorCode,String message){
        if (errorCode == -1) {
            message = getString(R.string.led_errorcode_localneworkerror);
            this.activity.showMessage(title, message);
        } else if (errorCode == -2) {
            message = getString(R.string.led_errorcode_localservererror);
            this.activity.showMessage(title, message);
        } else if (errorCode == 3) {
            message = getString(R.string.led_errorcode_remote_sessiontimeout);
            this.activity.showMessage(title, message);
        } else if (errorCode == 4) {
            message = getString(R.string.led_errorcode_remote_devicenoreponse);
            this.activity.showMessage(title, message);
        } else if (errorCode == 6) {
            message = getString(R.string.led_errorcode_remote_deviceoffline);
            this.activity.showMessage(title, message);
        } else {
            this.activity.showMessage(title, message);
        }
    }

    /**
     * Same mapping as showErrorMessage, plus code 5.
     */
    protected void showRemoteError(String title, int errorCode, String message, int action) {
        if (errorCode == -1) {
            message = getString(R.string.led_errorcode_localneworkerror);
            this.activity.showMessage(title, message);
        } else if (errorCode == -2) {
            message = getString(R.string.led_errorcode_localservererror);
            this.activity.showMessage(title, message);
        } else if (errorCode == 3) {
            message = getString(R.string.led_errorcode_remote_sessiontimeout);
            this.activity.showMessage(title, message);
        } else if (errorCode == 4) {
            message = getString(R.string.led_errorcode_remote_devicenoreponse);
            this.activity.showMessage(title, message);
        } else if (errorCode == 6) {
            message = getString(R.string.led_errorcode_remote_deviceoffline);
            this.activity.showMessage(title, message);
        } else if (errorCode == 5) {
            message = getString(R.string.led_errorcode_remote_serviceerror);
            this.activity.showMessage(title, message);
        } else {
            this.activity.showMessage(title, message);
        }
    }

    public void sendRemoteCommand(byte[] command, int action, String address) {
        // While a progress dialog is up the command is dropped, so rapid input sends at most one
        // request at a time.
        if(isProgressShowing()) return;

        showProgress(getString(R.string.txt_Loading));
        DeviceApi.sendDataCommandInBackground(address, command, action, new PovLampCallback(this));
    }

    public  void applyPowerState(boolean ispower){
        DeviceManager deviceManager=DeviceManager.getInstance();
        if(deviceManager!=null){
            byte[] cmd;
            // protocolType 2 uses DeviceCommands and leaves the power buttons as they are. 1 uses
            // CommandCodec, and 3 or any other value uses the builder with its flag false; both of
            // these update the buttons at once.
            switch (protocolType) {
                case 2:
                    cmd = DeviceCommands.buildPowerCommand(ispower);
                    deviceManager.sendCommandToAll(addresses, cmd);
                    break;
                case 1:
                    cmd = CommandCodec.buildPowerCommand(ispower);
                    deviceManager.sendCommandToAll(addresses, cmd);
                    updatePowerButtons(ispower);
                    break;
                default:
                    cmd = CommandBuilder.buildPowerCommand(ispower,false);
                    deviceManager.sendCommandToAll(addresses, cmd);
                    updatePowerButtons(ispower);
            }

            // Each known device's cached state takes the new power state, and listeners are
            // notified once per updated device.
            for (String address:addresses) {
                // Addresses that are not known devices are skipped.
                LedDeviceInfo device = DeviceManager.getInstance().findByIp(address);
                if (device != null && device.getState() != null) {
                    device.getState().setOn(ispower);
                    deviceManager.notifyChanged();
                }
            }
        }
    }

    /**
     * Sends even while a progress dialog is showing. The builder flag is true for the remote form,
     * and PowerStateCallback2 is given the requested state.
     */
    protected void sendRemotePower(boolean ispower){
        showProgress(getString(R.string.txt_Loading));
        DeviceApi.sendDataCommandInBackground(addresses[0], CommandBuilder.buildPowerCommand(ispower,true), 0x04, new PowerStateCallback2(this, ispower));
    }
}
