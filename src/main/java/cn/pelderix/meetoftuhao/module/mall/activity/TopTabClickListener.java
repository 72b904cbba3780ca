/*
 * Selects the first tab: it resets all tabs, highlights this one and rebuilds the list with
 * filterIndex 0.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import android.graphics.Color;
import android.view.View;

class TopTabClickListener implements View.OnClickListener {
    final MallDetailActivity activity;

    TopTabClickListener(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.resetTabColors();
        this.activity.allTab.setTextColor(Color.parseColor("#3c3c3c"));
        this.activity.filterIndex = 0;
        this.activity.refreshFragment();
    }
}
