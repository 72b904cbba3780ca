/*
 * Confirms the picked image: when imageFile is set, its absolute path is returned under "path"
 * with RESULT_OK, and the activity then finishes either way.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import app.prefs.LogUtil;

class SelectImgConfirmListener implements View.OnClickListener {
    final SelectImgActivity activity;

    SelectImgConfirmListener(SelectImgActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // If imageFile is null, the activity finishes with no result set from here.
        if (activity.imageFile != null) {
            Intent it = new Intent();
            it.putExtra("path", activity.imageFile.getAbsolutePath());
            activity.setResult(Activity.RESULT_OK, it);
        }
        LogUtil.Log2("button2", "button2button2");
        activity.finish();
    }
}
