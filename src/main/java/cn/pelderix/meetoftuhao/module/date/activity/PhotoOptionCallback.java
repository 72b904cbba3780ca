/*
 * Acts on the media source picked in the choose dialog. "photograph" launches the camera, "album"
 * opens the photo selector, and any other string does nothing.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.Manifest;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.module.user.view.MediaChooseDialog;

class PhotoOptionCallback implements MediaChooseDialog.OnMediaChooseListener {
    final CreateDateClickListener clickListener;
    PhotoOptionCallback(CreateDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onMediaTypeSelected(String str) {
        if (TextUtils.equals(str, "photograph")) {
            // The camera launches only when checkPermission, called with 3, returns true.
            if (clickListener.activity.checkPermission(Manifest.permission.CAMERA, 3)) {
                clickListener.activity.launchCamera();
            }
        } else if (TextUtils.equals(str, "album")) {
            clickListener.activity.openPhotoSelector();
        }
    }
}
