/*
 * Backs a three-column grid of videos to pick from. The constructor sizes square cells from the
 * screen width. getView binds each VideoItem's thumbnail and formatted length into a recycled
 * cell. A VideoPickListener on each cell reports the choice through the shared Handler. Thumbnails
 * come from the item's thumbnail file when one is set, otherwise from the video path through
 * AsyncImageLoader.
 */
package cn.pelderix.meetoftuhao.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.module.base.activity.ChoiceVideoActivity;
import cn.pelderix.meetoftuhao.utils.AsyncImageLoader;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import imagecache.ImagePipelineHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.TimeZone;

public class ChoiceVideoAdapter extends BaseAdapter {
    class ViewHolder {
        SimpleDraweeView thumbnail;
        RelativeLayout container;
        TextView durationText;
    }

    private Context context;
    private ArrayList<ChoiceVideoActivity.VideoItem> items;
    /**
     * Side of each square cell in pixels, used both for the layout and as the image decode size.
     */
    private int itemSize;
    Handler handler;

    public ChoiceVideoAdapter(Context context, ArrayList<ChoiceVideoActivity.VideoItem> items, Handler handler) {
        this.context = context;
        this.items = items;
        this.handler = handler;
        ScreenInfo screen = MyApplication.screenInfo;
        // Screen width minus 20dp of spacing, split over three columns, e.g. (1080 - 60) / 3 = 340
        // on a 1080-pixel, 3x screen.
        this.itemSize = (screen.width - screen.dpToPx(20)) / 3;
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
        // Ids are plain positions, so an item's id changes if the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            convertView = LayoutInflater.from(this.context).inflate(R.layout.dc, null);
            viewHolder = new ViewHolder();
            viewHolder.container = (RelativeLayout) convertView.findViewById(R.id.apx);
            viewHolder.thumbnail = (SimpleDraweeView) convertView.findViewById(R.id.apw);
            viewHolder.durationText = (TextView) convertView.findViewById(R.id.apv);
            convertView.setTag(viewHolder);
            // The size is set only when the cell is inflated; recycled cells keep it because
            // itemSize never changes after construction.
            viewHolder.container.getLayoutParams().width = this.itemSize;
            viewHolder.container.getLayoutParams().height = this.itemSize;
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ChoiceVideoActivity.VideoItem route = this.items.get(position);
        if (!TextUtils.isEmpty(route.getThumbPath())) {
            SimpleDraweeView thumbnail = viewHolder.thumbnail;
            Uri fromParts = Uri.parse("file://" + route.getThumbPath());
            int size = this.itemSize;
            thumbnail.setController(ImagePipelineHelper.loadImage(thumbnail, fromParts, size, size));
        } else {
            // With no thumbnail file the frame is taken from the video path itself, with path plus
            // position passed as the loader's second argument.
            new AsyncImageLoader(route.getPath(), route.getPath() + position).displayWithSize(viewHolder.thumbnail, -1, this.itemSize, this.itemSize);
        }

        viewHolder.durationText.setText(formatDuration(route.getDuration()));
        convertView.setOnClickListener(new VideoPickListener(this, route));
        return convertView;
    }

    /**
     * Formats a length in milliseconds; the GMT zone stops Date from adding a local offset, so
     * 75000 gives "01:15". Lengths of an hour or more use HH:mm:ss, which wraps after 24 hours,
     * and any formatting error yields "00:00".
     */
    private String formatDuration(long duration) {
        String pattern = duration >= 3600000 ? "HH:mm:ss" : "mm:ss";
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(pattern);
            formatter.setTimeZone(TimeZone.getTimeZone("GMT"));
            return formatter.format(new Date(duration));
        } catch (Exception e) {
            return "00:00";
        }
    }
}
