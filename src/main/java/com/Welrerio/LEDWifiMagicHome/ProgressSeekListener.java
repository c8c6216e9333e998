/*
 * Connects the record screen's sensitivity seek bar to the record service and to app settings.
 * Each progress change goes straight to the bound service, and the final value is saved when the
 * user lets go of the bar.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.widget.SeekBar;

import com.Welrerio.LEDWifiMagicHome.Common.AppSettings;
import com.Welrerio.LEDWifiMagicHome.Record.RecordService;

class ProgressSeekListener implements SeekBar.OnSeekBarChangeListener {
    final RecordFragment fragment;

    ProgressSeekListener(RecordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        RecordService.RecordBinder binder = fragment.recordBinder;
        // The binder is null until the service connects and again after the view is destroyed, so
        // changes made then only reach the settings, on release.
        if (binder != null) {
            binder.setSensitivity(progress);
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        AppSettings.getInstance().saveMacphoneCorrection(seekBar.getProgress());
    }
}
