/*
 * Binds a Vector of WantGo entries to rows showing a cover image, a title and a status text, and
 * turns taps into handler messages. Row heights come from a value computed once in the constructor
 * from the shared screen info, and only the first row gets a top margin. Child views are cached in
 * a ViewHolder set as the view tag, and setItems swaps the list and redraws.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.WantGo;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.Vector;

/**
 * 约吧数据适配器
 */
public class WantGoAdapter extends BaseAdapter {
    private Context context;
    private Vector<WantGo> items;
    private int itemWidth;
    private int topMargin;
    private ScreenInfo screenInfo;

    Handler handler;//处理点击事件

    public WantGoAdapter(Context context, Vector<WantGo> items, Handler handler) {
        // A null list becomes an empty Vector so getCount returns 0; setItems does not repeat this
        // check.
        if (null == items) items = new Vector<>();
        this.context = context;
        this.items = items;
        this.handler = handler;
        screenInfo = MyApplication.screenInfo;
        // Multiplying before dividing keeps precision: for a 1080-pixel width and dpToPx(20) of
        // 60, (1020 * 300) / 710 = 430 pixels, used as every row's height.
        itemWidth = (screenInfo.width - screenInfo.dpToPx(20)) * 300 / 710;
        topMargin = screenInfo.dpToPx(10);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.d3, null);
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.ar0);
            viewHolder.image = (SimpleDraweeView) convertView.findViewById(R.id.aqz);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.ar3);
            viewHolder.statusView = (TextView) convertView.findViewById(R.id.ar4);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        WantGo wantgo = new WantGo();
        wantgo = items.get(position);

        // New LayoutParams on each bind make a recycled former first row lose its top margin;
        // width wraps content while height is fixed at itemWidth.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, itemWidth);
        if (position == 0) {
            lp.topMargin = topMargin;
        }
        viewHolder.container.setLayoutParams(lp);

        viewHolder.image.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(wantgo.getImageUrl())));
        viewHolder.titleView.setText(wantgo.getTitle());

        // Starts from the raw status; TextUtils.equals below is null-safe, so a null status is
        // passed to setText unchanged.
        String status = wantgo.getStatus();
        // 两种状态统一显示为同一文案
        if (TextUtils.equals(wantgo.getStatus(), context.getResources().getString(R.string.hb))
                || TextUtils.equals(wantgo.getStatus(), context.getResources().getString(R.string.a1t))) {
            status = context.getResources().getString(R.string.hb);
        }
        viewHolder.statusView.setText(status);

        // The listener carries the position, not the item, so the message reports only the index.
        convertView.setOnClickListener(new WantGoClickListener(this, position));
        return convertView;
    }

    public void setItems(Vector<WantGo> items) {
        this.items = items;
        super.notifyDataSetChanged();
    }

    private class ViewHolder {
        public SimpleDraweeView image;
        public TextView titleView;
        public TextView statusView;
        public RelativeLayout container;
    }
}
