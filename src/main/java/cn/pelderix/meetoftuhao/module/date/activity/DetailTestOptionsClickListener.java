/*
 * Opens a picture viewer for a list of images. Each click loads the captured items starting at
 * index 0 and then shows the dialog, so the viewer opens at the first picture on every click.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.dynamic.view.PictureViewerDialog;

import java.util.List;

class DetailTestOptionsClickListener implements View.OnClickListener{

    final DetailTestActivitiy activity;
    final PictureViewerDialog popup;
    final List items;

    DetailTestOptionsClickListener(DetailTestActivitiy activity, PictureViewerDialog popup, List items) {

        this.activity = activity;
        this.popup = popup;
        this.items = items;
    }

    @Override
    public void onClick(View v) {
        popup.setPictures(0, items);
        popup.show();
    }
}
