/*
 * Undoes PicShowClickListener by clearing the picture's primary flag and hiding the overlay,
 * reaching both through the parent listener.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.view.View;
import android.view.View.OnClickListener;

class PicHideClickListener implements OnClickListener {

    PicShowClickListener parent;

    PicHideClickListener(PicShowClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View arg0) {
        parent.pic.setPrimary(false);
        parent.layout.setVisibility(View.GONE);
    }

}
