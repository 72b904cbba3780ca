/*
 * Shows a List of Video items as square grid cells, each a third of the screen width after 20 dp
 * is taken off, with a cover image and, for type 1, a duration label. When addEnabled is set and
 * there are one to five videos, getCount adds one cell and getView shifts every position down by
 * one, so row 0 becomes index -1 and is drawn as the special cell. Taps are handed to listener
 * classes that receive this adapter and the shifted index. updateVideos replaces the list and the
 * selectable flag, then redraws.
 */
package cn.pelderix.meetoftuhao.adapter2;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.Video;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

public class VideoAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    Handler handler;
    private Boolean selectable;
    private Boolean addEnabled = false;
    /**
     * Starts as an empty list, so a null argument to the constructor or to updateVideos still
     * leaves a usable list.
     */
    List<Video> videos = new ArrayList<Video>();
    private int itemSize;

    public VideoAdapter(Handler handler, Context context, List<Video> videos,
                        Boolean selectable, Boolean addEnabled) {
        this.inflater = LayoutInflater.from(context);
        this.handler = handler;
        this.selectable = selectable;
        this.addEnabled = addEnabled;
        if (videos != null)
            this.videos = videos;
        ScreenInfo screenInfo = MyApplication.screenInfo;
        // Computed once: with a 1080-pixel width and dpToPx(20) returning 60, each cell is (1080 -
        // 60) / 3 = 340 pixels square.
        itemSize = (screenInfo.width - screenInfo.dpToPx(20)) / 3;
    }

    static class ViewHolder {
        RelativeLayout container;
        SimpleDraweeView image;
        ImageView deleteButton;
        ImageView addIcon;
        TextView durationView;
        LinearLayout bottomBar;
    }

    @Override
    public int getCount() {
        // 不足6个时多出一个添加项
        if (addEnabled && videos.size() > 0 && videos.size() < 6) {
            return videos.size() + 1;
        }
        return videos.size();
    }

    @Override
    public Object getItem(int position) {
        return videos.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.ig, null);
            holder = new ViewHolder();
            holder.container = (RelativeLayout) convertView
                    .findViewById(R.id.api);
            holder.image = (SimpleDraweeView) convertView
                    .findViewById(R.id.aph);
            holder.deleteButton = (ImageView) convertView
                    .findViewById(R.id.apd);
            holder.addIcon = (ImageView) convertView.findViewById(R.id.apf);
            holder.bottomBar = (LinearLayout) convertView.findViewById(R.id.apg);
            holder.durationView = (TextView) convertView.findViewById(R.id.ape);

            // The size is set only when the view is first inflated; recycled views keep it.
            holder.container.getLayoutParams().width = itemSize;
            holder.container.getLayoutParams().height = itemSize;
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Hidden on every bind, so a recycled cell does not carry over any bottom-bar visibility
        // set for another item.
        holder.bottomBar.setVisibility(View.GONE);

        // Same condition as in getCount: with 3 videos the count is 4, row 0 maps to -1 and row 3
        // maps to videos[2].
        if (addEnabled && videos.size() > 0 && videos.size() < 6) {
            position = position - 1;
        }
        // Index -1 is the extra cell: the image and add icon are hidden, and only deleteButton is
        // shown, wired to a PicActionClickListener.
        if (position < 0) {
            holder.image.setVisibility(View.GONE);
            holder.addIcon.setVisibility(View.GONE);
            holder.deleteButton.setVisibility(View.VISIBLE);
            holder.deleteButton.setOnClickListener(new PicActionClickListener(this));
        } else {
            holder.deleteButton.setVisibility(View.GONE);
            holder.image.setVisibility(View.VISIBLE);
            holder.addIcon.setVisibility(View.VISIBLE);
            final LinearLayout bottomBar = holder.bottomBar;

            holder.image.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(videos.get(position).getCoverUrl())));

            holder.durationView.setVisibility(videos.get(position).getType() == 1 ? View.VISIBLE
                    : View.GONE);

            // Both flags must be true for the listener that also gets the bottom bar; otherwise a
            // VideoMessageListener gets only the index.
            if(selectable && addEnabled){
                holder.image.setOnClickListener(new VideoShowListener(this, position, bottomBar));
            }else{
                holder.image.setOnClickListener(new VideoMessageListener(this, position));
            }
        }
        return convertView;
    }

    /**
     * Unlike the constructor, this does not change addEnabled.
     */
    public void updateVideos(List<Video> videos, boolean selectable) {
        if (videos != null)
            this.videos = videos;
        this.selectable = selectable;
        this.notifyDataSetChanged();
    }
}
