/*
 * Camera preview listener that passes every frame bitmap to CameraColorFragment.applyCameraColor.
 * The width and height arguments are not used.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.graphics.Bitmap;

import app.wifi.camera.CameraPreview;

class BitmapLoadCallback implements CameraPreview.PreviewListener {
    final CameraColorFragment owner;

    BitmapLoadCallback(CameraColorFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onFrame(CameraPreview preview, Bitmap frame, int width, int height) {
        owner.applyCameraColor(frame);
    }

    @Override
    public void onError(CameraPreview preview, Exception e) {

    }
}
