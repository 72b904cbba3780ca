/*
 * Keeps the two tabs in step with the pager: selecting page 0 checks followsTab and page 1 checks
 * fansTab, while scroll callbacks are ignored.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.support.v4.view.ViewPager;

class MyFollowsPageListener implements ViewPager.OnPageChangeListener {
    final MyFollowsActivity activity;

    MyFollowsPageListener(MyFollowsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Any other position leaves both tabs unchanged.
        switch (position) {
            case 0:
                activity.followsTab.setChecked(true);
                break;
            case 1:
                activity.fansTab.setChecked(true);
                break;
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }
}
