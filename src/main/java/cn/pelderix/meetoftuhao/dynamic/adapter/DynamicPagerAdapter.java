/*
 * Pages through a list of Dynamic items, creating one DynamicDetailFragment2 per page and tagging
 * it with its position and a key string. When notifyDataSetChanged runs, getItemPosition compares
 * that stored key with the key of the item now at the stored position. Pages whose item changed or
 * disappeared are rebuilt, and pages that still match are kept.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.PagerAdapter;

import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.dynamic.comment.DynamicDetailFragment2;

import java.util.ArrayList;

/**
 * 动态详情页的分页适配器
 *
 */
public class DynamicPagerAdapter extends android.support.v4.app.FragmentStatePagerAdapter {

    /**
     * Held by reference, not copied, so edits the caller makes to this list show up once
     * notifyDataSetChanged is called.
     */
    private ArrayList<Dynamic> dynamics;
    private FragmentActivity activity;

    public DynamicPagerAdapter(FragmentActivity a, ArrayList<Dynamic> dynamics) {
        super(a.getSupportFragmentManager());
        // A null list is replaced by an empty one before it is assigned, so getCount and the other
        // methods never see null.
        if (dynamics == null) {
            dynamics = new ArrayList<Dynamic>();
        }
        this.activity = a;
        this.dynamics = dynamics;
    }

    @Override
    public int getCount() {
        return dynamics.size();
    }

    /**
     * 返回相对应position的Fragment
     */
    @Override
    public Fragment getItem(int position) {
        DynamicDetailFragment2 fragment = new DynamicDetailFragment2(dynamics.get(position));
        fragment.setPosition(position);

        // The key is the id when it is present and positive, otherwise the extra value as text;
        // e.g. id 42 gives "42", while id 0 with extra 7 gives "7".
        if (dynamics.get(position).getId() != null && dynamics.get(position).getId() > 0) {
            fragment.setVoidPicId(dynamics.get(position).getId() + "");
        } else {
            fragment.setVoidPicId(dynamics.get(position).getExtra() + "");
        }
        return fragment;
    }

    /**
     * 返回当前fragment的位置
     *
     * 调用 pagerAdapter.notifyDataSetChanged() 时会调用本方法：
     * 1、返回 PagerAdapter.POSITION_NONE，则视为数据已变，会调用 destroyItem 方法
     * 2、返回 PagerAdapter.POSITION_UNCHANGED，则视为当前View没有变动
     */
    @Override
    public int getItemPosition(Object object) {
        DynamicDetailFragment2 fragment = (DynamicDetailFragment2) object;

        int position = fragment.getPosition();
        // A stored position past the current end means the page no longer exists; e.g. position 3
        // after the list shrank to 3 items.
        if (position > dynamics.size() - 1) {
            return PagerAdapter.POSITION_NONE;
        } else {
            Dynamic dynamic = dynamics.get(position);

            // The page is kept if its key equals either the item's positive id or its extra as
            // text; the extra test also runs when the id is positive.
            if ((dynamic.getId() != null && dynamic.getId() > 0
                    && (dynamic.getId() + "").equals(fragment.getVoidPicId()))
                    || (dynamic.getExtra() + "").equals(fragment.getVoidPicId())) {

                LogUtil.Log2("相同", "getItemPosition相同");
                return PagerAdapter.POSITION_UNCHANGED;
            } else {
                LogUtil.Log2("不同", "getItemPosition不同");
                return PagerAdapter.POSITION_NONE;
            }
        }
    }

}
