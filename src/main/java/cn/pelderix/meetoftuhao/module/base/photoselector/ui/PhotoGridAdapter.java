/*
 * Turns photo models into square grid cells for the picker. Each cell is a PhotoItemView that is
 * reused when the grid passes one back. It gets its photo with a decode size of half the cell
 * width, is shown checked or not by the model's flag, and is wired to the shared handler for taps.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;

import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;

import java.util.ArrayList;

public class PhotoGridAdapter extends ArrayListAdapter<PhotoModel> {

    private Handler handler;
    private int itemWidth;
    private AbsListView.LayoutParams itemLayoutParams;

    public PhotoGridAdapter(Context context, ArrayList<PhotoModel> photos, Handler handler, int itemWidth) {
        super(context, photos);
        this.handler = handler;
        this.itemWidth = itemWidth;
        LogUtil.Log2("itemWidth",itemWidth+"");
        updateLayoutParams();
    }

    /**
     * Only cells created after this call get the new params; recycled cells keep the ones they
     * were built with.
     */
    public void updateLayoutParams(){
        itemLayoutParams = new AbsListView.LayoutParams(itemWidth, itemWidth);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PhotoItemView itemView;
        if (convertView != null && (convertView instanceof PhotoItemView)) {
            itemView = (PhotoItemView) convertView;
        } else {
            itemView = new PhotoItemView(context);
            itemView.setLayoutParams(itemLayoutParams);
        }
        // Recycled cells are rebound on every call, so the image, mask state and handler always
        // match the current position, e.g. a 360 px cell asks for 180 px images.
        itemView.bind(items.get(position), itemWidth/2);
        ((PhotoItemView) itemView).setSelected(items.get(position).isChecked());
        ((PhotoItemView) itemView).setOnClick(handler);
        return itemView;
    }

}
