/*
 * Runnable that scrolls the fragment's list so the item at fragment.index sits at the list's
 * measured height minus fragment.offset from the top.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import app.prefs.LogUtil;

class ScrollToPositionRunnable implements Runnable {
    final DynamicDetailFragment2 fragment;

    ScrollToPositionRunnable(DynamicDetailFragment2 owner) {
        this.fragment = owner;
    }

    @Override
    public void run() {
        int h = fragment.listView.getMeasuredHeight();
        LogUtil.Log2("xxxxxxxxxx", "h:" + h + "   vh:" + fragment.offset + "  " + fragment.index);
        fragment.listView.setSelectionFromTop(fragment.index, h - fragment.offset);
    }
}
