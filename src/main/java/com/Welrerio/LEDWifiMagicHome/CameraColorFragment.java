/*
 * Samples the color at the center of a live camera frame, shows it on screen and, depending on the
 * selected mode, sends it to the connected LED devices. onResume calls startCamera, which probes
 * and opens the camera, adds a SurfaceView to the container and hands the camera to a
 * CameraPreview helper with a listener built on this fragment. onPause stops that helper's timer,
 * releases the camera and removes the view, so each resume is matched by one pause.
 * applyCameraColor turns a frame into an RGB triple and passes it to sendColor, which picks a
 * command format from deviceType and minDeviceVersion.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.wifi.camera.CameraPreview;
import app.wifi.camera.ImageUtils;

import com.Welrerio.LEDWifiMagicHera.R;
import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Common.App;
import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.View.ImagePreviewView;
import com.Welrerio.LEDWifiMagicHome.View.RGBView;
import com.Welrerio.LEDWifiMagicHome.View.SegmentedRadioGroup;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandCodec;
import com.Welrerio.LEDWifiMagicHome.device.command.DeviceCommands;

public class CameraColorFragment extends ControlFragment
{
    CameraColorFragment self = this;

    /**
     * Placeholder size only: onCreateView overwrites it with half the display width before
     * bindViews applies it to the preview view.
     */
    private int previewSize = 500;

    private LinearLayout containerLayout;
    private ImagePreviewView imagePreview;
    private TextView noCameraText;
    private SegmentedRadioGroup modeGroup;
    private RGBView rgbView;
    TextView colorText;
    private Camera camera;
    private RelativeLayout cameraLayout;
    private View rootView;
    private SurfaceView surfaceView;
    private CameraPreview previewHelper;
    private Display display;
    /**
     * Read on every call to applyCameraColor: while the Manual radio is checked, colors are sent
     * only when this flag is true.
     */
    boolean manualMode = false;
    /**
     * Must run after previewSize is computed, because it fixes the preview view to a previewSize
     * by previewSize square.
     */
    private void bindViews(View view)
    {
        //控件
        cameraLayout = (RelativeLayout) view.findViewById(R.id.fragment_camera_relativeLayout);
        containerLayout = (LinearLayout) view.findViewById(R.id.fragment_camera_layoutContainer);
        imagePreview = (ImagePreviewView) view.findViewById(R.id.fragment_camera_imagePreviewView1);
        imagePreview.setPreviewSize(previewSize, previewSize);

        noCameraText = (TextView) view.findViewById(R.id.fragment_camera_tvNotCamera);

        modeGroup = (SegmentedRadioGroup) view.findViewById(R.id.fragment_camera_segmentedRadioGroup1);
        rgbView = (RGBView) view.findViewById(R.id.fragment_camera_rbgView1);
        colorText = (TextView) view.findViewById(R.id.fragment_camera_tvColor);

        // Manual is the initial mode, so no color is sent to devices until manualMode becomes true
        // or Auto is chosen.
        modeGroup.check(R.id.fragment_camera_radioManual);

        ((Button) view.findViewById(R.id.fragment_camera_btnColorPix)).setOnTouchListener(new CaptureTouchListener(this));
    }

    //region Camera

    public static Camera openCamera()
    {
        // Returns null instead of throwing when Camera.open fails, so callers must check the
        // result before using it.
        Camera camera = null;
        try
        {
            camera = Camera.open();
        }
        catch (Exception e)
        {
            Logger.logDebug("摄像头不可用（正被占用或不存在）");
        }
        return camera;
    }

    /**
     * Opens the camera, writes its own parameters back to it and then releases it. Returns true
     * only if every step succeeded, which catches a camera that opens but rejects configuration.
     */
    public static boolean canOpenCamera()
    {
        Camera camera = null;
        boolean available = false;

        try
        {
            camera = Camera.open();

            // probe that the camera accepts its own parameters
            Camera.Parameters parms = camera.getParameters();
            camera.setParameters(parms);
            available = true;

        } catch (Exception e)
        {
        }

        // The probe camera is released in every outcome, because startCamera opens the camera
        // again right after this check and would fail while another handle is held.
        if (camera != null)
            camera.release();

        return available;
    }
    /**
     * Runtime permission requests exist only from API 23. Request code 111 must match the code
     * checked in onRequestPermissionsResult.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void requestCameraPermission()
    {
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
        {   //先判断有没有权限 ，没有就在这里进行权限的申请
            String[] permissions = new String[1];
            permissions[0] = Manifest.permission.CAMERA;
            if (getControlActivity().checkSelfPermission(Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                requestPermissions(permissions,111);
        }
    }

    /**
     * On either failure it shows noCameraText, hides cameraLayout and returns with camera,
     * surfaceView and previewHelper still null, so onPause has nothing to clean up.
     */
    private void startCamera()
    {
        //检查摄像头是否可用
        if (!canOpenCamera())
        {
            noCameraText.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(View.GONE);
            return;
        }

        camera = openCamera();
        if (camera == null)
        {
            noCameraText.setVisibility(View.VISIBLE);
            cameraLayout.setVisibility(View.GONE);
            return;
        }
        else
        {
            noCameraText.setVisibility(View.GONE);
            cameraLayout.setVisibility(View.VISIBLE);
        }

        //建立视频显示控件 surfaceView，并将其放在线性布局 containerLayout 中
        surfaceView = new SurfaceView(getActivity());
        // A new SurfaceView is added on every resume; onPause removes it, so a resume always
        // follows a pause that did the cleanup.
        containerLayout.addView(surfaceView);
        //创建 Camera 显示控制类 CameraPreview
        previewHelper = new CameraPreview(camera);

        //将 previewHelper 设置为 surfaceView 的 SurfaceHolder 的回调对象
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // previewHelper receives this surface's lifecycle callbacks, which tie the camera preview
        // to the surface's existence.
        surfaceHolder.addCallback(previewHelper);
        //noinspection deprecation
        surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        // The listener is installed before startTimer so the helper has somewhere to deliver
        // frames as soon as the timer runs.
        previewHelper.setListener(new BitmapLoadCallback(this));

        //启动定时器
        previewHelper.startTimer();
    }
    //endregion

    void applyCameraColor(Bitmap bitmap)
    {
        // Samples only the center pixel, for example (250, 250) in a 500 by 500 frame, and boosts
        // its saturation before splitting it into channels.
        int color = ImageUtils.boostSaturation(bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2));
        colorText.setBackgroundColor(color);
        int red = Color.red(color);
        int green = Color.green(color);
        int blue = Color.blue(color);

        rgbView.setRgb(red, green, blue);

        // Auto sends every sampled frame, and Manual sends only while manualMode is true. Any
        // other checked id updates the on-screen color but sends nothing.
        if (modeGroup.getCheckedRadioButtonId() == R.id.fragment_camera_radioAuto
            || (modeGroup.getCheckedRadioButtonId() == R.id.fragment_camera_radioManual && manualMode))
        {
            sendColor(red, green, blue);
        }
    }

    private void sendColor(int r, int g, int b)
    {
        // Pure black is raised to (1, 1, 1), so the devices receive the dimmest non-zero color
        // instead of all zeros.
        if (r==0 && g==0 && b==0)
            r = g = b = 1;

        // The command format depends on deviceType and minDeviceVersion; a deviceType with no
        // branch here sends nothing.
        if (deviceType == 4 || deviceType == 0x81)
        {
            // For types 4 and 0x81, version 2 or lower gets the CommandCodec format and newer
            // versions get the CommandBuilder format.
            if (minDeviceVersion <= 2)
                sendCommand(CommandCodec.buildEffectCommand(r, g, b, 0));
            else
                sendCommand(CommandBuilder.buildSecondaryColorCommand(r, g, b, 0, false));
        }
        else if (deviceType == 0x33)
            sendCommand(CommandBuilder.buildSecondaryColorCommand(r, g, b, 0, false));
        else if (deviceType == 0x44 || deviceType == 0x54)
            sendCommand(CommandBuilder.buildSecondaryColorWithWhiteCommand(r, g, b, 0, false));
        else if (LedDeviceInfo.isSpecialType(deviceType))
        {
            // For special types the last argument is false only when the checked id equals
            // fragment_music_rdbtnRock; otherwise it is true.
            if (modeGroup.getCheckedRadioButtonId() == R.id.fragment_music_rdbtnRock)
                sendCommand(CommandBuilder.buildSecondaryRgbCommand(r, g, b, false));
            else
                sendCommand(CommandBuilder.buildSecondaryRgbCommand(r, g, b, true));
        }
        else if (deviceType == 0x25)
            sendCommand(CommandBuilder.buildSecondaryRgbCommand(r, g, b, false));
        else if (deviceType == 0x14)
        {
            // Type 0x14 uses the extended RGB command from version 1 on and the older command
            // below that.
            if (minDeviceVersion >= 1)
                sendCommand(DeviceCommands.buildExtendedRgbCommand(r, g, b));
            else
                sendCommand(DeviceCommands.buildWhiteCommand(r, g, b));
        }
        else if (deviceType == 1)
        {
            // Type 1 switches between buildRgbCommand and buildColorCommand at version 1, the same
            // way.
            if (minDeviceVersion >= 1)
                sendCommand(DeviceCommands.buildRgbCommand(r, g, b));
            else
                sendCommand(DeviceCommands.buildColorCommand(r, g, b));
        }
    }

    //region Lifecycle
    @Override
    @SuppressLint("all")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // Keeps the screen from sleeping while the camera is sampling colors.
        getActivity().getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        display = getActivity().getWindowManager().getDefaultDisplay();
        // For example, a display 1080 pixels wide gives a 540 by 540 preview.
        previewSize = display.getWidth()/2;

        // Inflated without a parent; the returned view is attached by the fragment framework.
        rootView = LayoutInflater.from(self.getActivity()).inflate(R.layout.fragment_camera, null);
        //绑定控件事件
        bindViews(rootView);
        // Types 1 and 0x33 start the session with (60, 2) and every other type with (120, 1).
        if (deviceType == 1 || deviceType == 0x33)
            startSession(60, 2);
        else
            startSession(120, 1);

        return rootView;
    }

    @Override
    public void onDestroyView()
    {
        // Ends the session opened in onCreateView before the view is torn down.
        cancelSession();
        super.onDestroyView();
    }

    @Override
    public void onPause()
    {
        // The timer is stopped first so no frame is requested while the camera below is being
        // released.
        if (previewHelper != null)
        {
            previewHelper.stopTimer();
            previewHelper = null;
        }

        if (camera != null)
        {
            // The preview callback is cleared and the preview stopped before release, so the
            // camera sends no callbacks after it is freed.
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }

        //移除 SurfaceView，释放对 container 的引用
        if (surfaceView != null)
        {
            // Removing the view here keeps the container to a single SurfaceView when the next
            // onResume adds a new one.
            containerLayout.removeView(surfaceView);
            surfaceView = null;
        }

        super.onPause();
    }

    /**
     * The camera is opened in onResume and released in onPause, so it is held only while the fragment is in
     * that state.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        startCamera();
    }

    @Override
    public void onStop()
    {
        super.onStop();
    }
    //endregion

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] grantResults, int[] grantResults1) {
        // 111 is the request code used in requestCameraPermission.
        if (requestCode == 111) {
            // 如果请求被取消，则结果数组为空。
            if (grantResults1.length <= 0
                    || grantResults1[0] != PackageManager.PERMISSION_GRANTED) {
                // 权限被拒绝
                    if (!shouldShowRequestPermissionRationale(Manifest.permission.CAMERA)) {
                        // Runs only when the rationale check for CAMERA is false; the dialog offers to open this app's
                        // system settings page so the permission can be granted there.
                        String title = getString(R.string.permission_apply);
                        String text = getString(R.string.apply_permission_camera);
                        getControlActivity().showYesNoDialog(title, text, (confirmed) -> {
                            if (confirmed) {
                                //启动当前应用设置页面
                                Uri packageURI = Uri.parse("package:" + App.getInstance().packageName);
                                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, packageURI);
                                startActivity(intent);
                            }
                        });
                    }
            }
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The request is made once the view exists. If the permission is not granted when onResume
        // runs, the probe in startCamera fails and the no-camera text is shown.
        requestCameraPermission();
    }

    @Override
    public void onDataReceived(byte[] bytes)
    {
        // Forwards the received bytes unchanged to every address in addressList.
        DeviceManager.getInstance().sendCommandToAll(self.addressList, bytes);
    }
}
