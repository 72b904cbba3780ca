/*
 * Shows goods from a paged list two to a row, so row p covers items 2p and 2p+1 and a row count is
 * half the item count rounded up. The constructor works out one square card size from the screen
 * width. getView inflates a row once, keeps its child views in a GoodsViewHolder stored as the
 * view's tag, and then binds the left item and, when it exists, the right item: title, prices
 * through formatPrice, badge, status icon, image and click listeners. Selection lives in each
 * Goods's checked flag, which clearSelection resets and resetSelection also redraws.
 */
package cn.pelderix.meetoftuhao.mall.adapter;

import android.annotation.TargetApi;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import app.prefs.LogUtil;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

import java.text.DecimalFormat;

@TargetApi(Build.VERSION_CODES.FROYO)
public class GoodsAdapter2 extends PageListAdapter<Goods> {
    /**
     * Used for inflating rows, reading string resources and formatting prices, and reached by the
     * click listeners through this adapter.
     */
    private Context context;
    /**
     * Side length in pixels of each square card, fixed at construction. For example, a 1080 px
     * wide screen where dpToPx(24) returns 72 gives 1080 / 2 - 72 = 468.
     */
    private int itemSize;
    Handler handler;
    public GoodsAdapter2(Context context, PageList<Goods> pages, Handler handler) {
        super(context, pages);
        this.context = context;
        this.handler = handler;
        ScreenInfo screenInfo = MyApplication.screenInfo;
        // 24 dp is taken off each half of the screen width.
        int w = screenInfo.dpToPx(12 * 2);
        itemSize = screenInfo.width / 2 - w;
        LogUtil.Log2("", "hight:" + itemSize);
    }

    @Override
    public String getSerialName() {
        return getPages().pageNo;
    }

    /**
     * Only changes the flags on every loaded item and does not redraw; use resetSelection when the
     * visible rows must change too.
     */
    public void clearSelection() {
        for (Goods goods : pages.getPages()) {
            goods.checked = false;
        }
    }

    public void resetSelection() {
        // Flags are cleared before notifyDataSetChanged so that the rows rebind against the new
        // values.
        clearSelection();
        notifyDataSetChanged();
    }

    /**
     * Caches the row's child views. The left fields show the even-index item and the right fields
     * the odd-index item; leftFooterLayout is hidden when a row has no right item.
     */
    class GoodsViewHolder{
        LinearLayout leftTagLayout;
        LinearLayout leftClickLayout;
        RelativeLayout leftCardView;
        ImageView leftBadgeView;
        SimpleDraweeView leftImage;
        ImageView leftStatusIcon;
        TextView leftTitle;
        LinearLayout leftPriceLayout;
        TextView leftPriceText;
        LinearLayout leftDiscountLayout;
        TextView leftDiscountText;
        LinearLayout leftFooterLayout;
        LinearLayout leftActionLayout;
        RelativeLayout rightCardView;
        ImageView rightBadgeView;
        SimpleDraweeView rightImage;
        ImageView rightStatusIcon;
        TextView rightTitle;
        LinearLayout rightPriceLayout;
        TextView rightPriceText;
        LinearLayout rightDiscountLayout;
        TextView rightDiscountText;
    }

    @Override
    public int getCount() {
        // Rounds up so a trailing odd item still gets a row: 5 items give 3 rows, the last with
        // only a left card, and 0 items give 0 rows.
        return (pages.size() + 1) / 2;
    }

    @Override
    public Object getItem(int position) {
        // Returns the row position, not a Goods; getView reads the goods itself through itemAt.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @TargetApi(Build.VERSION_CODES.FROYO)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        GoodsViewHolder goodsViewHolder = null;
        // Views are only looked up when a new row is inflated; recycled rows get their holder back
        // from the tag.
        if (convertView == null) {
            goodsViewHolder = new GoodsViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.fy, null);
            goodsViewHolder.leftClickLayout = (LinearLayout) convertView.findViewById(R.id.m7);
            goodsViewHolder.leftTagLayout = (LinearLayout) convertView.findViewById(R.id.md);
            goodsViewHolder.leftCardView = (RelativeLayout) convertView.findViewById(R.id.mf);
            goodsViewHolder.leftBadgeView = (ImageView) convertView.findViewById(R.id.mb);
            goodsViewHolder.leftImage = (SimpleDraweeView) convertView.findViewById(R.id.mc);
            goodsViewHolder.leftStatusIcon = (ImageView) convertView.findViewById(R.id.mg);
            goodsViewHolder.leftTitle = (TextView) convertView.findViewById(R.id.me);
            goodsViewHolder.leftPriceLayout = (LinearLayout) convertView.findViewById(R.id.m_);
            goodsViewHolder.leftPriceText = (TextView) convertView.findViewById(R.id.ma);
            goodsViewHolder.leftDiscountLayout = (LinearLayout) convertView.findViewById(R.id.m8);
            goodsViewHolder.leftDiscountText = (TextView) convertView.findViewById(R.id.m9);

            goodsViewHolder.leftFooterLayout = (LinearLayout) convertView.findViewById(R.id.mo);
            goodsViewHolder.leftActionLayout = (LinearLayout) convertView.findViewById(R.id.mh);

            goodsViewHolder.rightCardView = (RelativeLayout) convertView.findViewById(R.id.mq);
            goodsViewHolder.rightBadgeView = (ImageView) convertView.findViewById(R.id.mm);
            goodsViewHolder.rightImage = (SimpleDraweeView) convertView.findViewById(R.id.mn);
            goodsViewHolder.rightStatusIcon = (ImageView) convertView.findViewById(R.id.mr);
            goodsViewHolder.rightTitle = (TextView) convertView.findViewById(R.id.mp);
            goodsViewHolder.rightPriceLayout = (LinearLayout) convertView.findViewById(R.id.mk);
            goodsViewHolder.rightPriceText = (TextView) convertView.findViewById(R.id.ml);
            goodsViewHolder.rightDiscountLayout = (LinearLayout) convertView.findViewById(R.id.mi);
            goodsViewHolder.rightDiscountText = (TextView) convertView.findViewById(R.id.mj);
            convertView.setTag(goodsViewHolder);
        }else {
            goodsViewHolder = (GoodsViewHolder) convertView.getTag();
        }

