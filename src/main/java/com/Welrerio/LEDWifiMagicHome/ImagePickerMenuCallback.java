/*
 * Handles the scene image action sheet by starting the gallery picker or the camera through the
 * owning fragment. The result returns to that fragment under a distinct request code for each
 * source.
 */
package com.Welrerio.LEDWifiMagicHome;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.Welrerio.LEDWifiMagicHome.Model.ListValueItem;
import com.Welrerio.LEDWifiMagicHome.UserControl.ActionSheetPopup;

import java.io.File;

class ImagePickerMenuCallback extends ActionSheetPopup {
    final SceneFragment owner;

    ImagePickerMenuCallback(SceneFragment owner, Context context) {
        super(context);
        this.owner = owner;
    }

    @Override
    public void onItemChosen(int i, ListValueItem item) {
        // The camera receives this fixed temp file at the root of external storage as its output,
        // so the photo lands there rather than in the returned data.
        Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));

        // Value 2 picks from the gallery and value 1 uses the camera; any other value starts
        // nothing.
        if (item.value == 2) {
            Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            this.owner.startActivityForResult(intent, 25);
        } else if (item.value == 1) {
            Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
            intent.putExtra("output", uri);
            this.owner.startActivityForResult(intent, 2);
        }
    }

}
