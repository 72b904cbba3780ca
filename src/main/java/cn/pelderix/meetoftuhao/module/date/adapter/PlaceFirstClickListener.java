/*
 * Handles a tap on a place's icon. It tells the adapter's callback that the first option was
 * chosen, then posts message 111 with the position in arg1 and the place as the object. The
 * callback runs before the message is queued.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.RecommendPlace;

class PlaceFirstClickListener implements View.OnClickListener {
    final PlaceAdapter adapter;
    final int position;
    final RecommendPlace place;

    PlaceFirstClickListener(PlaceAdapter adapter, int position, RecommendPlace place) {
        this.adapter = adapter;
        this.position = position;
        this.place = place;
    }

    @Override
    public void onClick(View view) {
        adapter.callback.onOptionSelected(true, false);
        adapter.handler.obtainMessage(111, position, 0, place).sendToTarget();
    }
}
