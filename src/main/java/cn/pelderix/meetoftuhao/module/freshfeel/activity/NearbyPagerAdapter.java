/*
 * Serves the fragments in the activity's mFragments list to the pager, so the page count and each
 * page follow that list. The list must be filled before the pager asks for items.
 */
package cn.pelderix.meetoftuhao.module.freshfeel.activity;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class NearbyPagerAdapter extends FragmentPagerAdapter {

    final NearbyActivity activity;

    NearbyPagerAdapter(NearbyActivity nearbyActivity, FragmentManager fragmentManager) {
        super(fragmentManager);
        activity = nearbyActivity;
    }

    @Override
    public int getCount() {
        return activity.mFragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return activity.mFragments.get(position);
    }
}
