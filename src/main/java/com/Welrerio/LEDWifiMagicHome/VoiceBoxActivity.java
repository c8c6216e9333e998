/*
 * Screen listing voice box devices for the addresses passed in the AddressList extra. onCreate
 * copies that list into the addresses array, binds the views and starts a load at once, and the
 * refresh button can repeat it. Each load or send shows a loading progress, then runs as a
 * background task that is given this activity. The VoiceScanHandler is built in the constructor,
 * and the destroyed flag is set in onDestroy.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Data.VoiceBoxOnlineDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;

import java.util.ArrayList;

import smb.android.controls.SMBActivityBase;

public class VoiceBoxActivity extends SMBActivityBase {

    LinearLayout layout;

    ImageButton refreshButton;
    ProgressBar scanProgress;
    TextView scanInfo;
    ListView deviceListView;

    String[] addresses;
    Handler uiHandler;

    boolean destroyed = false;
    VoiceBoxActivity self = this;
    boolean searching = false;


    public VoiceBoxActivity() {
        // Created in the constructor, so the handler exists before onCreate runs.
        uiHandler = new VoiceScanHandler(this);
    }

    void showDeviceMenu(VoiceBoxOnlineDeviceInfo voiceDeviceItem) {
        ArrayList<ListValueItem> list = new ArrayList<>();
        // Values 1 to 3 identify the three actions for the VoiceBoxItemDialog that handles the
        // choice.
        list.add(new ListValueItem(1, "修改位置名称"));
        list.add(new ListValueItem(2, "修改编号"));
        list.add(new ListValueItem(3, "删除这个设备"));

        VoiceBoxItemDialog popup = new VoiceBoxItemDialog(this, self, voiceDeviceItem);
        popup.setItems(list);
        popup.showPopup(layout);
    }

    final void refreshDevices() {
        showProgress(getString(R.string.txt_Loading));
        (new VoiceBoxLoadTask(this)).execute(addresses);
    }

    private void bindViews() {
        layout = (LinearLayout) findViewById(R.id.activity_voicebox_lay);
        refreshButton = (ImageButton) findViewById(R.id.activity_voicebox_refreshs);
        // The menu button is only held in a local variable, since it needs nothing but its
        // listener.
        ImageButton menuButton = (ImageButton) findViewById(R.id.activity_voicebox_btnMenu);
        scanProgress = (ProgressBar) findViewById(R.id.activity_voicebox_progBarScanning);
        scanInfo = (TextView) findViewById(R.id.activity_voicebox_tvScanInfo);
        deviceListView = (ListView) findViewById(R.id.activity_voicebox_listView1);

        refreshButton.setOnClickListener(new VoiceStartClickListener(this));
        menuButton.setOnClickListener(new VoiceBoxCloseListener(this));
    }

    public void sendData(byte[] content) {
        // Sends to the first address only, so the addresses array must not be empty.
        showProgress(getString(R.string.txt_Loading));
        (new VoiceBoxSendTask(this, content)).execute(addresses[0]);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_voicebox);

        Intent intent = getIntent();
        ArrayList<String> address = intent.getStringArrayListExtra("AddressList");
        // The AddressList extra must be present, since its size is read directly; toArray then
        // fills the pre-sized array.
        addresses = new String[address.size()];
        addresses = address.toArray(addresses);

        bindViews();
        refreshDevices();
    }

    @Override
    protected void onDestroy() {
        destroyed = true;
        super.onDestroy();
    }
}
