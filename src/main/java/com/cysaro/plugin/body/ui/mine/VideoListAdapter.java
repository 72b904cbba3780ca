/*
 * Supplies the cells of the profile's video grid, each showing a rounded thumbnail of one video;
 * tapping a cell opens VideoDetailActivity with that video's URL, its thumbnail, the total count
 * and a 1-based position. The list is swapped in whole by setVideos without notifying the grid, so
 * it must be set before the adapter is attached. The context must be an Activity, because the
 * click handler casts it to one.
 */
package com.cysaro.plugin.body.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cysaro.host.utils.ImageData;
import com.cysaro.host.utils.common.imageloader.ImageLoader;
import com.cysaro.plugin.R;
import com.facebook.drawee.generic.GenericDraweeHierarchy;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class VideoListAdapter extends BaseAdapter {
    private ArrayList<ImageData> videos = new ArrayList<>();
    private Context context = null;

    public VideoListAdapter(Context context) {
        this.context = context;
    }

    /**
     * The list is held by reference, not copied; a null list would make getCount throw.
     */
    public void setVideos(ArrayList<ImageData> videos) {
        this.videos = videos;
    }

    @Override
    public int getCount() {
        return videos.size();
    }

    @Override
    public Object getItem(int i) {
        return videos.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The grid sees each video's picId as its row id.
        return videos.get(i).getPicId();
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder vh = null;
        // Rounded corners and the placeholder are set up only when a cell is inflated; recycled
        // cells keep them and recover their holder from the tag.
        if(convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_video, null);
            vh = new ViewHolder();
            vh.thumb = (SimpleDraweeView) convertView.findViewById(R.id.item_video_thumb);
            GenericDraweeHierarchy draweeHierarchy = vh.thumb.getHierarchy();
            draweeHierarchy.setPlaceholderImage(R.mipmap.default_head);
            RoundingParams roundingParams = new RoundingParams();
            roundingParams.setCornersRadius(10.0f);
            draweeHierarchy.setRoundingParams(roundingParams);
            vh.thumb.setHierarchy(draweeHierarchy);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        ImageData video = videos.get(i);
        // The grid loads the small image, while the detail screen is given the thumbnail URL as
        // its placeholder.
        ImageLoader.getInstance().displayImage(vh.thumb, video.getmSmallImg());
        // The listener is set again on every bind, so a recycled cell always opens the video it
        // now shows; i + 1 makes the position 1-based.
        convertView.setOnClickListener(view->{
            VideoDetailActivity.start((Activity)context, video.getPicUrl(), video.getThumbUrl(), videos.size(), i+1);
        });
        return convertView;
    }

    class ViewHolder {
        SimpleDraweeView thumb;
    }
}