        // First item of this row, e.g. row 2 shows items 4 and 5.
        int index = position * 2;
        final Goods goods = this.itemAt(index);
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemSize,itemSize);
        goodsViewHolder.leftCardView.setLayoutParams(layoutParams);

        LinearLayout.LayoutParams layoutParams1 = new LinearLayout.LayoutParams(itemSize,itemSize);

        goodsViewHolder.rightCardView.setLayoutParams(layoutParams1);

        // Concatenating with "" shows a null name as the text "null" instead of failing.
        goodsViewHolder.leftTitle.setText(goods.getName()+"");
        // Both price rows are hidden first and only shown below for non-zero values, because a
        // recycled row would otherwise keep the previous item's visible rows.
        goodsViewHolder.leftDiscountLayout.setVisibility(View.GONE);
        goodsViewHolder.leftPriceLayout.setVisibility(View.GONE);
        goodsViewHolder.leftImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(goods.getImageUrl())));
        // The click area and the image get different listener classes for the same goods.
        goodsViewHolder.leftClickLayout.setOnClickListener(new SendGoodsClickListener(this,goods));
        goodsViewHolder.leftImage.setOnClickListener(new PostGoodsClickListener(this,goods));
        // An exact 0.0 means no value, so that row stays hidden.
        if (goods.getOriginalPrice() != 0.0) {
            goodsViewHolder.leftDiscountLayout.setVisibility(View.VISIBLE);
            goodsViewHolder.leftDiscountText.setText(formatPrice(goods.getOriginalPrice()) + context.getString(R.string.a1i));
        }

        if (goods.getPrice() != 0.0) {
            goodsViewHolder.leftPriceLayout.setVisibility(View.VISIBLE);
            goodsViewHolder.leftPriceText.setText(formatPrice(goods.getPrice()) + context.getString(R.string.a1j));
        }

        // Badge rule: both state and category non-zero, or both zero, hide it; only state shows
        // drawable ot; only category shows ou. Every branch sets visibility, so a recycled view is
        // always reset.
        if (goods.getState() != 0 && goods.getCategoryId() != 0) {
            goodsViewHolder.leftBadgeView.setVisibility(View.GONE);
        }else if (goods.getState() != 0) {
            goodsViewHolder.leftBadgeView.setVisibility(View.VISIBLE);
            goodsViewHolder.leftBadgeView.setImageResource(R.drawable.ot);
        }else if (goods.getCategoryId() != 0){
            goodsViewHolder.leftBadgeView.setVisibility(View.VISIBLE);
            goodsViewHolder.leftBadgeView.setImageResource(R.drawable.ou);
        }else {
            goodsViewHolder.leftBadgeView.setVisibility(View.GONE);
        }
        // A null tag hides the status icon. Values 0 and 2 to 7 pick a status drawable, while 1
        // and any other value hide it.
        if(goods.getTagId() != null) {
            // Set visible first so that case 1 and the default branch can hide it again.
            goodsViewHolder.leftStatusIcon.setVisibility(View.VISIBLE);
            LogUtil.Log2("ddddddddddd", "dddddd");
            // The null check above guards this switch, which unboxes the tag value and would throw
            // on null.
            switch (goods.getTagId()) {
                case 0:
                    LogUtil.Log2("下架", "下架");
                    goodsViewHolder.leftStatusIcon.setImageResource(R.drawable.nk);
                    break;
                case 1:
                    LogUtil.Log2("正常", "正常");
                    goodsViewHolder.leftStatusIcon.setVisibility(View.GONE);
                    break;
                case 2:
                    goodsViewHolder.leftStatusIcon.setImageResource(R.drawable.ne);
                    break;
                case 3:
                    goodsViewHolder.leftStatusIcon.setImageResource(R.drawable.nf);
                    break;
                case 4:
                    goodsViewHolder.leftStatusIcon.setImageResource(R.drawable.ng);
                    break;
                case 5:
                    goodsViewHolder.leftStatusIcon.setImageResource(R.drawable.nh);
                    break;
                case 6:
                    goodsViewHolder.leftStatusIcon.setImageResource(R.drawable.nj);
                    break;
                case 7:
                    goodsViewHolder.leftStatusIcon.setImageResource(R.drawable.ni);
                    break;
                default:
                    goodsViewHolder.leftStatusIcon.setVisibility(View.GONE);
            }
        }else {
            goodsViewHolder.leftStatusIcon.setVisibility(View.GONE);
        }

        // Moves to the odd item. When it is past the end, which happens only on the last row of an
        // odd count, the right-side views are hidden and not rebound.
        index++;
        if(index >= pages.size()){
            goodsViewHolder.leftFooterLayout.setVisibility(View.GONE);
        }else {
            goodsViewHolder.leftFooterLayout.setVisibility(View.VISIBLE);
            final Goods goods1 = this.itemAt(index);

            // Same tag-to-icon mapping as the left item's status icon.
            if(goods1.getTagId() != null) {
                goodsViewHolder.rightStatusIcon.setVisibility(View.VISIBLE);
                switch (goods1.getTagId()) {
                    case 0:
                        goodsViewHolder.rightStatusIcon.setImageResource(R.drawable.nk);
                        break;
                    case 1:
                        goodsViewHolder.rightStatusIcon.setVisibility(View.GONE);
                        break;
                    case 2:
                        goodsViewHolder.rightStatusIcon.setImageResource(R.drawable.ne);
                        break;
                    case 3:
                        goodsViewHolder.rightStatusIcon.setImageResource(R.drawable.nf);
                        break;
                    case 4:
                        goodsViewHolder.rightStatusIcon.setImageResource(R.drawable.ng);
                        break;
                    case 5:
                        goodsViewHolder.rightStatusIcon.setImageResource(R.drawable.nh);
                        break;
                    case 6:
                        goodsViewHolder.rightStatusIcon.setImageResource(R.drawable.nj);
                        break;
                    case 7:
                        goodsViewHolder.rightStatusIcon.setImageResource(R.drawable.ni);
                        break;
                    default:
                        goodsViewHolder.rightStatusIcon.setVisibility(View.GONE);
                }
            }else {
                goodsViewHolder.rightStatusIcon.setVisibility(View.GONE);
            }

            goodsViewHolder.rightTitle.setText(goods1.getName()+"");
            // Hidden first for the same recycling reason as the left price rows.
            goodsViewHolder.rightDiscountLayout.setVisibility(View.GONE);
            goodsViewHolder.rightPriceLayout.setVisibility(View.GONE);
            if (goods1.getOriginalPrice() != 0.0){
                goodsViewHolder.rightDiscountLayout.setVisibility(View.VISIBLE);
                goodsViewHolder.rightDiscountText.setText(formatPrice(goods1.getOriginalPrice()) + context.getString(R.string.a1i));
            }

            if (goods1.getPrice() != 0.0){
                goodsViewHolder.rightPriceLayout.setVisibility(View.VISIBLE);
                goodsViewHolder.rightPriceText.setText(formatPrice(goods1.getPrice()) + context.getString(R.string.a1j));
            }

            // Same badge rule as the left card, applied to the right item.
            if (goods1.getState() != 0 && goods1.getCategoryId() != 0) {
                goodsViewHolder.rightBadgeView.setVisibility(View.GONE);
            }else if (goods1.getState() != 0) {
                goodsViewHolder.rightBadgeView.setVisibility(View.VISIBLE);
                goodsViewHolder.rightBadgeView.setImageResource(R.drawable.ot);
            }else if (goods1.getCategoryId() != 0){
                goodsViewHolder.rightBadgeView.setVisibility(View.VISIBLE);
                goodsViewHolder.rightBadgeView.setImageResource(R.drawable.ou);
            }else {
                goodsViewHolder.rightBadgeView.setVisibility(View.GONE);
            }
            // leftActionLayout gets a listener bound to the right item goods1, and it is only set
            // when a right item exists.
            goodsViewHolder.leftActionLayout.setOnClickListener(new NotifyGoodsClickListener(this,goods1));
            goodsViewHolder.rightImage.setOnClickListener(new DispatchGoodsClickListener(this,goods1));
            goodsViewHolder.rightImage.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(goods1.getImageUrl())));
        }

        return convertView;
    }

    /**
     * Prices below 10000 are rounded to a whole number by the "#" pattern, e.g. 1234.6 becomes
     * "1235". From 10000 up the value is divided by 10000 and printed as a plain double with
     * string l1 appended, so 15000 gives "1.5" and 20000 gives "2.0" before the suffix.
     */
    public String formatPrice(double price)
    {
        DecimalFormat df = new DecimalFormat("#");
        new DecimalFormat("#");
        if (price >= 10000)
            return price / 10000 + this.context.getString(R.string.l1);
        return df.format(price);
    }
    @Override
    public String getItemKey(Goods item) {
        // Uses the goods id as the item's key, in text form.
        return item.getId()+"";
    }

    @Override
    public String getCacheKey() {
        // Every instance returns the same cache key.
        return "1";
    }
}
