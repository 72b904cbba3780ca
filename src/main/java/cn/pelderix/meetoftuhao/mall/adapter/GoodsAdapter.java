/*
 * Grid adapter that shows each KeyValuePair as a square image cell. The pair's value is made into
 * an http URL and loaded into a SimpleDraweeView, and its key goes to GoodsClickListener, which
 * opens the detail screen. Cell size is computed once from the screen width, and rows are recycled
 * through a holder kept in the view tag.
 */
package cn.pelderix.meetoftuhao.mall.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.bean.KeyValuePair;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class GoodsAdapter extends BaseAdapter {
    private List<KeyValuePair> goods;
    /**
     * Package-visible so GoodsClickListener can start the detail activity from it.
     */
    Context context;
    private int itemWidth;

    @Override
    public int getCount() {
        return goods.size();
    }

    public Object getItem(int index)  {
        return goods.get(index);
    }

    public long getItemId(int position) {
        return position;
    }

    public GoodsAdapter(Context context, List<KeyValuePair> goods) {
        this.context = context;
        this.goods = goods;

        ScreenInfo screenInfo = MyApplication.screenInfo;
        int margin = screenInfo.dpToPx(16);
        // A third of the screen width minus 16dp in pixels; e.g. width 1080 and dpToPx(16)
        // returning 48 gives 360 - 48 = 312 px per side.
        itemWidth = screenInfo.width / 3 - margin;
    }

    public View getView(int position, View view, ViewGroup group) {
        GoodsViewHolder holder;
        if (view == null) {
            view = LayoutInflater.from(context).inflate(R.layout.g1, null);
            holder = new GoodsViewHolder();
            holder.imageView = (SimpleDraweeView) view.findViewById(R.id.zs);
            holder.layout = (RelativeLayout) view.findViewById(R.id.zt);
            view.setTag(holder);
        } else {
            holder = (GoodsViewHolder) view.getTag();
        }

        // Re-applied on every bind, new or recycled, so each cell is forced to itemWidth by
        // itemWidth whatever its XML size says.
        holder.layout.setLayoutParams(new LinearLayout.LayoutParams(itemWidth, itemWidth));

        KeyValuePair good = goods.get(position);
        holder.imageView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(good.getValue())));
        // A new listener on every bind, so a recycled row always opens the item now at this
        // position.
        view.setOnClickListener(new GoodsClickListener(this, good));
        return view;
    }

    private class GoodsViewHolder {
        SimpleDraweeView imageView;
        RelativeLayout layout;

        private GoodsViewHolder() {
        }
    }
}
