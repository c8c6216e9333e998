/*
 * Abstract host for a device-control screen built from fragment tabs. onCreate reads the device
 * addresses and protocol settings from the Intent and finishes early when either DeviceManager or
 * the address list is missing. It then packs those settings into a Bundle that subclasses pass to
 * their tab fragments from setupContent. After the subclass has added its tabs, the tab strip is
 * wrapped in a horizontal scroller sized so that at most five tabs are visible, with arrows and a
 * posted runnable following the scroll position. Power changes go either straight to every address
 * through DeviceManager or to the first address through DeviceApi.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTabHost;
import android.view.Display;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;
import com.Welrerio.LEDWifiMagicHome.UserControl.LEDHeadView;
import com.Welrerio.LEDWifiMagicHome.View.GuideView;
import com.Welrerio.LEDWifiMagicHome.command2.DeviceApi;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

import java.util.ArrayList;

import smb.android.controls.SMBFragmentActivity;

public abstract class LEDControlTabFragmentActivityBase extends SMBFragmentActivity {
    LEDControlTabFragmentActivityBase activity = this;
    private FragmentTabHost tabHost;
    private LayoutInflater inflater;
    FrameLayout tabContainer;
    HorizontalScrollView tabScrollView;
    ImageView leftArrow;
    ImageView rightArrow;
    GuideView guideView;
    Bundle args;
    int deviceType;
    boolean isRemoteControl;
    String[] deviceAddresses;
    ArrayList<String> addressList;
    private String title;
    /**
     * Lowest getVersion() value among the listed devices that DeviceManager knows; it starts at
     * 255 and stays there if none is found.
     */
    int minDeviceVersion = 255;
    private int tabWidth;
    /**
     * Pixel x of the tab last requested by scrollToTab; it is set together with scrollOffset
     * before scrollRunnable is posted.
     */
    private int scrollPosition = 0;
    int scrollOffset;
    ArrayList<String> tabTags = new ArrayList<>();
    int screenWidth = 0;
    /**
     * Selects the power command encoder: 2 uses DeviceCommands, 1 uses CommandCodec, and anything
     * else, including the Intent default of 3, uses CommandBuilder.
     */
    int protocolType;
    int wiringType = -1;
    int ledVersionNum = 0;
    String currentTag = "";
    private int tabCount;
    private LEDHeadView headView;
    long timestamp = 0L;
    private Runnable scrollRunnable = new ScrollToPositionRunnable(this);
    Handler handler = new LEDControlHandler(this);

    public void onDataLoaded(String dataText) {
    }

    /**
     * Inflates one tab indicator with its icon and label; it needs inflater, which onCreate sets
     * before setupContent adds tabs.
     */
    private View createTabView(String tabTaxt, int drawable) {
        View view = this.inflater.inflate(R.layout.uc_tab_item, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.uc_tab_item_ivImage);
        TextView textView = (TextView) view.findViewById(R.id.uc_tab_item_tvItemText);
        imageView.setImageResource(drawable);
        textView.setText(tabTaxt);
        return view;
    }

    public LEDHeadView getHeadView() {
        return this.headView;
    }

    /**
     * Scrolls only when there are more than five tabs, because with five or fewer the tab widths
     * add up to the screen width. Example with screenWidth 1080 and 7 tabs: tabWidth is 216, so
     * index 3 gives scrollPosition 648 and scrollOffset 648 - 432 = 216, while index 1 gives
     * scrollOffset 0 - 432 = -432.
     */
    void scrollToTab(int index) {
        if (this.tabScrollView != null) {
            if (this.tabCount > 5) {
                this.scrollPosition = this.tabWidth * index;
                this.scrollOffset = (index > 1 ? this.scrollPosition : 0) - this.tabWidth * 2;
                this.tabScrollView.post(this.scrollRunnable);
            }
        }
    }

    /**
     * If the tab widget is no wider than the screen, both arrows hide. At scroll 0 only the right
     * arrow shows; when the width minus the scroll equals screenWidth (the end) only the left
     * shows; otherwise both show. Example: 7 tabs of 216 px make 1512 px, so a scroll of 432
     * leaves exactly 1080 and shows only the left arrow.
     */
    void updateArrowVisibility(int tabScrollX) {
        View view = this.tabHost.getTabWidget();
        if (!this.activity.isFinishing()) {
            if (view != null) {
                if (this.rightArrow != null) {
                    if (this.leftArrow != null) {
                        if (view.getWidth() > this.screenWidth) {
                            if (tabScrollX == 0) {
                                this.leftArrow.setVisibility(View.GONE);
                                this.rightArrow.setVisibility(View.VISIBLE);
                                return;
                            } else {
                                if (view.getWidth() - tabScrollX != this.screenWidth) {
                                    this.leftArrow.setVisibility(View.VISIBLE);
                                    this.rightArrow.setVisibility(View.VISIBLE);
                                    return;
                                }

                                this.leftArrow.setVisibility(View.VISIBLE);
                            }
                        } else {
                            this.leftArrow.setVisibility(View.GONE);
                        }

                        this.rightArrow.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    private void setupTabScroll() {
        // Moves the tab widget out of its FrameLayout parent into a new TabScrollView and puts the
        // scroller back in its place, so the strip can scroll sideways.
        TabWidget mTabWidget = (TabWidget) this.findViewById(16908307);
        FrameLayout mFrameLayout = (FrameLayout) mTabWidget.getParent();
        this.tabScrollView = new TabScrollView(this, this);
        this.tabScrollView.setLayoutParams(new FrameLayout.LayoutParams(-1, -2));
        mFrameLayout.removeView(mTabWidget);
        this.tabScrollView.addView(mTabWidget);
        mFrameLayout.addView(this.tabScrollView);
        this.tabScrollView.setHorizontalScrollBarEnabled(false);
        // Must run after setupContent has added the tabs, because a count of 0 would divide by
        // zero below.
        this.tabCount = this.tabHost.getTabWidget().getChildCount();
        Display display = this.getWindowManager().getDefaultDisplay();
        this.screenWidth = display.getWidth();
        this.tabWidth = this.screenWidth;
        // Five or fewer tabs share the width evenly (3 tabs on 1080 px get 360 each); more tabs
        // get a fifth of the width each (216 px), so five stay visible and the rest scroll.
        this.tabWidth = this.tabCount <= 5 ? this.screenWidth / this.tabCount : this.screenWidth / 5;

        for (int i = 0; i < this.tabCount; ++i) {
            View mView = this.tabHost.getTabWidget().getChildAt(i);
            ViewGroup.LayoutParams mLayoutParams = mView.getLayoutParams();
            mLayoutParams.width = this.tabWidth;
        }

        // With five or fewer tabs the arrows and the guide overlay are hidden; otherwise the strip
        // starts at the left edge, so only the right arrow shows.
        if (this.tabCount <= 5) {
            this.leftArrow.setVisibility(View.GONE);
            this.rightArrow.setVisibility(View.GONE);
            this.guideView.setVisibility(View.GONE);
        } else {
            this.leftArrow.setVisibility(View.GONE);
            this.rightArrow.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Binds the tab host to the realtabcontent container and wires the tab-change and guide-touch
     * handlers; the arrows start hidden until setupTabScroll counts the tabs.
     */
    private void initViews() {
        this.tabContainer = (FrameLayout) this.findViewById(R.id.activity_tab_linearLayout);
        this.tabHost = (FragmentTabHost) this.findViewById(android.R.id.tabhost);
        this.tabHost.setup(this, this.getSupportFragmentManager(), R.id.realtabcontent);
        this.leftArrow = (ImageView) this.findViewById(R.id.activity_tab_leftImage);
        this.rightArrow = (ImageView) this.findViewById(R.id.activity_tab_rightImage);
        this.tabHost.setOnTabChangedListener(new TabChangeListener(this));
        this.leftArrow.setVisibility(View.GONE);
        this.rightArrow.setVisibility(View.GONE);
        this.guideView = (GuideView) this.findViewById(R.id.activity_tab_guideView1);
        this.guideView.setOnTouchListener(new HelpTouchListener(this));
    }

    /**
     * Offers two choices, with values 0 and 1, in an action sheet anchored to the tab container;
     * TabMenuListener acts on the chosen value.
     */
    private void showTabMenu() {
        ArrayList<ListValueItem> items = new ArrayList<>();
        items.add(new ListValueItem(0, (String) this.activity.getText(R.string.MicRecord_goList), null));
        items.add(new ListValueItem(1, (String) this.activity.getText(R.string.MicRecord_goBackground), null));
        ActionSheetPopup tmpListener = new TabMenuListener(this, this.activity);
        tmpListener.setItems(items);
        tmpListener.showPopup(this.tabContainer);
    }

    protected void initHeadView(Bundle savedInstanceState) {
        this.headView = (LEDHeadView) this.findViewById(R.id.activity_tab_headerView);
        this.headView.setTitle(this.title);
        this.headView.setOnLEDHeadViewListener(new LEDHeadActionListener(this));
    }

    /**
     * Subclasses add their tabs here and pass args to the fragments; it runs before
     * setupTabScroll, which sizes whatever tabs exist at that point.
     */
    protected abstract void setupContent(Bundle savedInstanceState, Bundle args);

    /**
     * Uses the same mapping as LEDActivityBase: codes -1, -2, 3, 4, 5 and 6 replace msg with a
     * localized string, and other codes keep the caller's msg.
     */
    protected void showDeviceError(String title, int code, String msg, int subCode) {
        SMBFragmentActivity target;
        int textId;
        if (code == -1) {
            target = this.activity;
            textId = R.string.led_errorcode_localneworkerror;
            msg = this.getString(textId);
        } else if (code == -2) {
            target = this.activity;
            textId = R.string.led_errorcode_localservererror;
            msg = this.getString(textId);
        } else if (code == 3) {
            target = this.activity;
            textId = R.string.led_errorcode_remote_sessiontimeout;
            msg = this.getString(textId);
        } else if (code == 4) {
            target = this.activity;
            textId = R.string.led_errorcode_remote_devicenoreponse;
            msg = this.getString(textId);
        } else if (code == 6) {
            target = this.activity;
            textId = R.string.led_errorcode_remote_deviceoffline;
            msg = this.getString(textId);
        } else if (code == 5) {
            target = this.activity;
            textId = R.string.led_errorcode_remote_serviceerror;
            msg = this.getString(textId);
        } else {
            target = this.activity;
        }

        target.showMessage(title, msg);
    }

    /**
     * tag identifies the tab for selectTab; tabTags keeps the tags in the order they were added.
     */
    public void addTab(String title, String tag, int iconResId, Class<?> contentClass, Bundle fragmentArgs) {
        View indicatorView = this.createTabView(title, iconResId);
        TabHost.TabSpec tabSpec = this.tabHost.newTabSpec(tag);
        tabSpec.setIndicator(indicatorView);
        this.tabHost.addTab(tabSpec, contentClass, fragmentArgs);
        this.tabTags.add(tag);
    }

    /**
     * On the recording tab the action menu opens, but the key still goes on to the superclass
     * handler, as it does for every other tab.
     */
    protected boolean handleBackKey(int keyCode, KeyEvent keyEvent) {
        if (this.getCurrentTag().equals("TAB_RGB_RECORD")) {
            this.showTabMenu();
        }

        return super.onKeyDown(keyCode, keyEvent);
    }

    /**
     * Sends the power command to every address at once, then updates the header and each known
     * device's cached on state, calling notifyChanged once per updated device. If DeviceManager
     * has no instance, nothing happens, and the header is not updated either.
     */
    public void setShowPower(boolean isOn) {
        DeviceManager manager = DeviceManager.getInstance();
        if (manager != null) {
            if (this.protocolType == 2) {
                byte[] command = DeviceCommands.buildPowerCommand(isOn);
                manager.sendCommandToAll(this.deviceAddresses, command);
            } else if (this.protocolType == 1) {
                byte[] command = CommandCodec.buildPowerCommand(isOn);
                manager.sendCommandToAll(this.deviceAddresses, command);
            } else {
                byte[] command = CommandBuilder.buildPowerCommand(isOn, false);
                manager.sendCommandToAll(this.deviceAddresses, command);
            }

            this.headView.setShowPower(isOn);

            // Each address is looked up with findByIp; addresses with no record or no state are
            // skipped.
            for (String mac : this.deviceAddresses) {
                LedDeviceInfo info = DeviceManager.getInstance().findByIp(mac);
                if (info != null && info.getState() != null) {
                    info.getState().setOn(isOn);
                    manager.notifyChanged();
                }
            }


        }
    }

    public void selectTab(String tabTag) {
        this.tabHost.setCurrentTabByTag(tabTag);
    }

    /**
     * Unlike setShowPower, this targets only deviceAddresses[0] and shows a progress dialog;
     * PowerStateCallback receives isOn to act on the reply. An empty address array throws here.
     */
    protected void sendPowerCommand(boolean isOn) {
        this.showProgress(this.getString(R.string.txt_Loading));
        DeviceApi.sendDataCommandInBackground(this.deviceAddresses[0], CommandBuilder.buildPowerCommand(isOn, true), 4, new PowerStateCallback(this, isOn));
    }

    /**
     * The guide shows once per tag: the first call reads the default true, leaves the guide
     * visible and stores false, so every later call hides it.
     */
    protected void updateGuide(String guideTag) {
        boolean needShow = AppSettings.getInstance().getBoolean(guideTag, true);
        if (!needShow && this.guideView != null) {
            this.guideView.setVisibility(View.GONE);
        }

        if (needShow) {
            AppSettings.getInstance().putBoolean(guideTag, false);
        }

    }

    protected abstract void onPowerChanged(boolean isOn);

    protected String getCurrentTag() {
        return this.currentTag;
    }

    protected abstract void refreshContent();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_tab);
        // Without DeviceManager or an address list, the screen finishes before any header or tab
        // is set up.
        if (DeviceManager.getInstance() == null) {
            this.finish();
        } else {
            this.addressList = this.getIntent().getStringArrayListExtra("AddressList");
            if (this.addressList == null) {
                this.finish();
            } else {
                this.deviceAddresses = new String[this.addressList.size()];
                this.deviceAddresses = this.addressList.toArray(this.deviceAddresses);
                this.title = this.getIntent().getStringExtra("Title");
                this.isRemoteControl = this.getIntent().getBooleanExtra("IsRemoteControl", false);
                this.deviceType = this.getIntent().getIntExtra("DeviceType", 0);
                // The key keeps the spelling ProtocalType, so senders must use the same spelling;
                // the default 3 selects CommandBuilder in setShowPower.
                this.protocolType = this.getIntent().getIntExtra("ProtocalType", 3);
                this.wiringType = this.getIntent().getIntExtra("WiringType", -1);
                this.ledVersionNum = this.getIntent().getIntExtra("LEDVersionNum", 0);
                String[] mAddress = this.deviceAddresses;
                int mAddressCount = mAddress.length;

                // Keeps the lowest version among the devices DeviceManager knows; unknown
                // addresses are ignored.
                for (int i = 0; i < mAddressCount; ++i) {
                    String address = mAddress[i];
                    LedDeviceInfo info = DeviceManager.getInstance().findByIp(address);
                    if (info != null && info.getVersion() < this.minDeviceVersion) {
                        this.minDeviceVersion = info.getVersion();
                    }
                }

                // Bundle handed to setupContent so that the tab fragments get the same devices and
                // settings.
                this.args = new Bundle();
                this.args.putStringArrayList("AddressList", this.addressList);
                this.args.putInt("DeviceType", this.deviceType);
                this.args.putInt("MinDeviceVersion", this.minDeviceVersion);
                this.args.putBoolean("IsRemoteControl", this.isRemoteControl);
                this.args.putInt("ProtocalType", this.protocolType);
                this.args.putInt("WiringType", this.wiringType);
                this.args.putInt("LEDVersionNum", this.ledVersionNum);
                // Order matters here. The inflater must exist before setupContent adds tabs, and
                // initViews must set up the tab host and arrows before both. setupTabScroll must
                // come last so that it counts the added tabs.
                this.inflater = LayoutInflater.from(this.getActivity());
                this.initViews();
                this.initHeadView(savedInstanceState);
                this.setupContent(savedInstanceState, this.args);
                this.setupTabScroll();
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent evt) {
        if (keyCode == 4) {
            return this.handleBackKey(keyCode, evt);
        }
        return super.onKeyDown(keyCode, evt);
    }
}
