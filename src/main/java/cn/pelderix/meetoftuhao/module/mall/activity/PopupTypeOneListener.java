/*
 * Applies category 1 from the filter popup: it tags the type row so the next popup hides this
 * option, shows its label, closes the popup and rebuilds the list.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import android.view.View;
import android.widget.PopupWindow;

import com.chat.videochat.R;

class PopupTypeOneListener implements View.OnClickListener {
    final MallDetailActivity activity;
    final PopupWindow window;

    PopupTypeOneListener(MallDetailActivity activity, PopupWindow window) {
        this.activity = activity;
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        this.activity.typeLayout.setTag(Integer.valueOf(1));
        this.activity.typeText.setText(R.string.a0o);
        this.window.dismiss();
        // category must be set before refreshFragment, which reads it.
        this.activity.category = 1;
        this.activity.refreshFragment();
    }
}
