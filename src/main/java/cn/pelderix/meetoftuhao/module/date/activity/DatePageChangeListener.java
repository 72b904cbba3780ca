/*
 * On each page selection, calls selectTab and saves the position as typeIndex, which later refresh
 * messages pass to the handler to choose the list.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.support.v4.view.ViewPager;

class DatePageChangeListener implements ViewPager.OnPageChangeListener {
    final DateListActivity dateActivity;

    DatePageChangeListener(DateListActivity activity) {
        dateActivity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        dateActivity.selectTab(position);
        dateActivity.typeIndex = position;
    }
}
