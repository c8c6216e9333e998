package com.Welrerio.LEDWifiMagicHome;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;

import java.io.File;

/**
 * Icon chooser of the CCT slot popups: confirm picks from the gallery (request 1), cancel takes a
 * photo into temp.jpg of the pictures directory (request 2); the fragment crops either result.
 */
class ProfileSlotListener implements CctProfilesFragment.SlotListener {
    final Fragment fragment;

    ProfileSlotListener(Fragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm() {
        // Request code 1 tells the fragment's result handler that this is a gallery pick.
        fragment.startActivityForResult(new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
    }

    @Override
    public void onCancel() {
        // temp.jpg is overwritten by every capture and sits in the app's own external pictures
        // directory.
        File file = new File(fragment.getActivity().getExternalFilesDir(Environment.DIRECTORY_PICTURES), "temp.jpg");
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(file));
        // Request code 2 marks a camera capture.
        fragment.startActivityForResult(intent, 2);
    }
}
