/*
 * Selects the second tab: it resets all tabs, highlights this one and rebuilds the list with
 * filterIndex 1.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import android.graphics.Color;
import android.view.View;

class SecondTabClickListener implements View.OnClickListener {
    final MallDetailActivity activity;

    SecondTabClickListener(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resetTabColors();
        this.activity.secondTab.setTextColor(Color.parseColor("#3c3c3c"));
        this.activity.filterIndex = 1;
        this.activity.refreshFragment();
    }
}
