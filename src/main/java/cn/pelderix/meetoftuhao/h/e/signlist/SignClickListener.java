/*
 * Click handler for one sign-in cell, bound in getView. It reports the click to the adapter's
 * handler only for a log with zero total days that is marked signed.
 */
package cn.pelderix.meetoftuhao.h.e.signlist;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.SignLog;

class SignClickListener implements View.OnClickListener {
    final SignLogAdapter adapter;
    final SignLog log;
    final int position;

    SignClickListener(SignLogAdapter adapter, SignLog log, int position) {
        this.adapter = adapter;
        this.log = log;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        if (log.getTotalDays() == 0 && log.isSigned() ) {
            // Message 442 carries 0 as arg1, the cell position as arg2 and the log as obj.
            adapter.handler.obtainMessage(442, 0, position, log).sendToTarget();
        }
    }
}
