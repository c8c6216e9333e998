/*
 * Shows and edits one LED controller's network settings, found through the IpAddress intent extra.
 * onCreate resolves the device, binds the views and starts one of two load tasks, chosen by
 * whether the device is an A11 model. updateStatusView turns a WifiConfig into the STA, AP and
 * hidden-SSID sections. Click listeners and background tasks get this activity and call back into
 * its package-level methods, sharing the ipAddress, deviceInfo and deviceState fields. bindViews
 * must run before updateStatusView or any listener, because both use the view fields it fills.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Data.GroupDeviceUtil;
import com.Welrerio.LEDWifiMagicHome.Data.ModeDataUtil;
import com.Welrerio.LEDWifiMagicHome.WebService.Models.SODeviceNameInfo;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.network.ProgressTracker;
import com.Welrerio.LEDWifiMagicHome.network.WifiModuleCommands.WifiConfig;

import java.util.ArrayList;

import smb.android.controls.AutofitTextView;
import smb.android.controls.SMBActivityBase;

/**
 * Each load, save and reset method shows a progress message and then runs a task on ipAddress.
 */
public class SettingDeviceActivity extends SMBActivityBase {
   ImageButton backButton;
   TextView aboutInfoText;
   TextView deviceNameText;
   ImageButton deviceNameButton;

   LinearLayout staLayout;
   TextView staInfoText;
   TextView staPasswordText;
   Button staChangeButton;
   CheckBox staCheckBox;
   LinearLayout staPasswordLayout;

   private LinearLayout hideSsidLayout;
   private TextView hideSsidTitle;
   private TextView hideSsidText;
   /**
    * Set by updateStatusView: true when the device reports hiddenSsid "on", false for "off", and
    * left unchanged for any other value.
    */
   boolean ssidHidden = false;

   TextView apSsidText;
   TextView apPasswordText;
   Button apChangeButton;

   AutofitTextView securityLabel;
   LinearLayout securityLayout;

   Button loadDefaultButton;

   com.Welrerio.LEDWifiMagicHome.UserControl.ApWifiInfoPopup popupMenu;

   LinearLayout rootLayout;

   CheckBox hideSsidCheck;

   /**
    * Resolved once in onCreate; every method after bindViews assumes it is non-null.
    */
   LedDeviceInfo deviceInfo;

   LinearLayout ethernetLayout;
   TextView ethernetInfoText;

   /**
    * The config that onActivityResult re-renders and that showPopupMenu fills into the popup.
    */
   WifiConfig deviceState;
   String ipAddress;

   /**
    * Both flags are recomputed on every updateStatusView call from the model checks and the
    * reported config.
    */
   boolean showApInfo = false;
   boolean staEnabled = false;

   /**
    * Keeps a reference to the activity for uses that need the outer instance explicitly.
    */
   SettingDeviceActivity self = this;

   /**
    * The upload needs at least one locally stored name and both stored credentials to be
    * non-empty. The "" defaults from AppSettings mean a missing account skips the call.
    */
   private void syncDeviceToCloud() {
      String userID = AppSettings.getInstance().getString("AccountUserID", "");
      String userPwd = AppSettings.getInstance().getString("AccountUserPwd", "");
      // Example: with three saved names and a stored user ID but an empty password, the list is
      // loaded and nothing is sent.
      ArrayList<SODeviceNameInfo> list = ModeDataUtil.loadDeviceNames(self);
      if (list.size() > 0) {
         if ("".equals(userID) || "".equals(userPwd)) {
         } else {
            // No completion callback is passed, so the result of the upload is not reported here.
            com.Welrerio.LEDWifiMagicHome.command2.WebApi.updateDeviceNames(self, userID, userPwd, list, null);
         }
      }
   }

   final void confirmRestartDevice(String msg) {
      // The restart message is shown in a yes/no dialog, and SettingDeviceCallback handles the
      // answer.
      getActivity().showYesNoDialog(getString(R.string.java_Confirm_restart_device), msg, new SettingDeviceCallback(this));
   }

   final void editWifi() {
      openWifiSettings(deviceInfo);
   }

   final void loadDefaultSettings() {
      showProgress(getString(R.string.txt_Loading));
      new DeviceConnectTask(this).execute(ipAddress);
   }

