/*
 * Sends a timer list to several devices off the UI thread, then closes the timer editor with
 * result code 1. The command is built once and sent to every listed device id.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.os.AsyncTask;

import com.Welrerio.LEDWifiMagicHome.Common.Logger;
import com.Welrerio.LEDWifiMagicHome.device.DeviceManager;
import com.Welrerio.LEDWifiMagicHome.device.command.CommandBuilder;

import java.util.ArrayList;

import util.convert.ByteConverter;

// 任务异步执行
class SetTimeTask extends AsyncTask<String, Void, Boolean> {
	final ArrayList timers;
	final TimerEditLampHolderActivity activity;
	final String[] deviceIds;

	SetTimeTask(TimerEditLampHolderActivity activity, ArrayList timers, String[] deviceIds) {
		this.activity = activity;
		this.timers = timers;
		this.deviceIds = deviceIds;
	}

	@Override
	protected Boolean doInBackground(String... params) {
		DeviceManager deviceManager = DeviceManager.getInstance();
		// Built from the whole timer list at once, so every device receives identical bytes.
		byte[] command = CommandBuilder.buildTimerListCommand(timers, false);
		Logger.logDebug("Set Time:" + ByteConverter.bytesToString(command));
		deviceManager.sendCommandToAll(this.deviceIds, command);
		try {
			// A one-second pause after sending, before the result is reported. An interruption
			// only cuts the pause short.
			Thread.sleep(1000L);
		} catch (InterruptedException e) {

		}
		// Always true, so onPostExecute always sets result 1 and finishes the activity.
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		activity.self.dismissProgress();
		if (result) {
			activity.self.setResult(1);
			activity.self.finish();
		}
		super.onPostExecute(result);
	}
}
