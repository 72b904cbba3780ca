/*
 * Click handler that opens the host's comment panel on a list of pictures, starting at the first
 * picture marked selected.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;

import java.util.List;

class DetailPictureListClickListener implements View.OnClickListener {

    final DynamicDetailFragment2 host;
    final List pictures;

    DetailPictureListClickListener(DynamicDetailFragment2 host, List pictures) {
        this.host = host;
        this.pictures = pictures;
    }

    @Override
    public void onClick(View v) {
        // Stays 0 when nothing is selected or the list is empty. For example, with pictures 1 and
        // 3 selected it starts at 1, because the loop stops at the first match. Every element
        // checked must be a MultiPictureBean, or the cast throws.
        int index = 0;
        for (int i = 0; i < pictures.size(); i++) {
            if (((MultiPictureBean) pictures.get(i)).isSelected()) {
                index = i;
                break;
            }
        }
        host.commentPanel.setPictures(index, pictures);
        host.commentPanel.show();
    }
}