   /**
    * Must run after setContentView and before any method that touches the view fields.
    */
   public void bindViews() {
      backButton = (ImageButton) findViewById(R.id.activity_settging_dev_btnBack);
      aboutInfoText = (TextView) findViewById(R.id.activity_settging_dev_tvAboutInfo);
      deviceNameText = (TextView) findViewById(R.id.activity_settging_dev_tvDeviceName);
      deviceNameButton = (ImageButton) findViewById(R.id.activity_settging_dev_btnDeviceName);

      staLayout = (LinearLayout) findViewById(R.id.activity_settging_dev_layoutSTA);
      staInfoText = (TextView) findViewById(R.id.activity_settging_dev_tvSTAInfo);
      staPasswordText = (TextView) findViewById(R.id.activity_settging_dev_tvSTAPassword);
      staChangeButton = (Button) findViewById(R.id.activity_settging_dev_btnSTAChange);
      staCheckBox = (CheckBox) findViewById(R.id.activity_settging_dev_chkSTACheck);
      staPasswordLayout = (LinearLayout) findViewById(R.id.activity_settging_dev_layoutSTAPassword);

      apSsidText = (TextView) findViewById(R.id.activity_settging_dev_tvAP_SSID);
      apPasswordText = (TextView) findViewById(R.id.activity_settging_dev_tvAPPassword);
      apChangeButton = (Button) findViewById(R.id.activity_settging_dev_btnAPChange);

      securityLabel = (AutofitTextView) findViewById(R.id.activity_settging_dev_tvSecurityLable);
      securityLayout = (LinearLayout) findViewById(R.id.activity_settging_dev_layoutSecurity);

      loadDefaultButton = (Button) findViewById(R.id.activity_settging_dev_btnLoadDefault);

      rootLayout = (LinearLayout) findViewById(R.id.activity_settging_dev_layoutRoot);

      hideSsidLayout = (LinearLayout) findViewById(R.id.activity_settging_dev_layoutHideSSID);
      hideSsidCheck = (CheckBox) findViewById(R.id.activity_settging_dev_chkHideSSID);
      hideSsidText = (TextView) findViewById(R.id.activity_settging_dev_tvHideSsid);
      hideSsidTitle = (TextView) findViewById(R.id.activity_settging_dev_tvHideSsidTitle);

      ethernetLayout = (LinearLayout) findViewById(R.id.activity_settging_dev_layoutEthernet);
      ethernetInfoText = (TextView) findViewById(R.id.activity_settging_dev_tvEthernet);
      // The Ethernet section starts hidden; updateStatusView hides it again on each render.
      ethernetLayout.setVisibility(View.GONE);

      // The texts are cleared so layout placeholder text is not shown before the first status
      // arrives.
      aboutInfoText.setText("");
      deviceNameText.setText("");
      staInfoText.setText("");
      staPasswordText.setText("");
      apSsidText.setText("");
      apPasswordText.setText("");

      // Each listener holds this activity and forwards its click to one of the methods here.
      backButton.setOnClickListener(new SettingDeviceBackClickListener(this));
      loadDefaultButton.setOnClickListener(new FactoryResetClickListener(this));
      staCheckBox.setOnClickListener(new DeviceModeClickListener(this));
      hideSsidCheck.setOnClickListener(new SsidToggleClickListener(this));
      staChangeButton.setOnClickListener(new ShowWifiClickListener(this));
      apChangeButton.setOnClickListener(new SettingDeviceClickListener(this));
      deviceNameButton.setOnClickListener(new SettingDeviceApplyListener(this));
      staPasswordText.setOnClickListener(new PasswordToggleClickListener(this));
   }

   /**
    * Request code 0 is the value onActivityResult checks to re-render after the Wi-Fi screen
    * closes.
    */
   void openWifiSettings(LedDeviceInfo ledDeviceInfo) {
      Intent intent = new Intent(this, SettingWifiActivity.class);
      intent.putExtra("LedDeviceInfo", ledDeviceInfo);
      startActivityForResult(intent, 0);
   }

   /**
    * isLoad is passed through to SettingDeviceTask unchanged.
    */
   void fetchDeviceState(boolean isLoad) {
      showProgress(getString(R.string.txt_Loading));
      new SettingDeviceTask(this, isLoad).execute(ipAddress);

   }

   final void loadDeviceStatus() {
      showProgress(getString(R.string.txt_Loading));
      LoadDeviceSettingsTask2 task = new LoadDeviceSettingsTask2(this);
      task.execute(ipAddress);

   }

   public void showPopupMenu() {
      // A new popup is built on every call and filled from deviceState before it is shown centred
      // on the root layout.
      popupMenu = new SettingDeviceRemoteCallback2(this, getActivity());
      popupMenu.fillWifiInfo(deviceState);
      popupMenu.showPopup(rootLayout, Gravity.CENTER, 0, 0);
   }

   private void loadRemoteStatus() {
      showProgress(getString(R.string.txt_Loading));
      DeviceSettingsLoadTask task = new DeviceSettingsLoadTask(this);
      task.execute(ipAddress);

   }

   final void refreshStaStatus() {
      showProgress(getString(R.string.txt_Loading));
      SetDefaultTask task = new SetDefaultTask(this);
      task.execute(ipAddress);

   }

   final void refreshApStatus() {
      showProgress(getString(R.string.txt_Loading));
      RestartDeviceTask task = new RestartDeviceTask(this);
      task.execute(ipAddress);

   }

