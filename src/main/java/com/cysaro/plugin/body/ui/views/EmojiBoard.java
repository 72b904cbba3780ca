/*
 * Builds a paged emoji picker in which the pager adapter slices the emoji resource list into grids
 * of 20 icons plus a delete icon, and the page indicator draws one dot per page. Both take their
 * page count from getPageSize, so the dots and the pages stay in step. Taps on a grid cell go to
 * EmojiItemClickListener, which reads the pager's current page and the board's itemClickListener.
 * Page changes go to EmojiPageChangeListener, which moves the highlighted dot. The constructor
 * assigns the indicator before it attaches the page-change listener that reads it.
 */
package com.cysaro.plugin.body.ui.views;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cysaro.host.utils.common.DpSpPxSwitch;
import com.cysaro.plugin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 *     表情面板：每页20个表情加一个删除键，ViewPager 下方带页码指示器。
 * </p>
 */
public class EmojiBoard extends LinearLayout {
    /**
     * Package-visible so that EmojiItemClickListener can read the current page when it turns a
     * cell into an emoji index.
     */
    ViewPager viewPager;
    /**
     * Read by EmojiPageChangeListener on each page selection.
     */
    PageIndicator indicator;

    /**
     * Null until setItemClickListener is called; while it is null, cell taps produce no callback.
     */
    OnEmojiClickListener itemClickListener;

    public EmojiBoard(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Inflating with this as the root attaches the children here, which lets the findViewById
        // calls below find the pager and the indicator container.
        LayoutInflater.from(getContext()).inflate(R.layout.input_emoji_board, this);
        viewPager = (ViewPager) findViewById(R.id.view_pager);
        indicator = new PageIndicator((ViewGroup) findViewById(R.id.indicator));
        viewPager.setAdapter(new EmojiPagerAdapter());
        viewPager.addOnPageChangeListener(new EmojiPageChangeListener(this));
    }

    /**
     * 每20个表情为一页
     */
    private int getPageSize() {
        // Integer division rounds down, so 45 emojis give 2 pages and 60 give 3.
        return EmojiUtils.getEmojiCount() / 20;
    }

    public void setItemClickListener(OnEmojiClickListener l) {
        this.itemClickListener = l;
    }

    /**
     * Adds one dot ImageView per page to the given container, and the first dot starts highlighted
     * to match the pager's first page, 0.
     */
    class PageIndicator {
        private ArrayList<ImageView> indicatorViews = new ArrayList<>();
        private ViewGroup container;

        public PageIndicator(ViewGroup container) {
            this.container = container;
            int pageCount = getPageSize();
            for (int i = 0; i < pageCount; i ++) {
                ImageView indicatorView = new ImageView(getContext());
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
                // A 4dp margin on each side, converted to pixels, puts 8dp between neighbouring
                // dots.
                int margin = DpSpPxSwitch.dp2px(getContext(), 4);
                layoutParams.setMargins(margin, 0, margin, 0);
                indicatorView.setLayoutParams(layoutParams);
                if (i == 0) {
                    indicatorView.setImageResource(R.mipmap.input_emoji_indicator_hover);
                } else {
                    indicatorView.setImageResource(R.mipmap.input_emoji_indicator);
                }
                indicatorViews.add(indicatorView);
                container.addView(indicatorView);
            }
        }

        /**
         * Highlights only the dot at index page and resets all the others, so a page outside the
         * range leaves every dot plain.
         */
        public void showPage(int page) {
            for (int i = 0; i < indicatorViews.size(); i ++) {
                if (i != page) {
                    indicatorViews.get(i).setImageResource(R.mipmap.input_emoji_indicator);
                } else {
                    indicatorViews.get(i).setImageResource(R.mipmap.input_emoji_indicator_hover);
                }
            }
        }
    }


    /**
     * Builds every page view once in the constructor and keeps it in pages. instantiateItem
     * re-adds the stored view and destroyItem only detaches it, so each grid is reused rather than
     * rebuilt.
     */
    class EmojiPagerAdapter extends PagerAdapter {
        private ArrayList<View> pages;

        public EmojiPagerAdapter() {
            pages = new ArrayList<>();

            int pageCount = getPageSize();
            for (int i = 0; i < pageCount; i ++) {
                GridView gridView = (GridView) LayoutInflater.from(getContext()).inflate(R.layout.input_emoji_gridview, null);

                EmojiGridAdapter adapter = new EmojiGridAdapter();
                int count = 20;
                // Page i starts at emoji index i*20, so page 2 covers indices 40 to 59.
                int start = i * 20;
                if (i >= pageCount) {
                    count = EmojiUtils.getEmojiCount() - start;
                }

                // 编辑模式（布局预览）下不加载表情
                if (isInEditMode()) {
                    // In layout preview this returns before any page is added, so getCount is 0
                    // there.
                    return;
                }
                // getEmojiPage returns a new list, so appending the delete icon does not touch
                // EmojiUtils' list.
                List<Integer> codes = EmojiUtils.getEmojiPage(start, count);
                // The delete icon becomes the 21st cell, at position 20, which
                // EmojiItemClickListener turns into "/DEL".
                codes.add(R.mipmap.input_emoji_delete);
                adapter.setEmojiCodes(codes);

                gridView.setAdapter(adapter);
                // The listener gets the board so that it can reach the pager's current page and
                // the outer callback.
                gridView.setOnItemClickListener(new EmojiItemClickListener(this, EmojiBoard.this));
                pages.add(gridView);
            }
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The view itself serves as the page key, which isViewFromObject matches by identity.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        /**
         * Holds one page's drawable resource ids. setEmojiCodes has to run before the grid uses
         * the adapter, because getCount reads the list.
         */
        private class EmojiGridAdapter extends BaseAdapter {

            List<Integer> emojiCodes;

            public void setEmojiCodes(List<Integer> emojiCodes) {
                this.emojiCodes = emojiCodes;
            }

            @Override
            public int getCount() {
                return emojiCodes.size();
            }

            @Override
            public Object getItem(int position) {
                return position;
            }

            @Override
            public long getItemId(int position) {
                return 0;
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                ViewGroup viewGroup = null;
                // A recycled cell is reused as it is; a new cell gets full width and a fixed 40dp
                // height.
                if (convertView == null) {
                    viewGroup = (ViewGroup) LayoutInflater.from(getContext()).inflate(R.layout.input_emoji_griditem, null);
                    viewGroup.setLayoutParams(new AbsListView.LayoutParams(
                            AbsListView.LayoutParams.MATCH_PARENT,
                            DpSpPxSwitch.dp2px(getContext(), 40)));
                } else {
                    viewGroup = (ViewGroup) convertView;
                }

                ImageView image = (ImageView) viewGroup.findViewById(R.id.image);
                // The entries here are drawable resource ids, not code points.
                image.setImageResource(emojiCodes.get(position));

                return viewGroup;
            }
        }
    }

    /**
     * The key is either "/DEL" for the delete cell or the emoji's text built from its code point.
     */
    public interface OnEmojiClickListener {
        void onEmojiSelected(String key);
    }
}
