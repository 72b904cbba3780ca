/*
 * Keeps the gift pager's page dots and grid outlines in step with the page the user swipes to.
 */
package com.cysaro.plugin.body.ui.videodating;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

class GiftPageChangeListener implements ViewPager.OnPageChangeListener {
    final GiftActivity activity;

    GiftPageChangeListener(GiftActivity giftActivity) {
        activity = giftActivity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // For each stored page, it marks the selected dot and refreshes that page's grid. Every
        // grid then redraws the outline for the current selectedPresent.
        for (Object page : activity.pagerAdapter.getPages()) {
            activity.indicator.setSelectedPage(position);
            ((GiftActivity.GiftPagerAdapter.GiftGridAdapter) ((GridView) page).getAdapter()).notifyDataSetChanged();
        }

    }
}