   /**
    * Unlike the other task starters, this one shows progress through getActivity() before passing
    * the SSID, security flag and key to WifiSaveTask.
    */
   public void updateSecurity(String ssid, boolean wifiSecured, String securityKey) {
      getActivity().showProgress(getString(R.string.txt_Loading));
      WifiSaveTask task = new WifiSaveTask(this, ssid, wifiSecured, securityKey);
      task.execute(ipAddress);

   }

   /**
    * LPB100 models go through refreshStaStatus, which runs SetDefaultTask. All other models run
    * SaveDeviceTask.
    */
   final void refreshStatus() {
      if (deviceInfo.isLpb100Model()) {
         refreshStaStatus();
      } else {
         showProgress(getString(R.string.txt_Loading));
         SaveDeviceTask task = new SaveDeviceTask(this);
         task.execute(ipAddress);
      }

   }

   final void resetDevice() {
      // A horizontal, non-cancelable dialog with a maximum of 18. The ProgressTracker listener
      // receives it together with this activity.
      ProgressDialog loadingDialog = new ProgressDialog(this);
      loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
      loadingDialog.setMessage(getString(R.string.java_reseting_wait));
      loadingDialog.setIndeterminate(false);
      loadingDialog.setMax(18);
      loadingDialog.setCancelable(false);
      loadingDialog.show();

      ProgressTracker tracker = new ProgressTracker();
      tracker.setListener(new SettingDeviceConnectionListener(this, loadingDialog));
      tracker.start();
   }

   final void ignoreMessage(String msg) {
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      // Re-renders whatever the result code is, so a cancelled Wi-Fi screen still refreshes the
      // view from deviceState.
      if (requestCode == 0) {
         updateStatusView(this.deviceState);
      }
      super.onActivityResult(requestCode, resultCode, data);
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_settging_dev);
      // Without a DeviceManager instance the screen cannot resolve its device. It returns to the
      // device list with the clear-top scan action and stops before binding any views.
      if (DeviceManager.getInstance() == null) {
         Intent intent = new Intent(getActivity(), DeviceListActivity.class);
         intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
         intent.setAction("BackClearTopAndScan");
         startActivity(intent);
         getActivity().finish();
         return;
      }

      ipAddress = getIntent().getStringExtra("IpAddress");
      // The lookup key is the IpAddress extra passed to findByIp. A miss ends the screen with a
      // toast.
      deviceInfo = DeviceManager.getInstance().findByIp(ipAddress);
      // A miss shows the IP in a long toast and finishes before bindViews, so no view field is
      // ever used for an unknown device.
      if (deviceInfo == null) {
         Toast.makeText(getActivity(), getString(R.string.java_can_not_find_ip) + ":" + ipAddress + "," + getString(R.string.java_pls_restart_appp), Toast.LENGTH_LONG).show();
         this.finish();
         return;
      }

      bindViews();
      Log.d("aaa",ipAddress);

