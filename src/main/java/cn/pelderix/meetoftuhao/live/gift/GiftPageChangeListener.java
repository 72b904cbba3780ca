/*
 * Keeps the gift pager's dot row and gift grids in step with the visible page: on each selection
 * it marks that page's dot and redraws every grid, so the highlight on the selected gift stays
 * correct on all pages.
 */
package cn.pelderix.meetoftuhao.live.gift;

import android.support.v4.view.ViewPager;
import android.widget.GridView;

class GiftPageChangeListener implements ViewPager.OnPageChangeListener {

    final VideoGiftActivity activity;

    GiftPageChangeListener(VideoGiftActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        // Reads the activity's pagerAdapter and dotIndicator, so the listener must be added only
        // after both exist, as initGiftPages does.
        for (Object ov: activity.pagerAdapter.getPageViews()) {
            activity.dotIndicator.updateSelection(position);
            GridView gridView = (GridView) ov;
            ((VideoGiftActivity.GiftPagerAdapter.GiftGridAdapter)gridView.getAdapter()).notifyDataSetChanged();
        }
    }

    @Override
    public void onPageScrollStateChanged(int position) {

    }

}
