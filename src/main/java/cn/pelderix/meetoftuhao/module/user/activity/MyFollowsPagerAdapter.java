/*
 * Serves the pager its pages straight from the activity's mFragments list, so page count and order
 * follow that list; position n returns mFragments.get(n).
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

class MyFollowsPagerAdapter extends android.support.v4.app.FragmentPagerAdapter {
    final MyFollowsActivity activity;

    MyFollowsPagerAdapter(MyFollowsActivity activity, FragmentManager fm) {
        super(fm);
        this.activity = activity;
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