      // The security section stays hidden until updateStatusView decides showApInfo.
      securityLabel.setVisibility(View.GONE);
      securityLayout.setVisibility(View.GONE);
      // A11 models get the hidden-SSID row and DeviceSettingsLoadTask. Others hide that row and
      // use LoadDeviceSettingsTask2.
      if (deviceInfo.isA11Model()) {
         hideSsidLayout.setVisibility(View.VISIBLE);
         hideSsidText.setVisibility(View.VISIBLE);
         loadRemoteStatus();
      } else {
         hideSsidLayout.setVisibility(View.GONE);
         loadDeviceStatus();
      }
   }

   void saveDeviceName(LedDeviceInfo deviceInfo, String deviceName) {
      // The name is stored through setName. getName is what updateStatusView and showRenameDialog
      // read back as the display name.
      deviceInfo.setName(deviceName);
      // The new name is written to the group store and the MAC-keyed store before the label and
      // the cloud are updated.
      GroupDeviceUtil.saveDeviceName(deviceInfo, deviceName, getActivity());
      // The name is persisted keyed by getMac, then pushed to the cloud afterwards.
      ModeDataUtil.saveDeviceName(getActivity(), deviceInfo.getMac(), deviceName);
      deviceNameText.setText(deviceName);
      // This runs after ModeDataUtil.saveDeviceName, so the name list that syncDeviceToCloud loads
      // from ModeDataUtil is read after the new name was written.
      syncDeviceToCloud();
   }

   void showRenameDialog(LedDeviceInfo deviceInfo) {
      // The MAC is the dialog message, and the field is prefilled with the current name.
      String message = deviceInfo.getMac();
      EditText editText = new EditText(this);
      editText.setText(deviceInfo.getName());
      editText.setHint(getString(R.string.Input_device_name));

      AlertDialog.Builder alertDialogBuilderUserInput = new AlertDialog.Builder(this);
      // The confirm listener receives the EditText and the device so it can read the typed name.
      // The cancel listener only gets the activity.
      alertDialogBuilderUserInput.setTitle(R.string.str_device_name).setMessage(message).setView(editText).setPositiveButton(R.string.str_confirm, new RenameDeviceDialogListener(this, editText, deviceInfo)).setNegativeButton(R.string.str_cancel, new SettingDeviceDialogClickListener(this)).show();

   }

   void updateStatusView(WifiConfig ns) {
      boolean isLpb100 = this.deviceInfo.isLpb100Model();
      // LPB100 models take STA support from isSupported(), and others from the staMode flag.
      staEnabled = isLpb100 ? ns.isSupported() : ns.staMode;
      // LPB100 shows AP info only when STA is off and the model is extended. Example: STA off on a
      // non-extended LPB100 gives showApInfo false.
      if (isLpb100) {
         if (staEnabled || !this.deviceInfo.isExtendedModel()) {
            this.showApInfo = false;
         } else {
            // 显示 AP 信息
            this.showApInfo = true;
         }
      } else if (this.deviceInfo.isAkModel() && (staEnabled || (!this.deviceInfo.isExtendedModel()))) {
         this.showApInfo = false;
      } else {
         this.showApInfo = true;
      }
      this.ethernetLayout.setVisibility(View.GONE);
      String name = deviceInfo.getName();
      // An empty or null name falls back to showing the MAC text.
      if (name == null || name.equalsIgnoreCase("")) {
         deviceNameText.setText(deviceInfo.getMac());
      } else {
         deviceNameText.setText(name);
      }
      aboutInfoText.setText(deviceInfo.getIp() + "/" + deviceInfo.getMac());
      if (this.staEnabled) {
         this.staCheckBox.setChecked(true);
         this.staLayout.setVisibility(View.VISIBLE);
         // A linkState of 2 is shown as connected and hides the password row; any other value is
         // shown as disconnected with the password row visible.
         if (ns.linkState == 2) {
            this.staInfoText.setText(ns.ssid + " (" + getString(R.string.str_Connected) + ")");
            this.staPasswordLayout.setVisibility(View.GONE);
            if (isLpb100) {
               // Only LPB100 models get the long-click handler on the connected SSID text.
               this.staInfoText.setOnLongClickListener(new DeviceLongClickListener(this));
            }
         } else {
            this.staInfoText.setText(ns.ssid + " (" + getString(R.string.str_Disconnected) + ")");
            this.staPasswordLayout.setVisibility(View.VISIBLE);
         }
         // The cipher is compared without regard to case. Any value other than "NONE" shows masked
         // asterisks plus the show-password hint.
         if (ns.staCipher.equalsIgnoreCase("NONE")) {
            this.staPasswordText.setText("(NONE)");
         } else {
            this.staPasswordText.setText("********\n" + getString(R.string.SETTINGS_SHOWPASSWARD));
         }
      } else {
         this.staCheckBox.setChecked(false);
         this.staInfoText.setText(getString(R.string.str_No));
         this.staLayout.setVisibility(View.GONE);
      }
      if (this.showApInfo) {
         this.securityLabel.setVisibility(View.VISIBLE);
         this.securityLayout.setVisibility(View.VISIBLE);
         // The AP name shown comes from the apMode field. The AP key is shown in clear text when
         // the AP cipher is not "NONE".
         this.apSsidText.setText(ns.apMode);
         if (ns.apCipher.equalsIgnoreCase("NONE")) {
            this.apPasswordText.setText(getString(R.string.str_No));
         } else {
            this.apPasswordText.setText(getString(R.string.str_Yes) + ", " + getString(R.string.str_Password) + ":" + ns.apKey);
         }
      } else {
         this.securityLabel.setVisibility(View.GONE);
         this.securityLayout.setVisibility(View.GONE);
      }
      // The checkbox is unchecked for "on" and checked for "off", so a checked box means the SSID
      // is shown. Any other value, null included, hides the whole row.
      if ("on".equals(ns.hiddenSsid)) {
         ssidHidden = true;
         hideSsidLayout.setVisibility(View.VISIBLE);
         hideSsidCheck.setChecked(false);
         hideSsidText.setVisibility(View.VISIBLE);
         hideSsidText.setText(self.getString(R.string.hera__HideSSIDDetailed));
      } else if ("off".equals(ns.hiddenSsid)) {
         ssidHidden = false;
         hideSsidLayout.setVisibility(View.VISIBLE);
         hideSsidText.setText(self.getString(R.string.hera__ShowSSIDDetailed));
         hideSsidText.setVisibility(View.VISIBLE);
         hideSsidCheck.setChecked(true);
      } else {
         hideSsidLayout.setVisibility(View.GONE);
      }
   }
}
