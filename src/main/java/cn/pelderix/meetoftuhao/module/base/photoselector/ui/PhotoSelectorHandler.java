/*
 * Handles photo taps sent as messages. Code 333 picks a photo. In single mode its path becomes the
 * OK result under "filePath" and the activity finishes. In multi mode the path is added, the
 * cell's mask is shown and the count label is updated. Code 444 removes a path and updates the
 * label. Both codes work on the activity's arrayList of paths.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;

import com.chat.videochat.R;

class PhotoSelectorHandler extends Handler {

    final PhotoSelectorActivity activity;
    PhotoSelectorHandler(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 333:
                PhotoModel photo = (PhotoModel) msg.getData().get("photo");
                if (!activity.multiSelect) {
                    Intent data = new Intent();
                    data.putExtra("filePath", photo.getPath());
                    activity.setResult(Activity.RESULT_OK, data);
                    activity.finish();
                    return;
                } else {
                    // The cap is four: with four paths chosen, a fifth tap only shows a toast and
                    // changes neither the selection nor the mask.
                    if (activity.arrayList.size() >= 4) {
                        activity.showToast(String.format(activity.getString(R.string.sg), 4));
                        return;
                    }

                    LinearLayout mask = (LinearLayout) msg.obj;
                    photo.setChecked(true);
                    mask.setVisibility(View.VISIBLE);
                    activity.arrayList.add(photo.getPath());
                    activity.multiSelectNumberView.setText(activity.arrayList.size() + "/4");
                }
                break;
            case 444:
                String selectedPath = (String) msg.obj;
                // Removing a path that is not in the list changes nothing but still refreshes the
                // label.
                activity.arrayList.remove(selectedPath);
                activity.multiSelectNumberView.setText(activity.arrayList.size() + "/4");
                break;
        }
    }
}
