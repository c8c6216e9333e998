/*
 * Manages remote (cloud) access for one LED controller found through the IpAddress intent extra.
 * It also manages the list of phones authorized to control it. onCreate resolves the device, binds
 * the views and runs SetRemoteTask or LoadSettingsTask, depending on DeviceApi.enabled. Tasks and
 * listeners get this activity and call back into its methods; updateView renders the shared
 * remoteState and authorDevices fields. The debug tags name enableRemote, waitForRemoteReset and
 * saveAuthorization as steps 1 to 3 of turning remote access on. This phone is recognised by
 * comparing AppSettings.getDeviceUniId with each authorization's DeviceID.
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
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOModuleItem;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SOUserDevice;
import com.Welrerio.LEDWifiMagicHome.adapter.UserDeviceAdapter;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands.TcpStatus;

import java.util.ArrayList;
import java.util.TimeZone;

import smb.android.controls.AutofitTextView;

public class SettingDeviceRemoteActivity extends LEDActivityBase {
   SettingDeviceRemoteActivity self = this;

   ListView authorListView;
   TextView remoteStatusText;
   Button authorButton;
   ImageButton backButton;
   CheckBox openRemoteCheck;
   TextView deviceTitleText;
   AutofitTextView titleText;

   LinearLayout rootLayout;
   LinearLayout myAuthorLayout;
   TextView myAuthorInfoText;
   LinearLayout authorListLayout;

   /**
    * updateView reads this without a null check, so it must be set before updateView is called.
    */
   TcpStatus remoteState;
   String ipAddress;
   LedDeviceInfo deviceInfo;
   /**
    * Counts back-to-back continuation calls of saveAuthorization and is reset to 0 by a fresh
    * call. Its value appears in the step 3 debug log.
    */
   int saveCounter = 0;

   /**
    * Rendered through a new UserDeviceAdapter on each updateView and searched by findAuthorDevice.
    */
   ArrayList<SOUserDevice> authorDevices = new ArrayList<>();
   UserDeviceAdapter authorAdapter;

   /**
    * Uses the same clear-top scan redirect that onCreate uses when no DeviceManager exists.
    */
   final void backToDeviceList() {
      Intent intent = new Intent(getActivity(), com.Welrerio.LEDWifiMagicHome.DeviceListActivity.class);
      intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
      intent.setAction("BackClearTopAndScan");
      startActivity(intent);
      getActivity().finish();
   }

   final void sendAuthorRequest(String userID, String userPwd) {

      showProgress(getString(R.string.txt_Loading));
      // Only the password argument reaches RemoteSettingTask.
      RemoteSettingTask task = new RemoteSettingTask(this, userPwd);
      task.execute();
   }

   final void updateView() {
      // With remote access on, keepAlive picks the connected or disconnected text. With it off,
      // the two layouts keep whatever visibility they already had; bindViews starts them hidden.
      openRemoteCheck.setChecked(this.remoteState.tcpEnabled);
      if (this.remoteState.tcpEnabled) {
         myAuthorLayout.setVisibility(View.VISIBLE);
         authorListLayout.setVisibility(View.VISIBLE);
         if (this.remoteState.keepAlive) {
            remoteStatusText.setText(getString(R.string.remote_remotestatus_connected));
         } else {
            remoteStatusText.setText(getString(R.string.remote_remotestatus_disconnected));
         }
      } else {
         remoteStatusText.setText(getString(R.string.remote_remotestatus_off));
      }
      String currentDeviceID = AppSettings.getInstance().getDeviceUniId();
      SOUserDevice author = this.findAuthorDevice(currentDeviceID);
      // The authorize button is shown only while this phone's id is absent from authorDevices.
      if (author == null) {
         myAuthorInfoText.setText(getString(R.string.remote_myauthor_not_author));
         authorButton.setVisibility(View.VISIBLE);
      } else {
         myAuthorInfoText.setText(getString(R.string.remote_myauthor_hasauthor));
         authorButton.setVisibility(View.GONE);
      }
      // The adapter is replaced rather than updated, and it gets the current id so it can tell
      // this phone's entry apart.
      authorAdapter = new UserDeviceAdapter(this, authorDevices, currentDeviceID);
      this.authorListView.setAdapter(authorAdapter);
   }

   final void waitForRemoteReset() {
      Logger.logDebug("openRemoteStep2WaitingToReset");
      // A non-cancelable horizontal dialog with a maximum of 100. The tracker runs with the
      // argument 20000, and RemoteUpgradeListener receives the dialog.
      ProgressDialog uiProgress = new ProgressDialog(this);
      uiProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      uiProgress.setMessage(getString(R.string.remote_waitingforreset_msg));
      uiProgress.setIndeterminate(false);
      uiProgress.setMax(100);
      uiProgress.setCancelable(false);
      uiProgress.show();
      ProgressTracker tracker = new ProgressTracker();
      tracker.setListener(new RemoteUpgradeListener(this, uiProgress));
      tracker.start(20000);
   }

   final void enableRemote() {
      Logger.logDebug("openRemoteStep1LoadWithSetOpenRemoteAnsy");
      showProgress(getString(R.string.txt_Loading));
      RemoteSaveTask task = new RemoteSaveTask(this);
      task.execute(ipAddress);

   }

   final void resetRemoteDevice() {
      // Same dialog and tracker setup as waitForRemoteReset, but with the close-remote message and
      // SettingDeviceRemoteCallback as the listener.
      ProgressDialog uiProgress = new ProgressDialog(this);
      uiProgress.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      uiProgress.setMessage(getString(R.string.remote_waitingforreset_msg_colseRemote));
      uiProgress.setIndeterminate(false);
      uiProgress.setMax(100);
      uiProgress.setCancelable(false);
      uiProgress.show();
      ProgressTracker tracker = new ProgressTracker();
      tracker.setListener(new SettingDeviceRemoteCallback(this, uiProgress));
      tracker.start(20000);
   }

   final void loadAuthorDevices() {

      showProgress(getString(R.string.txt_Loading));
      SettingDeviceRemoteSaveTask task = new SettingDeviceRemoteSaveTask(this);
      task.execute(ipAddress);
   }

   final void loadAuthorList() {
      showProgress(getString(R.string.txt_Loading));
      LoadSettingsTask task = new LoadSettingsTask(this);
      task.execute(ipAddress);

   }

   final void authorizeDevice() {
      // The app's versionName is what gets passed to RemoteSetupTask as the remoteEmail argument.
      String remoteEmail = App.getInstance().versionName;
      // The phone's device id is sent as DeviceID; the module is identified by getMac in
      // MacAddress.
      String remotePwd = AppSettings.getInstance().getDeviceUniId();
      SOUserDevice device = new SOUserDevice();
      device.DeviceID = remotePwd;
      device.DevType = "Android";
      device.DevName = App.getInstance().model;
      device.Spec = App.getInstance().model;
      SOModuleItem module = new SOModuleItem();
      module.DeviceType = deviceInfo.getProductId();
      module.LedVersionNum = deviceInfo.getVersion();
      module.ModuleID = deviceInfo.getModel();
      module.MacAddress = deviceInfo.getMac();
      // Java reports TimeZone offsets in milliseconds, so dividing by 1000 gives seconds. Example:
      // a raw offset of 3600000 becomes 3600, and a zone without daylight saving gives a DSToffset
      // of 0.
      TimeZone timezone = TimeZone.getDefault();
      module.TimeZoneID = timezone.getID();
      module.DSToffset = timezone.getDSTSavings() / 1000;
      module.RawOffset = timezone.getRawOffset() / 1000;
      showProgress(getString(R.string.txt_Loading));
      RemoteSetupTask task = new RemoteSetupTask(this, device, module, remoteEmail);
      task.execute();

   }

   /**
    * Returns the first entry whose DeviceID matches without regard to case, or null when the list
    * is empty or nothing matches.
    */
   private SOUserDevice findAuthorDevice(String id) {
      for (SOUserDevice d : this.authorDevices) {
         if (d.DeviceID.equalsIgnoreCase(id)) {
            return d;
         }
      }
      return null;
   }

   private void openRemoteAuthorization() {
      String remoteEmail = App.getInstance().versionName;
      String remotePwd = AppSettings.getInstance().getDeviceUniId();
      showProgress(getString(R.string.txt_Loading));
      SetRemoteTask task = new SetRemoteTask(this, remotePwd, remoteEmail);
      task.execute();

   }


   /**
    * A fresh call (false) shows the getting-authorization progress text and resets saveCounter. A
    * continuation call (true) only increments the counter and leaves the current progress display
    * alone.
    */
   void saveAuthorization(boolean continueRequest) {
      Logger.logDebug("openRemoteStep3SaveAuthorizationDeviceAnsy:" + saveCounter);
      if (continueRequest) {
         saveCounter += 1;
      } else {
         showProgress(getString(R.string.remote_GettingAuth));
         saveCounter = 0;
      }
      String remoteEmail = App.getInstance().versionName;
      String remotePwd = AppSettings.getInstance().getDeviceUniId();
      // Builds the same phone and module payload as authorizeDevice, including offsets converted
      // to seconds.
      SOUserDevice device = new SOUserDevice();
      device.DeviceID = remotePwd;
      device.DevType = "Android";
      device.DevName = App.getInstance().model;
      device.Spec = App.getInstance().model;
      SOModuleItem module = new SOModuleItem();
      module.DeviceType = deviceInfo.getProductId();
      module.LedVersionNum = deviceInfo.getVersion();
      module.ModuleID = deviceInfo.getModel();
      module.MacAddress = deviceInfo.getMac();
      TimeZone timezone = TimeZone.getDefault();
      module.TimeZoneID = timezone.getID();
      module.DSToffset = timezone.getDSTSavings() / 1000;
      module.RawOffset = timezone.getRawOffset() / 1000;
      RemoteAuthTask task = new RemoteAuthTask(this, continueRequest, device, module, remoteEmail);
      task.execute();

   }

   public void bindViews() {
      rootLayout = (LinearLayout) findViewById(R.id.activity_set_remote_dev_layoutRoot);
      myAuthorLayout = (LinearLayout) findViewById(R.id.activity_set_remote_dev_layoutMyAuthor);
      authorListLayout = (LinearLayout) findViewById(R.id.activity_set_remote_dev_layoutAuthorList);
      backButton = (ImageButton) findViewById(R.id.activity_set_remote_dev_btnBack);
      titleText = (AutofitTextView) findViewById(R.id.activity_set_remote_dev_tvTitle);
      deviceTitleText = (TextView) findViewById(R.id.activity_set_remote_dev_tvDeviceTitle);
      remoteStatusText = (TextView) findViewById(R.id.activity_set_remote_dev_tvRemoteStatus);
      openRemoteCheck = (CheckBox) findViewById(R.id.activity_set_remote_dev_chkOpenRemote);
      myAuthorInfoText = (TextView) findViewById(R.id.activity_set_remote_dev_tvMyAuthInfo);
      authorButton = (Button) findViewById(R.id.activity_set_remote_dev_btnAuthor);
      authorListView = (ListView) findViewById(R.id.list);
      // The list shows the android.R.id.empty view when it has no rows.
      View emptyView = findViewById(android.R.id.empty);
      authorListView.setEmptyView(emptyView);

      // Both sections stay hidden until updateView finds remote access enabled.
      myAuthorLayout.setVisibility(View.GONE);
      authorListLayout.setVisibility(View.GONE);

      openRemoteCheck.setOnClickListener(new RemoteSaveClickListener(this));
      backButton.setOnClickListener(new RemoteCloseClickListener(this));
      authorListView.setOnItemClickListener(new RemoteDeviceItemClickListener(this));
      authorButton.setOnClickListener(new RemoteSettingClickListener(this));
   }

   void showAuthorMenu(SOUserDevice author) {
      ArrayList<ListValueItem> items = new ArrayList<>();
      // Deleting (item 1) is offered for every authorization. Renaming (item 2) is added only when
      // the entry's DeviceID matches this phone's id, ignoring case.
      items.add(new ListValueItem(1, getString(R.string.remote_deleteauthor)));
      String deviceId = AppSettings.getInstance().getDeviceUniId();
      if (deviceId.equalsIgnoreCase(author.DeviceID)) {
         items.add(new ListValueItem(2, getString(R.string.remote_modifyname)));
      }
      // The popup receives this activity twice (this and self) together with the chosen
      // authorization.
      ActionSheetPopup popup = new DeviceRemoteMenuItem(this, self, author);
      popup.setItems(items);
      popup.showPopup(rootLayout);
   }

   void showRenameDialog(SOUserDevice author) {
      String title = getString(R.string.remote_pop_renametitle);
      String message = getString(R.string.remote_pop_devicename);
      // The input is prefilled with the authorization's current DevName, and
      // DeviceRemoteNameCallback gets that authorization to rename.
      self.showTextInputDialog(title, message, author.DevName, new DeviceRemoteNameCallback(this, author));
   }

   final void sendRenameRequest(String deviceName, String deviceId) {
      showProgress(getString(R.string.txt_Loading));
      SettingDeviceRemoteTask task = new SettingDeviceRemoteTask(this, deviceName, deviceId);
      task.execute();

   }

   final void removeAuthor(String email, String deviceId) {
      showProgress(getString(R.string.txt_Loading));
      RemoteUnbindTask task = new RemoteUnbindTask(this, email, deviceId);
      task.execute();
   }

   final void checkRemoteStatus() {
      // The device is identified to LoadUserDevicesTask by its MAC.
      String mac = this.deviceInfo.getMac();
      showProgress(getString(R.string.txt_Loading));
      LoadUserDevicesTask task = new LoadUserDevicesTask(this, mac);
      task.execute();

   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_set_remote_dev);
      // Without a DeviceManager, the screen returns to the device list with the clear-top scan
      // action before binding any views.
      if (DeviceManager.getInstance() == null) {
         Intent intent = new Intent(getActivity(), com.Welrerio.LEDWifiMagicHome.DeviceListActivity.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         intent.setAction("BackClearTopAndScan");
         startActivity(intent);
         getActivity().finish();
         return;
      }

      ipAddress = getIntent().getStringExtra("IpAddress");
      deviceInfo = DeviceManager.getInstance().findByIp(ipAddress);
      // An unknown IP shows a toast and finishes before bindViews, so the view fields stay unset.
      if (deviceInfo == null) {
         Toast.makeText(getActivity(), getString(R.string.java_can_not_find_ip) + ":" + ipAddress + "," + getString(R.string.java_pls_restart_appp), Toast.LENGTH_LONG).show();
         this.finish();
         return;
      }
      bindViews();
      // When DeviceApi is not enabled, the authorization setup runs first. Otherwise the author
      // list is loaded from the device address.
      if (!DeviceApi.enabled) {
         openRemoteAuthorization();
      } else {
         loadAuthorList();
      }

      // The title is set right after the task starts; it shows "Unnamed" for a null or empty name,
      // followed by the MAC in parentheses.
      String devname = deviceInfo.getName();

      if (devname == null || devname.equalsIgnoreCase("")) {
         devname = getString(R.string.str_Unnamed);
      }
      deviceTitleText.setText(devname + "(" + deviceInfo.getMac() + ")");
   }
}
