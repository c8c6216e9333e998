/*
 * When a dialog shown for the remote authorization task is dismissed, reloads the authorization
 * list on the task's activity.
 */
package com.Welrerio.LEDWifiMagicHome;

class LedActivityCallback implements LEDActivityBase.DismissCallback {
    final RemoteAuthTask task;

    LedActivityCallback(RemoteAuthTask remoteAuthTask) {
        this.task = remoteAuthTask;
    }

    @Override
    public void onDismiss() {
        this.task.activity.loadAuthorList();
    }
}
