/*
 * Shows and changes the remote-access binding of one LED device for the signed-in account.
 * onCreate finds the device through DeviceManager by the "IpAddress" extra, builds the views, then
 * starts loadRemoteStatus. refreshView draws the checkbox, status text and bound-user list from
 * remoteState and _accounts, and the binding calls read remoteState.macId, so these methods need
 * remoteState set before they run. Each network action first calls showProgress and hands this
 * activity to a callback object. requestAuthorization and switchRemote both send WebApi.bindModule
 * a module record built from deviceInfo and the default time zone.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserAccount;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.adapter.UserAccountAdapter;
import com.Welrerio.LEDWifiMagicHome.command2.WebApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands.TcpStatus;

import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import smb.android.controls.AutofitTextView;

public class SettingDeviceRemoteActivityForAccount extends LEDActivityBase {

    /**
     * Alias of this, passed to WebApi calls and the action sheet wherever the activity itself is
     * needed.
     */
    SettingDeviceRemoteActivityForAccount self = this;

    ArrayList<SOUserDevice> _userDevices = new ArrayList<SOUserDevice>();
    /**
     * Accounts bound to the device; containsUser searches it and refreshView gives it to the list
     * adapter.
     */
    List<SOUserAccount> _accounts = new ArrayList<SOUserAccount>();
    /**
     * Filled from the "user_id" extra before init_views runs, and compared with account UserIDs to
     * decide whether a row is the current user.
     */
    private String _userId = "";

    LinearLayout _layoutRoot;

    ImageButton _btnBack;
    AutofitTextView _tvTitle;
    TextView _tvDeviceTitle;

    TextView _a_set_remote_dev_tvAppearance;
    TextView _tvRemoteStatus;
    TextView _a_set_remote_dev_tvUserId;

    CheckBox _chkOpenRemote;

    LinearLayout _layoutMyAuthor;
    TextView _tvMyAuthInfo;
    Button _btnAuthor;

    LinearLayout _layoutAuthorList;
    ListView _list;
    UserAccountAdapter _listAdapter;

    String macAddress;
    String ipAddress;
    LedDeviceInfo deviceInfo;

    /**
     * Read for tcpEnabled, keepAlive and macId; none of the shown methods assigns it.
     */
    TcpStatus remoteState;

    /**
     * Reset to 0 when a fresh authorization starts and raised by one on each counted retry.
     */
    int authCount = 0;

    /**
     * Needs _userId already set, since it writes it into the user-id text view. Both authorization
     * sections start hidden, and only refreshView's enabled branch shows them again.
     */
    public void init_views() {
        _layoutRoot = (LinearLayout) findViewById(R.id.activity_set_remote_dev_layoutRoot);
        _layoutMyAuthor = (LinearLayout) findViewById(R.id.activity_set_remote_dev_layoutMyAuthor);
        _layoutAuthorList = (LinearLayout) findViewById(R.id.activity_set_remote_dev_layoutAuthorList);

        _btnBack = (ImageButton) findViewById(R.id.activity_set_remote_dev_btnBack);
        _tvTitle = (AutofitTextView) findViewById(R.id.activity_set_remote_dev_tvTitle);
        _tvDeviceTitle = (TextView) findViewById(R.id.activity_set_remote_dev_tvDeviceTitle);
        _a_set_remote_dev_tvAppearance = (TextView) findViewById(R.id.a_set_remote_dev_tvAppearance);
        _tvRemoteStatus = (TextView) findViewById(R.id.activity_set_remote_dev_tvRemoteStatus);
        _a_set_remote_dev_tvUserId = (TextView) findViewById(R.id.a_set_remote_dev_tvUserId);
        _chkOpenRemote = (CheckBox) findViewById(R.id.activity_set_remote_dev_chkOpenRemote);


        _tvMyAuthInfo = (TextView) findViewById(R.id.activity_set_remote_dev_tvMyAuthInfo);
        _btnAuthor = (Button) findViewById(R.id.activity_set_remote_dev_btnAuthor);

        _list = (ListView) findViewById(R.id.list);
        View emptyView = findViewById(android.R.id.empty);
        // The ListView shows this view by itself whenever the adapter has no rows.
        _list.setEmptyView(emptyView);

        _layoutMyAuthor.setVisibility(View.GONE);
        _layoutAuthorList.setVisibility(View.GONE);

        _a_set_remote_dev_tvUserId.setText(_userId);

        _chkOpenRemote.setOnClickListener(new RemoteAccountToggleListener(this));
        _btnBack.setOnClickListener(new AccountCloseClickListener(this));

        _list.setOnItemClickListener(new AccountItemClickListener(this));

        _btnAuthor.setOnClickListener(new AccountClickListener(this));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_remote_dev);

        DeviceManager mgr = DeviceManager.getInstance();
        // Without a DeviceManager instance the screen cannot resolve the device, so it returns to
        // the device list with the same clear-top intent as backToDeviceList and stops before any
        // lookup.
        if (mgr == null) {
            Intent intent = new Intent(this.getActivity(), DeviceListActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setAction("BackClearTopAndScan");

            this.startActivity(intent);
            this.getActivity().finish();
            return;
        }

        _userId = getIntent().getStringExtra("user_id");
        macAddress = getIntent().getStringExtra("MacAddress");
        ipAddress = getIntent().getStringExtra("IpAddress");
        // The lookup key passed to findByIp is the "IpAddress" extra, not "MacAddress"; a null
        // result closes the screen with a toast before any view is touched.
        deviceInfo = DeviceManager.getInstance().findByIp(ipAddress);
        if (deviceInfo == null) {
            Toast.makeText(getActivity(), getString(R.string.java_can_not_find_ip)
                            + ":" + ipAddress + "," + getString(R.string.java_pls_restart_appp),
                    Toast.LENGTH_LONG).show();

            finish();
            return;
        }

        init_views();

        String s = deviceInfo.getName();
        // A null or empty name falls back to the Unnamed string, so the title reads like
        // "Unnamed(" + MAC + ")".
        if (s == null || s.equalsIgnoreCase(""))
            s = getString(R.string.str_Unnamed);
        _tvDeviceTitle.setText(s +
                "(" + deviceInfo.getMac() + ")");

        loadRemoteStatus();
    }

    /**
     * Builds a one-entry sheet whose only item, id 1, is the delete-binding action;
     * RemoteUserPicker receives both the activity and the chosen account and is anchored on the
     * root layout.
     */
    void showAccountOptions(SOUserAccount account) {
        ArrayList<ListValueItem> items = new ArrayList<ListValueItem>();
        items.add(new ListValueItem(
                1, getString(R.string.ETUserRemete_DeleteBound)));

        ActionSheetPopup popup
                = new RemoteUserPicker(this, self, account);
        popup.setItems(items);
        popup.showPopup(_layoutRoot);
    }

    void requestAuthorization(boolean fromCounter) {

        // true marks a retry: the counter goes up and no new progress dialog opens. false opens
        // the progress dialog and restarts the count at 0.
        if (fromCounter)
            authCount += 1;
        else {
            showProgress(getString(R.string.remote_GettingAuth));
            authCount = 0;
        }

        // MacAddress is filled from getMac.
        SOModuleItem p = new SOModuleItem();
        p.DeviceType = deviceInfo.getProductId();
        p.LedVersionNum = deviceInfo.getVersion();
        p.ModuleID = deviceInfo.getModel();
        p.MacAddress = deviceInfo.getMac();

        TimeZone tz = TimeZone.getDefault();
        p.TimeZoneID = tz.getID();
        // TimeZone returns milliseconds, so dividing by 1000 sends seconds: a UTC+8 zone's raw
        // offset of 28,800,000 ms becomes 28800.
        p.DSToffset = tz.getDSTSavings() / 1000;
        p.RawOffset = tz.getRawOffset() / 1000;

        WebApi.bindModule(self, p, remoteState.macId,
                new RemoteAuthCallback(this));
    }

    /**
     * userId must not be null because equals is called on it. The current user's own binding goes
     * through unbindMe with the tag only; any other user's goes through unbindUser with tag and
     * id, and each path has its own callback.
     */
    final void updateAuthor(String userId, String userTag) {

        showProgress(getString(R.string.txt_Loading));

        if (userId.equals(_userId)) {

            // 删除我的记录
            WebApi.unbindMe(userTag, new RemoteAccountCallback2(this));
        } else {
            // 删除记录
            WebApi.unbindUser(self, userTag, userId, new AccountBooleanResultListener2(this));
        }

    }

    /**
     * Linear search that returns the first account whose UserID matches, or null when none does;
     * each account's UserID must be non-null.
     */
    private SOUserAccount containsUser(String userId) {
        for (SOUserAccount u : _accounts)
            if (u.UserID.equals(userId))
                return u;

        return null;
    }

    /**
     * Always unbinds the current user by userTag, the same call as updateAuthor's own-user branch
     * but with RemoteAccountCallback as the result handler.
     */
    final void unbindAccount(String userId, String userTag) {

        showProgress(getString(R.string.txt_Loading));

        // 删除我的记录
        WebApi.unbindMe(userTag, new RemoteAccountCallback(this));

    }

    final void refreshView() {

        _chkOpenRemote.setChecked(remoteState.tcpEnabled);

        // Only the enabled branch changes the layouts' visibility; the disabled branch changes
        // just the status text. keepAlive chooses between the online and offline labels.
        if (remoteState.tcpEnabled) {

            // 显示授权相关界面
            _layoutMyAuthor.setVisibility(View.VISIBLE);
            _layoutAuthorList.setVisibility(View.VISIBLE);

            if (remoteState.keepAlive)
                _tvRemoteStatus.setText(getString(R.string.ETAcctCell_HasBound_Online));
            else
                _tvRemoteStatus.setText(getString(R.string.ETAcctCell_HasBound_Offline));

        } else
            _tvRemoteStatus.setText(getString(R.string.remote_remotestatus_off));

        // 更新授权
        if (containsUser(_userId) == null) {

            _tvMyAuthInfo.setText(getString(R.string.remote_myauthor_not_author));

            _tvMyAuthInfo.setText(getString(R.string.ETUserRemete_UnBound));
            _btnAuthor.setVisibility(View.VISIBLE);
        } else {
            _tvMyAuthInfo.setText(getString(R.string.remote_myauthor_hasauthor));

            _tvMyAuthInfo.setText(getString(R.string.ETUserRemete_HasBound));
            _btnAuthor.setVisibility(View.GONE);
        }

        // 更新授权用户列表
        _listAdapter = new UserAccountAdapter(this, _accounts);
        _list.setAdapter(_listAdapter);
    }

    final void backToDeviceList() {

        Intent intent = new Intent(this.getActivity(), DeviceListActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.setAction("BackClearTopAndScan");

        this.startActivity(intent);
        this.getActivity().finish();
    }

    // 加载远程授权信息
    final void loadRemoteSettings() {

        showProgress(getString(R.string.txt_Loading));

        WebApi.getBoundUsers(macAddress, new AccountListResultListener(this));
    }

    final void loadRemoteStatus() {

        showProgress(getString(R.string.txt_Loading));
        // The task is given the IP from the intent, the same key that was used to find deviceInfo.
        new LoadDeviceSettingsTask(this).execute(ipAddress);
    }

    final void checkDeviceOnline() {

        showProgress(getString(R.string.txt_Loading));

        new SaveRemoteAccountTask(this).execute(ipAddress);
    }

    /**
     * Opens a horizontal dialog from 0 to 100 that the user cannot cancel. The dialog is passed
     * only to RemoteAccountProgressCallback, so closing it is up to that callback.
     */
    final void waitForRemoteReset() {

        // 显示刷新进度
        final ProgressDialog mProgressDialog = new ProgressDialog(this);

        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage(getString(R.string.remote_waitingforreset_msg_colseRemote));
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // 设置进度
        ProgressTracker t = new ProgressTracker();
        t.setListener(
                new RemoteAccountProgressCallback(this,
                        mProgressDialog));
        // Same start value as openRemoteStep2; only the message and the callback class differ
        // between the two.
        t.start(20000);
    }

    final void loadUserDevices() {
        showProgress(getString(R.string.txt_Loading));
        new SaveDeviceRemoteTask(this).execute(ipAddress);
    }

    /**
     * Progress dialog and tracker set up as in waitForRemoteReset, with the reset message and
     * SettingUploadCallback.
     */
    final void openRemoteStep2() {

        Logger.logDebug("openRemoteStep2WaitingToReset");

        // 显示刷新进度
        final ProgressDialog mProgressDialog = new ProgressDialog(this);

        mProgressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        mProgressDialog.setMessage(getString(R.string.remote_waitingforreset_msg));
        mProgressDialog.setIndeterminate(false);
        mProgressDialog.setMax(100);
        mProgressDialog.setCancelable(false);
        mProgressDialog.show();

        // 设置进度
        ProgressTracker t = new ProgressTracker();
        t.setListener(
                new SettingUploadCallback(this,
                        mProgressDialog));
        t.start(20000);
    }

    /**
     * Builds the same module record as requestAuthorization but always shows the loading dialog,
     * leaves authCount alone and reports through AccountBooleanResultListener.
     */
    final void switchRemote() {

        SOModuleItem p = new SOModuleItem();
        p.DeviceType = deviceInfo.getProductId();
        p.LedVersionNum = deviceInfo.getVersion();
        p.ModuleID = deviceInfo.getModel();
        p.MacAddress = deviceInfo.getMac();

        TimeZone tz = TimeZone.getDefault();
        p.TimeZoneID = tz.getID();
        p.DSToffset = tz.getDSTSavings() / 1000;
        p.RawOffset = tz.getRawOffset() / 1000;

        showProgress(getString(R.string.txt_Loading));

        WebApi.bindModule(self, p, remoteState.macId,
                new AccountBooleanResultListener(this));
    }
}
