/*
 * Applies a brightness drag to every lamp bean of the selected lamp view. Colour lamps get the
 * scene colour sampled under the lamp, blended with the progress. White lamps get the progress as
 * a warm level from 0 to 255. Unless the scene is remote, each new value is also sent to every
 * device whose MAC matches the bean. The updated list is written back to the view.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHome.COMM.Model.LedDeviceInfo;
import com.Welrerio.LEDWifiMagicHome.Data.LampBean;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;

import lib.color.util.ColorBlender;

import java.util.List;

class SceneBrightnessListener implements SeekBar.OnSeekBarChangeListener {
    final SceneActivity activity;

    SceneBrightnessListener(SceneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Programmatic progress changes, and scenes without a picture, are ignored.
        if (fromUser && this.activity.scenePicture != null) {
            List<LampBean> lampBeans = this.activity.selectedLampView.getSceneLampBeans();
            // The colour is sampled at the horizontal centre of the lamp view's bottom edge.
            int sc = this.activity.sampleColorAt(this.activity.selectedLampView.getX() + (this.activity.selectedLampView.getWidth() / 2), this.activity.selectedLampView.getY() + this.activity.selectedLampView.getHeight());
            for (int i = 0; i < lampBeans.size(); i++) {
                LampBean lamp = lampBeans.get(i);
                if (lamp.getColorType() == 1) {
                    int color = ColorBlender.blend(sc, progress / 100.0f);
                    lamp.setColor(color);
                    this.activity.selectedLampView.setColor(color);
                    // Remote scenes update only the stored beans; local ones send to every device
                    // whose MAC matches the lamp.
                    if (!this.activity.isRemote) {
                        for (LedDeviceInfo dev : DeviceManager.getInstance().getAllDevices()) {
                            if (lamp.getDeviceUniId().equals(dev.getMac())) {
                                this.activity.sendColorToDevice(color, dev.getIp());
                            }
                        }
                    }
                } else if (lamp.getColorType() == 2) {
                    // Integer division truncates. Example: progress 50 gives 12750 / 100 = 127.
                    int white = (progress * 255) / 100;
                    lamp.setWarmBrightness(white);
                    if (!this.activity.isRemote) {
                        for (LedDeviceInfo dev2 : DeviceManager.getInstance().getAllDevices()) {
                            if (lamp.getDeviceUniId().equals(dev2.getMac())) {
                                this.activity.sendWhiteToDevice(white, dev2.getIp());
                            }
                        }
                    }
                }
                // Beans of any other colour type are written back unchanged.
                lampBeans.set(i, lamp);
            }
            this.activity.selectedLampView.setSceneLampBeans(lampBeans);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
