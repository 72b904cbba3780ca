/*
 * Logs the tap, then sends message 36 to the PushListDateAdapter's handler with the row position
 * boxed as the object. Only that adapter's four-argument constructor sets the handler.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import app.prefs.LogUtil;

class DateButtonClickListener implements View.OnClickListener {
    final PushListDateAdapter adapter;
    final int position;

    DateButtonClickListener(PushListDateAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        LogUtil.Log2("=======CityDateAdapter=======", "holderView.myDateBtn.setOnClickListener");
        adapter.handler.obtainMessage(36, position).sendToTarget();
    }
}
