/*
 * Runs one DeviceApi.sendDataCommand request off the UI thread and hands the outcome to a
 * DeviceCallback on the UI thread; any exception thrown in the background becomes an error result
 * instead of escaping the task.
 */
package com.Welrerio.LEDWifiMagicHome.command2;

import android.os.AsyncTask;

final class DataCommandTask extends AsyncTask<Void, Void, ApiResult<String>> {
    final String macAddress;
    final byte[] data;
    final int responseCount;
    final DeviceApi.DeviceCallback<String> callback;

    DataCommandTask(String macAddress, byte[] data, int responseCount, DeviceApi.DeviceCallback<String> callback) {
        this.macAddress = macAddress;
        this.data = data;
        this.responseCount = responseCount;
        this.callback = callback;
    }

    @Override
    protected ApiResult<String> doInBackground(Void... params) {
        try {
            return DeviceApi.sendDataCommand(macAddress, data, responseCount);
        } catch (Exception error) {
            return new ApiResult<>(error.getLocalizedMessage());
        }
    }

    @Override
    protected void onPostExecute(ApiResult<String> result) {
        // Error code 0 counts as success and only then is the data passed on; any other code goes
        // to onError with the message and a connection value of 0.
        if (result.getErrorCode() == 0)
            callback.onSuccess(result.getData());
        else
            callback.onError(result.getErrorCode(), result.getErrorMessage(), 0);
        super.onPostExecute(result);
    }
}
