/*
 * Gates the start screen's Wi-Fi scan on the storage-write and coarse-location permissions.
 * requestPermissions starts the scan when both are held, shows a rationale dialog with a retry
 * callback when the system asks for an explanation, and otherwise requests them directly. The
 * activity must forward its permission results to onPermissionResult, which scans when they are
 * granted and exits otherwise. Both request paths use request code 0.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.support.v4.app.ActivityCompat;

import java.lang.ref.WeakReference;

import app.net.task.Startable;
import permissions.dispatcher.PermissionUtils;

final class PermissionHelper {
    private static final String[] permissions = new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.ACCESS_COARSE_LOCATION"};

    private static final class RetryPermissionCallback implements Startable {
        private final WeakReference<StartActivity> activityRef;

        private RetryPermissionCallback(StartActivity activity) {
            // The activity is held weakly so a pending dialog callback does not keep a destroyed
            // activity alive; start and cancel do nothing once it has been collected.
            this.activityRef = new WeakReference<>(activity);
        }

        @Override
        public void start() {
            StartActivity activity = this.activityRef.get();
            if (activity != null) {
                ActivityCompat.requestPermissions(activity, PermissionHelper.permissions, 0);
            }
        }

        @Override
        public void cancel() {
            StartActivity activity = this.activityRef.get();
            if (activity != null) {
                activity.handleExit();
            }
        }
    }

    static void requestPermissions(StartActivity activity) {
        if (PermissionUtils.hasSelfPermissions(activity, permissions)) {
            activity.startWifiScan();
        } else if (PermissionUtils.shouldShowRequestPermissionRationale(activity, permissions)) {
            activity.showPermissionAlert(new RetryPermissionCallback(activity));
        } else {
            ActivityCompat.requestPermissions(activity, permissions, 0);
        }
    }

    static void onPermissionResult(StartActivity activity, int requestCode, int[] results) {
        // Results for any other request code are ignored.
        if (requestCode == 0) {
            if (PermissionUtils.verifyPermissions(results)) {
                activity.startWifiScan();
            } else {
                activity.handleExit();
            }
        }
    }
}
