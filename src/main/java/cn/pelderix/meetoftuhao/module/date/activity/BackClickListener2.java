/*
 * Click listener that closes the ProtocolWebActivity it was built with by calling finish() on each
 * click.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

class BackClickListener2 implements View.OnClickListener {
        BackClickListener2(ProtocolWebActivity activity) {
            this.activity = activity;
        }

        final ProtocolWebActivity activity;

        @Override
        public void onClick(View v) {
            activity.finish();
        }
    }
