/*
 * Finishes the picker with a result: canceled when no path was chosen, otherwise OK with the
 * chosen paths.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

class DoneClickListener implements View.OnClickListener {
    final PhotoSelectorActivity activity;
    DoneClickListener(PhotoSelectorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.arrayList.isEmpty()) {
            activity.setResult(Activity.RESULT_CANCELED);
        } else {
            Intent data = new Intent();
            // The whole selection is returned as a string list under "pathList".
            data.putStringArrayListExtra("pathList", activity.arrayList);
            activity.setResult(Activity.RESULT_OK, data);
        }
        activity.finish();
    }
}
