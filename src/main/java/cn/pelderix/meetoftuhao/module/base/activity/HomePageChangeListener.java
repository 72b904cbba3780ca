/*
 * ViewPager page-change listener bound to HomeActivity. Its scroll-state, scroll-offset and
 * page-selected callbacks all have empty bodies, so paging triggers no action here.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.support.v4.view.ViewPager;

class HomePageChangeListener implements ViewPager.OnPageChangeListener {
	final HomeActivity activity;

	HomePageChangeListener(HomeActivity act) {
		activity = act;
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixel) {
	}

	@Override
	public void onPageSelected(int pos) {

	}
}
