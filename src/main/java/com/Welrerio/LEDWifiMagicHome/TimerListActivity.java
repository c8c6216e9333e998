/*
 * Lists the timers stored on one or more LED controllers and lets the user add, edit and delete
 * them. Device type, version, protocol, wiring and addresses come from the launching intent, and
 * the list loads through an AsyncTask locally or through DeviceApi remotely, as IsRemoteControl
 * decides. The tasks and callbacks created here report back through refreshList and the error
 * helpers. Editors start with request code 1, so a result of 1 reloads the list. Saves and deletes
 * send the whole timer list, rebuilt without any removed item, as one command.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.Model.TimerDetailItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.adapter.TimerItemAdapter;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

import java.util.ArrayList;
import java.util.Arrays;

import smb.android.controls.SMBActivityBase;

public class TimerListActivity extends SMBActivityBase {
    LinearLayout rootLayout;
    ImageButton backButton;
    TextView titleView, deviceTimeView;
    Button addTimerButton;
    ListView listView;
    TimerItemAdapter timerAdapter;
    /**
     * Last list received from a device; editors get it in their bundle, and saves and deletes
     * build new lists from it.
     */
    ArrayList<TimerDetailItem> timerItems;
    boolean isRemoteControl;// 是否远程调用
    int deviceType, minDeviceVersion, wiringType;// 设备类型，最小版本号，接线方式
    int protocolType;
    /**
     * Address for local loads: the first address, or in a mixed type 68 group the first device
     * with product id 84 or a version below 7.
     */
    String firstAddress;
    String[] addresses;
    /**
     * Only read by isSunModeSupported in remote mode, where devices cannot be looked up locally.
     */
    int ledVersionNum;
    TimerListActivity self = this;

    public void showRemoteError(String message, int errorCode, String detailInfo) {
        // Codes -1, -2, 3 and 4 replace detailInfo with a localized text; any other code keeps the
        // caller's text, for example code 200 with its own message.
        if ( errorCode == -1) {
            detailInfo = (String) self.getText(R.string.Remote_errorCode1);
        } else if (errorCode == -2) {
            detailInfo = (String) self.getText(R.string.Remote_errorCode2);
        } else if (errorCode == 3) {
            detailInfo = (String) self.getText(R.string.Remote_errorCode3);
        } else if (errorCode == 4) {
            detailInfo = (String) self.getText(R.string.Remote_errorCode4);
        }
        self.showMessage(message, detailInfo);
    }

    protected void showLocalError(String message, int errorCode, String detailInfo, int deviceCode) {
        // Same pattern as showRemoteError with a wider set: -1, -2, 3, 4, 5 and 6 each pick a
        // localized text, and other codes keep detailInfo.
        if (errorCode == -1) {
            detailInfo = this.getString(R.string.led_errorcode_localneworkerror);
        } else if (errorCode == -2) {
            detailInfo = this.getString(R.string.led_errorcode_localservererror);
        } else if (errorCode == 3) {
            detailInfo = this.getString(R.string.led_errorcode_remote_sessiontimeout);
        } else if (errorCode == 4) {
            detailInfo = this.getString(R.string.led_errorcode_remote_devicenoreponse);
        } else if (errorCode == 6) {
            detailInfo = this.getString(R.string.led_errorcode_remote_deviceoffline);
        } else if (errorCode == 5) {
            detailInfo = this.getString(R.string.led_errorcode_remote_serviceerror);
        }
        self.showMessage(message, detailInfo);
    }

    public void initViews() {
        rootLayout = (LinearLayout) findViewById(R.id.activity_timerlist_layoutRoot);
        backButton = (ImageButton) findViewById(R.id.activity_timerlist_btnBack);
        titleView = (TextView) findViewById(R.id.activity_timerlist_tvTitle);
        deviceTimeView = (TextView) findViewById(R.id.activity_timerlist_tvDeviceTime);
        addTimerButton = (Button) findViewById(R.id.activity_timerlist_btnAddTimer);
        listView = (ListView) findViewById(R.id.list);
        // The ListView shows this view while its adapter has no rows.
        View emptyView = findViewById(android.R.id.empty);
        listView.setEmptyView(emptyView);

        // Each listener is given this activity so it can call back into it.
        backButton.setOnClickListener(new FinishClickListener2(this));
        addTimerButton.setOnClickListener(new TimerAddClickListener(this));
        listView.setOnItemClickListener(new TimerItemClickListener(this));
        deviceTimeView.setOnClickListener(new TimerListClickListener(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1 && resultCode == 1) {  //刷新定时列表
            // Remote mode reloads from the first address; local mode uses firstAddress as chosen
            // in onCreate.
            if (isRemoteControl)
                loadRemoteTimers(addresses[0]);
            else
                loadTimerList(firstAddress);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置使用的布局
        setContentView(R.layout.activity_timerlist);

        Intent intent = this.getIntent();
        deviceType = intent.getIntExtra("DeviceType", 0);
        // 0xff is used when the caller passes no minimum version.
        minDeviceVersion = this.getIntent().getIntExtra("MinDeviceVersion", 0xff);
        protocolType = this.getIntent().getIntExtra("ProtocalType", 3);
        // The caller must supply AddressList with at least one entry, because later steps read
        // addresses[0].
        ArrayList<String> oldList = getIntent().getStringArrayListExtra("AddressList");
        addresses = new String[oldList.size()];
        addresses = oldList.toArray(addresses);
        isRemoteControl = getIntent().getBooleanExtra("IsRemoteControl", false);
        wiringType = this.getIntent().getIntExtra("WiringType", -1);
        ledVersionNum = this.getIntent().getIntExtra("LEDVersionNum", 0);

        //判断设备控制类是否为空
        DeviceManager manager = DeviceManager.getInstance();
        // Devices cannot be looked up without a manager, so the screen goes back to
        // DeviceListActivity with clear-top and the BackClearTopAndScan action.
        if (manager == null) {
            Intent intett = new Intent(self.getActivity(), DeviceListActivity.class);
            intett.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intett.setAction("BackClearTopAndScan");
            startActivity(intett);
            self.getActivity().finish();
            // Returning skips initViews and loading, since this activity is finishing.
            return;
        }

        //初始化控件
        initViews();

        if (!isRemoteControl) {
            firstAddress = this.addresses[0];
            //多个设备时，取第一个产品类型为84或版本号小于7的设备
            if (addresses.length > 1 && deviceType == 68
                    && DeviceManager.getInstance().findByIp(addresses[0]).getVersion() >= 7) {
                // For example, with addresses A and B, type 68 and A at version 7 or above, B
                // becomes firstAddress if its product id is 84 or its version is below 7; if none
                // matches, A stays.
                for (String address : addresses) {
                    LedDeviceInfo stateInfo = DeviceManager.getInstance().findByIp(address);
                    if (stateInfo.getProductId() == 84 || stateInfo.getVersion() < 7) {
                        firstAddress = address;
                        break;
                    }
                }
            }
            loadTimerList(firstAddress);
        } else {
            loadRemoteTimers(this.addresses[0]);
        }
    }

    /**
     * 加载本地定时器列表
     */
    final void loadTimerList(String firstAddress) {
        // Progress shows until the task ends; LoadTimerTask gets the address both at construction
        // and as its execute argument.
        showProgress(getString(R.string.txt_Loading));
        LoadTimerTask task = new LoadTimerTask(TimerListActivity.this, firstAddress);
        task.execute(firstAddress);
    }

    /**
     * 加载远程定时器列表
     */
    final void loadRemoteTimers(String address) {
        showProgress(getString(R.string.txt_Loading));
        // 根据设备类型获取对应的响应码
        int code = !LedDeviceInfo.isSpecialType(deviceType) && deviceType != 37 ? 88 : 94;
        // For example type 37 expects response code 94, and a type that is neither special nor 37
        // expects 88; TimerLoadCallback keeps the address for its follow-up work.
        DeviceApi.sendDataCommandInBackground(address, CommandBuilder.buildTimerQueryCommand(true),
                code, new TimerLoadCallback(TimerListActivity.this, address));
    }

    final void reloadTimers(String address) {
        // Nothing is sent before a list has been loaded.
        if (this.timerItems != null) {
            ArrayList<TimerDetailItem> list = new ArrayList<>(this.timerItems);
            showProgress(getString(R.string.txt_Loading));
            byte[] command;
            // Special types and type 37 use the extended list format; both formats expect response
            // code 4 and end in TimerSaveCallback.
            if (LedDeviceInfo.isSpecialType(deviceType) || deviceType == 37) {
                command = CommandBuilder.buildExtendedTimerListCommand(list, true);
            } else {
                command = CommandBuilder.buildTimerListCommand(list, true);
            }
            DeviceApi.sendDataCommandInBackground(address, command, 4,
                    new TimerSaveCallback(TimerListActivity.this));
        }
    }

    final void showSunModePopup() {
        //1。显示窗口
        ArrayList<ListValueItem> list = new ArrayList<>();
        // Values 0, 1 and 2 identify the normal, sunrise and sunset timer kinds;
        // TimerListOptionPicker handles the choice.
        list.add(new ListValueItem(0, getString(R.string.TIMER_SUN_Title_Normal)));
        list.add(new ListValueItem(1, getString(R.string.TIMER_SUN_Title_Sunrise)));
        list.add(new ListValueItem(2, getString(R.string.TIMER_SUN_Title_Sunset)));
        ActionSheetPopup popup = new TimerListOptionPicker(this, self);
        popup.setItems(list);
        popup.showPopup(rootLayout);
    }

    /**
     * 判断当前设备是否支持日出日落
     */
    final boolean isSunModeSupported() {
        // Remote mode cannot look devices up, so it relies on the type and the version number
        // passed in the intent.
        if (isRemoteControl) {
            //设备类型为68，并且版本号大于6
            return deviceType == 68 && ledVersionNum > 6;
        }
        if (deviceType != 68) {
            return false;
        }
        //第一个设备
        LedDeviceInfo deviceItem = DeviceManager.getInstance().findByIp(addresses[0]);
        int version = deviceItem.getVersion();
        if (version < 7) {
            return false;
        }
        for (String address : addresses) {
            //判断每一台设备是否是同一个控制器
            LedDeviceInfo item = DeviceManager.getInstance().findByIp(address);
            int productId = item.getProductId();
            // Each address must be a type 68 controller at version 7 or above; for example,
            // versions 7 and 6 in one group give false.
            if (productId != 68 || item.getVersion() < 7) {
                return false;
            }
        }
        return true;
    }

    /**
     * Writes the current timer list to all the given addresses through SaveTimerTask, with a
     * progress dialog shown meanwhile.
     */
    void loadTimers(String[] addresses) {
        ArrayList<TimerDetailItem> items = this.timerItems;
        showProgress(this.getString(R.string.txt_Loading));
        SaveTimerTask task = new SaveTimerTask(this, items, addresses);
        task.execute();
    }

    /**
     * 加载本地定时器时钟
     *
     * @param mac 设备地址
     */
    final void loadDeviceTime(String mac) {
        // The label shows the loading text until LoadTimerClockTask replaces it.
        deviceTimeView.setText(getString(R.string.txt_Loading));
        LoadTimerClockTask task = new LoadTimerClockTask(TimerListActivity.this);
        task.execute(mac);
    }

    /**
     * 加载远程定时器时钟
     */
    final void queryDeviceTimeRemote(String address) {
        deviceTimeView.setText(getString(R.string.txt_Loading));
        // A clock query that expects response code 12; TimerLoadCallback2 parses the reply into
        // the time label.
        byte[] command = CommandBuilder.buildClockSyncCommand(true);
        DeviceApi.sendDataCommandInBackground(address, command, 12,
                new TimerLoadCallback2(TimerListActivity.this));
    }

    void deleteTimerLocal(String[] addresses, TimerDetailItem item) {
        // The whole list minus the item is sent instead of a single delete; remove goes by equals,
        // and timerItems itself is left unchanged here.
        ArrayList<TimerDetailItem> list = new ArrayList(timerItems);
        list.remove(item);
        showProgress(getString(R.string.txt_Loading));
        DeleteTimerTask task = new DeleteTimerTask(TimerListActivity.this, list, addresses);
        task.execute();
    }

    void refreshList(ArrayList<TimerDetailItem> timerItems) {
        this.timerItems = timerItems;
        // A new adapter is built on every refresh, with deviceType and wiringType for row display.
        this.timerAdapter = new TimerItemAdapter(self, timerItems, deviceType, wiringType);
        listView.setAdapter(this.timerAdapter);
        // At most six timers: for example a count of 5 shows the add button and a count of 6 hides
        // it.
        addTimerButton.setVisibility(timerItems.size() < 6 ? View.VISIBLE : View.INVISIBLE);
    }

    void deleteTimerRemote(String address, TimerDetailItem item) {
        ArrayList<TimerDetailItem> list = new ArrayList(timerItems);
        list.remove(item);
        showProgress(getString(R.string.txt_Loading));
        byte[] command;
        int code;
        // Both formats expect response code 4; TimerLoadCallback3 gets the address for its
        // follow-up work.
        if (LedDeviceInfo.isSpecialType(deviceType) || deviceType == 37) {
            command = CommandBuilder.buildExtendedTimerListCommand(list, true);
            code = 4;
        } else {
            command = CommandBuilder.buildTimerListCommand(list, true);
            code = 4;
        }
        DeviceApi.sendDataCommandInBackground(address, command, code, new TimerLoadCallback3(TimerListActivity.this, address));
    }

    void openTimerEditor(TimerDetailItem obj) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("AddressList", new ArrayList(Arrays.asList(addresses)));
        bundle.putParcelableArrayList("TimerItems", timerItems);
        bundle.putInt("DeviceType", deviceType);
        bundle.putBoolean("IsRemoteControl", isRemoteControl);
        bundle.putInt("MinDeviceVersion", minDeviceVersion);
        bundle.putInt("ProtocalType", protocolType);
        bundle.putInt("WiringType", wiringType);
        // EditUniID is set only for an existing item; a null item leaves it out.
        if (obj != null)
            bundle.putString("EditUniID", obj.uuid);
        Intent intent;
        // Types 160 and 161 use TimerEditLampHolderActivity; every other type uses
        // TimerEditActivity.
        if (deviceType != 161
                && deviceType != 160) {
            intent = new Intent(self.getActivity(), TimerEditActivity.class);
        } else {
            intent = new Intent(self.getActivity(), TimerEditLampHolderActivity.class);
        }
        intent.putExtras(bundle);
        // Request code 1 matters: onActivityResult reloads only for request 1 with result 1.
        self.getActivity().startActivityForResult(intent, 1);
    }

    void confirmDelete(TimerDetailItem obj) {
        // The delete runs in TimerDeleteConfirmListener only after the user confirms.
        self.showYesNoDialog(getString(R.string.str_Note), getString(R.string.TIMER_Item_Delete_Ask),
                new TimerDeleteConfirmListener(this, obj));
    }

    void openSunModeEditor(TimerDetailItem obj, int sunIndex) {
        Bundle bundle = new Bundle();
        bundle.putStringArrayList("AddressList", new ArrayList(Arrays.asList(addresses)));
        bundle.putParcelableArrayList("TimerItems", timerItems);
        bundle.putInt("DeviceType", deviceType);
        bundle.putBoolean("IsRemoteControl", isRemoteControl);
        bundle.putInt("MinDeviceVersion", minDeviceVersion);
        bundle.putInt("ProtocalType", protocolType);
        bundle.putInt("WiringType", wiringType);
        if (obj != null)
            bundle.putString("EditUniID", obj.uuid);
        // The bundle matches openTimerEditor's, plus SunMode holding sunIndex.
        bundle.putInt("SunMode", sunIndex);
        Intent intent = new Intent(self.getActivity(), TimerEditSunModeActivity.class);
        intent.putExtras(bundle);
        self.getActivity().startActivityForResult(intent, 1);
    }
}
