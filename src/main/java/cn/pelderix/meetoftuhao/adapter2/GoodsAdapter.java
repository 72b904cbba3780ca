/*
 * Shows a paged list of goods as rows of three cells, each with an image, the seller's name and a
 * price. getCount turns the goods count into a row count, and getView maps row r to goods indexes
 * 3r, 3r+1 and 3r+2, hiding cells past the end of the list. Taps on a seller go to
 * GoodsUserClickListener, GoodsUserClickListener2 or GoodsUserClickListener3, and taps on an image
 * post message 555 to the handler given at construction. The context must be an Activity, because
 * getView casts it to read the screen width.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.app.Activity;
import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

import java.text.DecimalFormat;

public class GoodsAdapter extends PageListAdapter<Goods> {
    Context context6;
    /**
     * Its size drives getCount and the bounds checks on the second and third cells in getView; it
     * is replaced through setGoodsPage.
     */
    private PageList<Goods> goodsPage;
    /**
     * Receives the image-click messages posted by the GoodsImageClickListener classes.
     */
    Handler handler;
    public GoodsAdapter(Context context, PageList<Goods> goodsPage, Handler handler) {
        super(context, goodsPage);
        this.context6 = context;
        this.goodsPage = goodsPage;
        this.handler = handler;
    }

    /**
     * Swaps the list that the row count and bounds checks read, then redraws; the cell contents
     * are fetched through getPageItem, not from this field.
     */
    public void setGoodsPage(PageList<Goods> goodsPage) {
        this.goodsPage = goodsPage;
        notifyDataSetChanged();
    }

    public PageList<Goods> getGoodsPage() {
        return goodsPage;
    }

    @Override
    public int getCount() {
        // Rows of three, rounded up: 7 goods give (7+2)/3 = 3 rows, the last holding one item, and
        // an empty list gives 0 rows.
        return (this.goodsPage.size()+2)/3;
    }


    @Override
    public Object getItem(int i) {
        // Returns the row index, not a Goods.
        return i;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Goods goods = this.goodsPage.getPage(position);
        GoodsViewHolder viewHolder;
        Goods goods1;
        if (convertView == null) {
            viewHolder = new GoodsViewHolder();
            convertView = LayoutInflater.from(context6).inflate(R.layout.hy, null);
            viewHolder.cell1Layout = convertView.findViewById(R.id.a49);
            viewHolder.cell2Layout = convertView.findViewById(R.id.a45);
            viewHolder.cell3Layout = convertView.findViewById(R.id.a4b);
            viewHolder.titleView1 = convertView.findViewById(R.id.a4_);
            // setFlags replaces every paint flag, so underline ends up as the only flag set on
            // this paint.
            viewHolder.titleView1.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            // Caps the name at a third of the screen width in pixels minus 40dp: a 1080 px screen
            // at density 3 gives 360 - 120 = 240 px.
            viewHolder.titleView1.setMaxWidth(((Activity)context6).getWindowManager().getDefaultDisplay().getWidth()/3-dpToPx(context6, 40));

            viewHolder.imageView1 = convertView.findViewById(R.id.a48);
            viewHolder.priceView1 = convertView.findViewById(R.id.a4a);
            viewHolder.clickLayout1 = convertView.findViewById(R.id.a47);
            viewHolder.infoLayout1 = convertView.findViewById(R.id.a46);
            viewHolder.titleView2 = convertView.findViewById(R.id.cr);
            viewHolder.titleView2.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.titleView2.setMaxWidth(((Activity)context6).getWindowManager().getDefaultDisplay().getWidth()/3-dpToPx(context6, 40));

            viewHolder.imageView2 = convertView.findViewById(R.id.cq);
            viewHolder.priceView2 = convertView.findViewById(R.id.cs);
            viewHolder.clickLayout2 = convertView.findViewById(R.id.cp);
            viewHolder.infoLayout2 = convertView.findViewById(R.id.co);

            viewHolder.titleView3 = convertView.findViewById(R.id.aax);
            viewHolder.titleView3.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            viewHolder.titleView3.setMaxWidth(((Activity)context6).getWindowManager().getDefaultDisplay().getWidth()/3-dpToPx(context6, 40));
            viewHolder.imageView3 = convertView.findViewById(R.id.aaw);
            viewHolder.priceView3 = convertView.findViewById(R.id.aay);
            viewHolder.clickLayout3 = convertView.findViewById(R.id.aav);
            viewHolder.infoLayout3 = convertView.findViewById(R.id.aau);
            // Caches the looked-up views so a recycled row skips the findViewById calls.
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GoodsViewHolder) convertView.getTag();
        }
        // First goods index of this row, so row 2 covers 6, 7 and 8. The first cell needs no
        // bounds check, because getCount never makes a row whose first index is past the list.
        int id1 = position*3;
        goods1 = getPageItem(id1);
        if (goods1.getSeller() != null) {
            viewHolder.infoLayout1.setVisibility(View.VISIBLE);
            viewHolder.titleView1.setText(goods1.getSeller().getName());
            viewHolder.clickLayout1.setOnClickListener(new GoodsUserClickListener(this, goods1));
        } else {
            // Clearing the listener matters because rows are recycled: without it, a goods item
            // with no seller would keep the click target of the row's previous goods.
            viewHolder.infoLayout1.setVisibility(View.GONE);
            viewHolder.clickLayout1.setOnClickListener(null);
        }

        // State 1 takes suffix string a1i and any other state a1j; both use string oi as the
        // prefix.
        if (goods1.getState() == 1) {
            viewHolder.priceView1.setText(this.context6.getString(R.string.oi) + formatCount(goods1.getPrice()) + this.context6.getString(R.string.a1i));
        } else {
            viewHolder.priceView1.setText(this.context6.getString(R.string.oi) + formatCount(goods1.getPrice()) + this.context6.getString(R.string.a1j));
        }
        viewHolder.imageView1.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(goods1.getImageUrl())));
        // The message carries the row position, not the goods index; the goods itself travels as
        // the message object.
        viewHolder.imageView1.setOnClickListener(new GoodsImageClickListener(this, position, goods1));


        int id2 = id1 +1;
        // INVISIBLE, unlike GONE, keeps the empty slot's space in the row.
        if(id2 >= this.goodsPage.size()) {
            viewHolder.cell2Layout.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.cell2Layout.setVisibility(View.VISIBLE);
            goods1 = getPageItem(id2);
            if (goods1.getSeller() != null) {
                viewHolder.infoLayout2.setVisibility(View.VISIBLE);
                viewHolder.titleView2.setText(goods1.getSeller().getName());
                viewHolder.clickLayout2.setOnClickListener(new GoodsUserClickListener2(this, goods1));
            } else {
                viewHolder.infoLayout2.setVisibility(View.GONE);
                viewHolder.clickLayout2.setOnClickListener(null);
            }

            if (goods1.getState() == 1) {
                viewHolder.priceView2.setText(this.context6.getString(R.string.oi) + formatCount(goods1.getPrice()) + this.context6.getString(R.string.a1i));
            } else {
                viewHolder.priceView2.setText(this.context6.getString(R.string.oi) + formatCount(goods1.getPrice()) + this.context6.getString(R.string.a1j));
            }
            viewHolder.imageView2.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(goods1.getImageUrl())));
            viewHolder.imageView2.setOnClickListener(new GoodsImageClickListener2(this, position, goods1));

        }

        int id3 = id1 +2;
        if(id3 >= this.goodsPage.size()) {
            viewHolder.cell3Layout.setVisibility(View.INVISIBLE);
        } else {
            viewHolder.cell3Layout.setVisibility(View.VISIBLE);
            goods1 = getPageItem(id3);
            if (goods1.getSeller() != null) {
                viewHolder.infoLayout3.setVisibility(View.VISIBLE);
                viewHolder.titleView3.setText(goods1.getSeller().getName());
                viewHolder.clickLayout3.setOnClickListener(new GoodsUserClickListener3(this, goods1));
            } else {
                viewHolder.infoLayout3.setVisibility(View.GONE);
                viewHolder.clickLayout3.setOnClickListener(null);
            }

            if (goods1.getState() == 1) {
                viewHolder.priceView3.setText(this.context6.getString(R.string.oi) + formatCount(goods1.getPrice()) + this.context6.getString(R.string.a1i));
            } else {
                viewHolder.priceView3.setText(this.context6.getString(R.string.oi) + formatCount(goods1.getPrice()) + this.context6.getString(R.string.a1j));
            }
            viewHolder.imageView3.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(goods1.getImageUrl())));
            viewHolder.imageView3.setOnClickListener(new GoodsImageClickListener3(this, position, goods1));
        }

        return convertView;
    }


    @Override
    public String getSerialName() {
        // Taken from the page object's pageNo field.
        return getPages().pageNo;
    }


    /**
     * Below 10000 it rounds to a whole number with DecimalFormat's default half-even rounding, so
     * 9999.6 gives "10000" and 98.5 gives "98". From 10000 up it divides by 10000 and appends 万
     * using plain double-to-string conversion, so 12345 gives "1.2345万" and 20000 gives "2.0万".
     */
    public String formatCount(double count) {
        DecimalFormat df = new DecimalFormat("#");
        double GOODS_CRITICAL = 10000;
        DecimalFormat df1 = new DecimalFormat("#");
        String s = "";

        if (count >= GOODS_CRITICAL) {
            s = (count/10000)+"万";
        } else {
            s = df.format(count);
        }
        return s;
    }

    /**
     * Multiplies by the display density and adds 0.5 before the int cast truncates, which rounds:
     * 3dp at density 1.5 is 4.5 + 0.5, giving 5 px.
     */
    public int dpToPx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public String getItemKey(Goods item) {
        // Identifies items by goods id, as text.
        return item.getId() + "";
    }

    @Override
    public String getCacheKey() {
        // The same fixed key that UserListAdapter returns.
        return "1";
    }

    /**
     * Views of one row; the suffixes 1, 2 and 3 match goods indexes 3r, 3r+1 and 3r+2.
     */
    private class GoodsViewHolder {
        TextView titleView1;
        SimpleDraweeView imageView1;
        TextView priceView1;
        LinearLayout clickLayout1;
        LinearLayout infoLayout1;
        TextView titleView2;
        SimpleDraweeView imageView2;
        TextView priceView2;
        LinearLayout clickLayout2;
        LinearLayout infoLayout2;
        TextView titleView3;
        SimpleDraweeView imageView3;
        TextView priceView3;
        LinearLayout clickLayout3;
        LinearLayout infoLayout3;
        LinearLayout cell1Layout;
        LinearLayout cell2Layout;
        LinearLayout cell3Layout;
    }
}
