/*
 * Click handler for one grid cell. It marks only its own picture as selected and clears every
 * other flag, then refreshes the adapter so getView rebinds the preview and the badges.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.view.View;

class ImageClickListener implements View.OnClickListener {
    final PictureGridAdapter adapter;
    final int position;

    ImageClickListener(PictureGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        for (int i = 0; i < adapter.pictures.size(); i++) {
            adapter.pictures.get(i).setSelected(i == position);
        }
        adapter.notifyDataSetChanged();
    }
}
