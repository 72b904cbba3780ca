/*
 * Grid adapter over MallActivity.MallItem entries. Each cell shows the item's icon resource and
 * name in a square sized from the screen width. A tap goes to MallItemClickListener, which stores
 * the item's id and name as jump data before opening MallDetailActivity. Views are recycled
 * through a holder kept in the tag.
 */
package cn.pelderix.meetoftuhao.mall.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.module.mall.activity.MallActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.util.ArrayList;
import java.util.List;

public class MallAdapter extends BaseAdapter {
    private List<MallActivity.MallItem> items;
    private int itemWidth;
    Context context;

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int i) {
        return items.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    public MallAdapter(Context context, List<MallActivity.MallItem> items) {
        // Null becomes an empty list, so getCount returns 0 instead of failing.
        this.items = items == null ? new ArrayList<>() : items;
        this.context = context;

        ScreenInfo screenInfo = MyApplication.screenInfo;
        int margin = screenInfo.dpToPx(16);
        // Same sizing as the goods grid: screen width / 3 minus 16dp in pixels, e.g. 1080 / 3 - 48
        // = 312 if dpToPx(16) returns 48.
        itemWidth = screenInfo.width / 3 - margin;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        MallViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.fw, null);
            holder = new MallViewHolder();
            holder.imageView = (ImageView) view.findViewById(R.id.cf);
            holder.titleView = (TextView) view.findViewById(R.id.cg);
            holder.priceView = (TextView) view.findViewById(R.id.ci);
            holder.layout = (RelativeLayout) view.findViewById(R.id.ch);
            // Set only when the row is first inflated; recycled rows keep the size they already
            // have.
            holder.layout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));
            view.setTag(holder);
        } else {
            holder = (MallViewHolder) view.getTag();
        }

        MallActivity.MallItem item = items.get(position);
        // A null entry leaves whatever icon and title the recycled row showed last.
        if (item != null) {
            holder.imageView.setImageResource(item.iconRes);
            holder.titleView.setText(item.name);
        }

        view.setOnClickListener(new MallItemClickListener(this, item));
        return view;
    }

    private class MallViewHolder {
        ImageView imageView;
        TextView priceView;
        RelativeLayout layout;
        TextView titleView;

        private MallViewHolder() {
        }
    }
}
