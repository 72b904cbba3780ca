/*
 * Handles the third tab, which switches between two sort directions, filterIndex 2 and 3, on
 * repeated clicks.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import android.graphics.Color;
import android.view.View;

import com.chat.videochat.R;

class ToggleTabClickListener implements View.OnClickListener {
    final MallDetailActivity activity;

    ToggleTabClickListener(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // the tag holds the sort direction to apply on this click
        int direction;
        // The tag must be read before resetTabColors, which sets it back to 1. On a first click
        // the null tag becomes 1, giving filterIndex 2 and tag 2; the next click reads 2, giving
        // filterIndex 3 and tag 1.
        if(this.activity.thirdTab.getTag() == null) {
            this.activity.thirdTab.setTag(Integer.valueOf(1));
            direction = 1;
        } else {
            direction = ((Integer)this.activity.thirdTab.getTag()).intValue();
        }

        this.activity.resetTabColors();
        this.activity.thirdTab.setTextColor(Color.parseColor("#3c3c3c"));
        if(direction == 1) {
            this.activity.giftImage.setBackgroundResource(R.drawable.zl);
            this.activity.thirdTab.setTag(Integer.valueOf(2));
            this.activity.filterIndex = 2;
            this.activity.refreshFragment();
        } else if(direction == 2) {
            this.activity.giftImage.setBackgroundResource(R.drawable.zm);
            this.activity.thirdTab.setTag(Integer.valueOf(1));
            this.activity.filterIndex = 3;
            this.activity.refreshFragment();
        }

    }
}
