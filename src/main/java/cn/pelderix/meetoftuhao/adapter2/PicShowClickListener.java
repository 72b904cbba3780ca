/*
 * Marks a picture primary when it is tapped, shows its overlay and gives that overlay a
 * PicHideClickListener, so tapping the overlay undoes it. The Pic and the view change directly,
 * without a redraw, and other pictures stay as they are.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.bean.Pic;

class PicShowClickListener implements OnClickListener {

    PicGridAdapter adapter;
    Pic pic;
    LinearLayout layout;

    PicShowClickListener(PicGridAdapter adapter, Pic pic, LinearLayout layout) {
        this.adapter = adapter;
        this.pic = pic;
        this.layout = layout;

    }

    @Override
    public void onClick(View arg0) {
        pic.setPrimary(true);
        layout.setVisibility(View.VISIBLE);
        layout.setOnClickListener(new PicHideClickListener(this));

    }

}
