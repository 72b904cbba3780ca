/*
 * Renders the album list, creating an AlbumItem for each new row or reusing the recycled view, and
 * binds it with half of a 56 dp thumbnail size.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.AlbumInfo;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import java.util.ArrayList;

public class AlbumListAdapter extends ArrayListAdapter<AlbumInfo> {
    private int thumbSize = MyApplication.screenInfo.dpToPx(56);

    public AlbumListAdapter(Context context, ArrayList<AlbumInfo> arrayList) {
        super(context, arrayList);
    }

    public View getView(int i, View view, ViewGroup viewGroup) {
        AlbumItem albumItem;
        View itemView;
        if (view == null) {
            albumItem = new AlbumItem(this.context);
            itemView = albumItem;
        } else {
            // Recycled views are cast directly, so the list must only hold rows this adapter
            // created.
            albumItem = (AlbumItem) view;
            itemView = view;
        }
        // If 56 dp is 168 px, bind receives 84.
        albumItem.bind(this.items.get(i), this.thumbSize / 2);
        return itemView;
    }
}
