/*
 * Routes the choice made in a MediaChooseDialog to the owner's activity. "photograph" opens the
 * camera only when hasCameraPermission() returns true, "album" opens the photo selector, and any
 * other value does nothing.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.text.TextUtils;

import cn.pelderix.meetoftuhao.module.user.view.MediaChooseDialog;

class PhotoChoiceListener implements MediaChooseDialog.OnMediaChooseListener {
    final PersonalDetailsClickListener owner;

    PhotoChoiceListener(final PersonalDetailsClickListener owner1) {
        this.owner = owner1;
    }

    @Override
    public void onMediaTypeSelected(String mediaType) {
        if(TextUtils.equals(mediaType, "photograph")){
            //拍照
            if(owner.activity.hasCameraPermission()){
                owner.activity.openCamera();
            }
        }else if(TextUtils.equals(mediaType, "album")){
            //从相册中选取
            owner.activity.openPhotoSelector();
        }
    }
}
