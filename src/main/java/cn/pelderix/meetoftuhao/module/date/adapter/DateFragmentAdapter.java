/*
 * Supplies fragments from a caller-supplied list to a pager. After each notifyDataSetChanged, it
 * answers POSITION_NONE to as many getItemPosition calls as there are pages, so every page is
 * dropped and rebuilt once. getItem returns null while fewer than two fragments are held.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import java.util.List;

/**
 * Fragment的适配器
 */
public class DateFragmentAdapter extends FragmentStatePagerAdapter {
	private List<Fragment> fragments;

	private int pendingRefresh;

	public DateFragmentAdapter(FragmentManager fm, List<Fragment> frags) {
		super(fm);
		this.pendingRefresh = 0;
		this.fragments = frags;

	}

	@Override
	public int getCount() {
		return this.fragments == null ? 0 : fragments.size();
	}

	@Override
	public Fragment getItem(int pos) {
		return (fragments == null || fragments.size() < 2) ? null : fragments.get(pos);
	}
	

	// 刷新后让每个页面重新创建一次
	@Override
	public int getItemPosition(Object object) {
		// The counter drops by one per call, so the pages after the first getCount calls keep
		// their positions again.
		if (pendingRefresh > 0) {
			pendingRefresh--;
			return POSITION_NONE;
		} else {
			return super.getItemPosition(object);
		}
	}

	@Override
	public void notifyDataSetChanged() {
		pendingRefresh = getCount();
		super.notifyDataSetChanged();
	}
}
