/*
 * Drives a microphone effect screen: it checks the audio recording permission, binds to
 * RecordService, and gives the service a level listener, the target devices and the seek bar
 * sensitivity. onCreateView builds the views and the listener, then onViewCreated starts the
 * permission check, and binding happens at once or after the permission result. Once connected,
 * the service reports level and amplitude through the listener, which updates the CircleView. The
 * binder field is shared with ProgressSeekListener, which forwards seek bar changes while it is
 * set; onDestroyView clears it and unbinds.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;

import app.wifi.camera.WifiUtils;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Record.RecordService;
import com.Welrerio.LEDWifiMagicHome.View.CircleView;

public class RecordFragment extends ControlFragment {
    RecordFragment self = this;
    /**
     * Set in onServiceConnected and cleared in onDestroyView; null means no live service, so every
     * reader must check it.
     */
    RecordService.RecordBinder recordBinder;
    /**
     * Created on the first bind and reused, so repeated binds pass the same connection object;
     * null means no bind since the last view destruction.
     */
    private ServiceConnection serviceConnection;
    private CircleView circleView;
    private SeekBar seekBar;
    /**
     * Built in onCreateView, before onViewCreated starts binding, so it is normally ready by the
     * time the service connects.
     */
    RecordService.ColorLevelListener amplitudeListener;
    private Display display;

    private void initViews(View v) {
        circleView = (CircleView) v.findViewById(R.id.fragment_record_CircleView);
        ImageView imgMac = (ImageView) v.findViewById(R.id.fragment_record_imgMac);
        seekBar = (SeekBar) v.findViewById(R.id.fragment_record_seekBarCorrection);

        // The microphone image becomes a square one third of the display width, for example 360 by
        // 360 pixels on a 1080-pixel-wide display.
        int width = display.getWidth();
        width = width / 3;
        ViewGroup.LayoutParams layoutParams = imgMac.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = width;
        imgMac.setLayoutParams(layoutParams);

        int correction = AppSettings.getInstance().getMacphoneCorrection();
        // -1 means no saved correction, and the bar then keeps its position from the layout.
        if (correction != -1) {
            seekBar.setProgress(correction);
        }
        // The listener is attached after the saved value is applied, so restoring the value
        // neither saves it again nor reaches the service.
        seekBar.setOnSeekBarChangeListener(new ProgressSeekListener(this));
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void checkRecordPermission() {
        // Runtime permissions exist only from API 23; older systems grant RECORD_AUDIO at install,
        // so binding goes ahead directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] strings = new String[1];
            strings[0] = Manifest.permission.RECORD_AUDIO;
            if (getControlActivity().checkSelfPermission(Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                // The answer arrives in onRequestPermissionsResult under the same request code
                // 0x6e.
                requestPermissions(strings, 0x6e);
            } else {
                bindRecordService();
            }
        } else {
            bindRecordService();
        }
    }

    /**
     * synchronized guards the creation of the shared connection object.
     */
    private synchronized void bindRecordService() {
        //绑定录音服务
        Intent startIntent = new Intent(self.getActivity(), RecordService.class);
        if (serviceConnection == null) {
            serviceConnection = new RecordServiceConnection();
        }
        // BIND_AUTO_CREATE starts the service if it is not running; the connection callbacks then
        // arrive on the main thread.
        getControlActivity().bindService(startIntent, serviceConnection, Context.BIND_AUTO_CREATE);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(self.getActivity()).inflate(R.layout.fragment_record, null);
        display = getActivity().getWindowManager().getDefaultDisplay();

        initViews(view);
        amplitudeListener = (level, amplitude) -> {
            float peak = WifiUtils.interpolate(0, 1, 0.36f, 0.9f, amplitude);
            // Above 0.36 the circle is shown with the new level; otherwise the level is still
            // applied but the circle is hidden.
            if (peak > 0.36f) {
                circleView.setVisibility(View.VISIBLE);
                circleView.setLevel(peak, level);
            } else {
                circleView.setLevel(peak, level);
                circleView.setVisibility(View.INVISIBLE);
            }
        };
        return view;
    }

    @Override
    public void onDestroyView() {
        // Clearing the binder first stops ProgressSeekListener from calling into the service once
        // the view is gone.
        recordBinder = null;
        // Skipped when binding never happened, for example when permission was denied before
        // any bind.
        if (serviceConnection != null) {
            self.getActivity().unbindService(serviceConnection);
        }
        // Reset so that the next view creates a fresh connection when it binds.
        serviceConnection = null;
        super.onDestroyView();
    }

    @Override
    public void onDataReceived(byte[] data) {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 0x6e) {
            // An empty grantResults array, as when the request is interrupted, is handled as a
            // denial.
            if (grantResults.length > 0 && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                //有录制音频相应的权限
                bindRecordService();
            } else {
                //没有权限并且此后不再提示，弹出窗口，跳转到权限申请界面
                if (!shouldShowRequestPermissionRationale(Manifest.permission.RECORD_AUDIO)) {
                    String title = getString(R.string.permission_apply);
                    String message = getString(R.string.apply_permission_message);
                    // The dialog offers to open the app's details page in system settings, where
                    // the user can grant the permission by hand.
                    getControlActivity().showYesNoDialog(title, message, confirmed -> {
                        if (confirmed) {
                            String packageName = App.getInstance().packageName;
                            // The package: URI selects this app's own page in the application
                            // details settings.
                            Uri uri = Uri.parse("package:" + packageName);
                            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, uri);
                            startActivity(intent);
                            return;
                        }
                    });
                }
            }
            bindRecordService();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The check starts only after the views and amplitudeListener exist, because the
        // connection callback reads both.
        checkRecordPermission();
    }

    /**
     * An inner class, so its callbacks can reach the fragment's binder, listener, seek bar and
     * device fields.
     */
    class RecordServiceConnection implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            if (service != null) {
                // The cast requires RecordService to return its RecordBinder from onBind.
                recordBinder = (RecordService.RecordBinder) service;
                RecordService.ColorLevelListener listener = amplitudeListener;
                if (listener != null) {
                    recordBinder.setLevelListener(listener);
                }
                // deviceType, minDeviceVersion and addressList are inherited fields that describe
                // the devices the effect targets.
                recordBinder.setEffect(deviceType, minDeviceVersion, self.addressList);
                // The current bar position is sent once on connect, because changes made before
                // binding only reached the settings.
                recordBinder.setSensitivity(seekBar.getProgress());
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

}
