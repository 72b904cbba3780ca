/*
 * Pager adapter that builds one DynamicDetailFragment for each Dynamic in the list and passes each
 * the same Handler. getItem creates pages on demand, and refresh calls notifyDataSetChanged.
 * Because getItemPosition answers POSITION_NONE, the pager then drops and recreates every page.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;

import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.dynamic.comment.DynamicDetailFragment;

import java.util.ArrayList;

/**
 * 动态详情页的分页适配器：每页一个 DynamicDetailFragment，共用详情页的 Handler
 */
public class DynamicDetailAdapter extends FragmentStatePagerAdapter {

    private ArrayList<Dynamic> dynamics;
    /**
     * Shared by every fragment this adapter creates, and stored as given even when null.
     */
    private Handler handler;

    /**
     * A null list becomes an empty one, so getCount is 0.
     */
    public DynamicDetailAdapter(FragmentActivity activity, ArrayList<Dynamic> dynamics, Handler handler) {
        super(activity.getSupportFragmentManager());
        if (dynamics == null) {
            dynamics = new ArrayList<Dynamic>();
        }
        // The list is kept by reference, so items the caller adds later appear only after refresh
        // notifies the pager.
        this.dynamics = dynamics;
        this.handler = handler;
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    @Override
    public Fragment getItem(int position) {
        // A new fragment is built on every call. A position outside 0 to getCount()-1 makes
        // ArrayList.get throw IndexOutOfBoundsException.
        return new DynamicDetailFragment(dynamics.get(position), handler);
    }

    /**
     * Every page is rebuilt on refresh, so each shows its dynamic loaded afresh.
     */
    @Override
    public int getItemPosition(Object object) {
        return PagerAdapter.POSITION_NONE;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
