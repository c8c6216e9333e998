/*
 * Action sheet in SceneActivity for getting an image. Value 1 opens the gallery picker with
 * request code 25, and value 2 opens the camera with request code 2, so results come back under
 * those codes. Other values do nothing.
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

    class ImagePickMenuItem extends ActionSheetPopup {
        final SceneActivity activity;

        ImagePickMenuItem(SceneActivity sceneactivity, Context context) {
            super(context);
            activity = sceneactivity;

        }

        @Override
        public void onItemChosen(int i, ListValueItem listvalueitem) {
            // The camera target is a fixed temp.jpg in the external storage root, so each photo
            // replaces the last one; the URI is built for every choice but only the camera uses
            // it.
            Uri uri = Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "temp.jpg"));
            i = listvalueitem.value;
            if (i == 1) {
                Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                activity.startActivityForResult(intent, 25);
            } else if (i == 2) {
                Intent intent1 = new Intent("android.media.action.IMAGE_CAPTURE");
                // "output" is the MediaStore.EXTRA_OUTPUT key, which asks the camera app to write
                // the full image to the given URI.
                intent1.putExtra("output", uri);
                activity.startActivityForResult(intent1, 2);
            }
        }
    }
