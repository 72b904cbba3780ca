package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

/**
 * Click listener that does nothing, used where a view must consume clicks without acting.
 */
class NoOpClickListener implements View.OnClickListener {
    final DynamicDetailFragment fragment;

    NoOpClickListener(DynamicDetailFragment fragment2) {
        this.fragment = fragment2;
    }

    public void onClick(View v) {
    }
}
