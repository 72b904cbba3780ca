/*
 * Forwards a tap on a present row to the adapter's listener, with the row position captured when
 * the row was bound.
 */
package cn.pelderix.meetoftuhao.ui.present;

import android.view.View;

class PresentClickListener implements View.OnClickListener {
    final PresentAdapter adapter;
    final int position;

    PresentClickListener(PresentAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        adapter.listener.onSelect(position);
    }
}
