/*
 * Click handler whose onClick is empty; it holds a DynamicDetailFragment reference but never reads
 * it.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

class NoopClickListener implements View.OnClickListener {

    final DynamicDetailFragment host;

    NoopClickListener(DynamicDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {

    }
}
