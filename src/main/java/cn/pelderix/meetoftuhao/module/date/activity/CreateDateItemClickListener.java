/*
 * Opens the theme detail screen for a tapped recommended place. If the keyboard or a panel flag is
 * set, the tap only clears both flags, so the next tap navigates.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

class CreateDateItemClickListener implements AdapterView.OnItemClickListener {
    final CreateDateActivity activity;

    CreateDateItemClickListener(CreateDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (!activity.keyboardVisible && !activity.panelVisible) {
            // position indexes places directly. The theme id sent is the place's createTime as a
            // string, publishing is hidden, and an existing detail instance is reordered to the
            // front.
            if (!activity.places.isEmpty()) {
                Intent intent = new Intent(activity.getContext(), DateThemeDetailActivity.class);
                intent.putExtra("theme_id", "" + activity.places.get(position).getCreateTime());
                intent.putExtra("isShowPublish", false);
                intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
                activity.startActivity(intent);
            }
        } else {
            activity.keyboardVisible = false;
            activity.panelVisible = false;
        }
    }
}
