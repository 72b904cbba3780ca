/*
 * Keeps the board's page indicator in step with the pager: each selected page is logged and its
 * dot highlighted, while the scroll callbacks do nothing.
 */
package com.cysaro.plugin.body.ui.views;

import android.support.v4.view.ViewPager;
import android.util.Log;

class EmojiPageChangeListener implements ViewPager.OnPageChangeListener {
    final EmojiBoard board;

    EmojiPageChangeListener(EmojiBoard board) {
        this.board = board;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        Log.d("EmojiPanel", "pos = " + position);
        board.indicator.showPage(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }
}
