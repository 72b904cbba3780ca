/*
 * Turns a tap on an emoji grid cell into a string for the board's callback. Cell 20 becomes
 * "/DEL", and any other cell is mapped through the pager's current page to an emoji code point.
 */
package com.cysaro.plugin.body.ui.views;

import android.view.View;
import android.widget.AdapterView;

class EmojiItemClickListener implements AdapterView.OnItemClickListener {
    final EmojiBoard.EmojiPagerAdapter adapter;
    final EmojiBoard board;

    EmojiItemClickListener(EmojiBoard.EmojiPagerAdapter adapter, EmojiBoard board) {
        this.adapter = adapter;
        this.board = board;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // 最后一个格子是删除键，向外传 "/DEL"
        if (board.itemClickListener != null) {
            String key = "";

            // Position 20 is the delete cell that follows a page's 20 emojis. Any other cell maps
            // to emoji index page*20+position, so page 1, cell 3 gives index 23.
            if (position == 20) {
                key = "/DEL";
            } else {
                // 按当前页和格子位置取表情码点，转成字符串
                char [] cs = Character.toChars(EmojiUtils.getEmojiCode(
                        board.viewPager.getCurrentItem() * 20 + position
                ));
                key = "";
                // Character.toChars gives one char for a BMP code point and a surrogate pair for
                // any other, and both chars are joined into key.
                for (int i = 0; i < cs.length; i ++) {
                    key += Character.toString(cs[i]);
                }
            }

            board.itemClickListener.onEmojiSelected(key);
        }
    }
}
