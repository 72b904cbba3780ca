/*
 * Click handler that opens the host's comment input view on a picture list, starting at the first
 * picture flagged as selected.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;

import java.util.List;

class PictureListClickListener implements View.OnClickListener {

    final DynamicDetailFragment host;
    final List pictures;

    PictureListClickListener(DynamicDetailFragment host, List pictures) {
        this.host = host;
        this.pictures = pictures;
    }

    @Override
    public void onClick(View v) {
        // Falls back to index 0 when no picture is selected or the list is empty. For example,
        // with selections at 2 and 4 it starts at 2, because the loop breaks on the first.
        // Elements up to the first selected one must be MultiPictureBean instances.
        int index = 0;
        for (int i = 0; i < pictures.size(); i++) {
            if (((MultiPictureBean) pictures.get(i)).isSelected()) {
                index = i;
                break;
            }
        }
        host.commentInputView.setPictures(index, pictures);
        host.commentInputView.show();
    }
}
