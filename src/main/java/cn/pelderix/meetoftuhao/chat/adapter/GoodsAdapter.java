/*
 * Lists goods as cells a third of the screen wide, each showing an image, a name and a price, and
 * highlights one selected cell. A tap on a cell goes to a GoodsClickListener, which moves the
 * highlight through selectPosition and then posts the tapped goods to the handler passed in here.
 * setGoods swaps the whole list and redraws.
 */
package cn.pelderix.meetoftuhao.chat.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class GoodsAdapter extends BaseAdapter {

    private Context context;

    private List<Goods> goods;

    /**
     * Index of the highlighted cell. It starts at 0, so the first item is highlighted before any
     * tap, and setGoods does not reset it.
     */
    private int selectedPosition = 0;

    /**
     * Package-visible so GoodsClickListener can post to it.
     */
    Handler handler;

    /**
     * Computed once in the constructor, so a later change of screen width is not picked up. For
     * example, a 1080-pixel-wide screen gives 360.
     */
    private int itemWidth;

    public GoodsAdapter(Context context, Handler handler, ArrayList<Goods> goods) {
        this.context = context;
        this.goods = goods;
        this.handler = handler;
        // 每个条目占屏幕宽的三分之一
        itemWidth = MyApplication.screenInfo.width / 3;

        LogUtil.Log2("xxx", "初始化Item宽度    " + itemWidth);
    }

    @Override
    public int getCount() {
        return goods.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return goods.get(position).getId();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // The layout is inflated and the cell width applied only when no view is passed in. A
        // recycled view brings its holder back through the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.b6, null);
            holder.container = (RelativeLayout) convertView.findViewById(R.id.e9);

            // 动态宽度
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(itemWidth, RelativeLayout.LayoutParams.MATCH_PARENT);
            holder.container.setLayoutParams(params);

            holder.image = (SimpleDraweeView) convertView.findViewById(R.id.xk);
            holder.nameText = (TextView) convertView.findViewById(R.id.xj);
            holder.priceText = (TextView) convertView.findViewById(R.id.xi);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        Goods item = goods.get(position);

        String unit;
        String amount;


        // This is an exact compare with 0.0. Any nonzero original price is shown with the first
        // unit string, and only a zero original price falls back to the regular price with the
        // second unit string. For example, original 0.0 and price 30 shows formatNumber(30)
        // followed by the second unit.
        if (item.getOriginalPrice() != 0.0){

            unit = context.getString(R.string.a1i);
            amount = AppUtils.formatNumber(item.getOriginalPrice());

        }else {

            unit = context.getString(R.string.a1j);
            amount = AppUtils.formatNumber(item.getPrice());

        }

        holder.nameText.setText(item.getName());
        holder.priceText.setText(amount + unit);

        // Both branches are needed because a recycled view keeps its old background, and passing 0
        // clears it.
        if (selectedPosition == position)
            holder.container.setBackgroundResource(R.drawable.c2);
        else
            holder.container.setBackgroundResource(0);

        // 加载图片
        Uri uri = Uri.parse(AppUtils.ensureHttpUrl(item.getImageUrl()));
        holder.image.setImageURI(uri);

        // A new listener is bound on every call so that it captures this row's current position
        // and item.
        holder.container.setOnClickListener(new GoodsClickListener(this,position, item));
        return convertView;
    }


    /**
     * Redraws only when the selection really changes, so a repeated tap on the same cell triggers
     * no refresh.
     */
    void selectPosition(int pos) {
        if (pos != selectedPosition) {
            this.selectedPosition = pos;
            notifyDataSetChanged();
        }
    }

    /**
     * Replaces the list reference without copying it. selectedPosition keeps its value even if the
     * new list is shorter.
     */
    public void setGoods(ArrayList<Goods> items) {
        goods = items;
        notifyDataSetChanged();
    }

    static class ViewHolder {
        RelativeLayout container;
        SimpleDraweeView image;
        TextView nameText;
        TextView priceText;
    }
}
