/*
 * Click handler for the photo row: reports "photograph" to the MediaChooseDialog's listener, then
 * dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.view.View;

class PhotoClickListener implements View.OnClickListener {
    final MediaChooseDialog dialog;

    PhotoClickListener(MediaChooseDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.listener.onMediaTypeSelected("photograph");
        dialog.dismiss();
    }

}
