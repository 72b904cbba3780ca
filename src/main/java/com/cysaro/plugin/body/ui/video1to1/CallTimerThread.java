/*
 * Background ticker for a one-to-one call. About once a second it recomputes the elapsed call
 * seconds and posts a UI update that shows the time, runs the timeout handler from 90 seconds on,
 * and hides the marquee at 120.
 */
package com.cysaro.plugin.body.ui.video1to1;

import android.widget.TextView;

class CallTimerThread extends Thread {

    final VideoChatViewActivity.ConnectTicker state;

    CallTimerThread(VideoChatViewActivity.ConnectTicker connectTicker) {
        this.state = connectTicker;
    }

    @Override
    public void run() {
        // Runs until the shared ticker is stopped or the activity starts finishing; an interrupt
        // is only logged, so it does not end the loop.
        while (state.started && !state.activity.isFinishing()) {
            try {
                Thread.sleep(1000L);
                if (state.activity.inCall) {
                    // Elapsed time comes from the wall clock, not from a loop count; a start
                    // 95,500 ms ago gives 95.
                    state.tickCount = (int) ((System.currentTimeMillis() - state.activity.callStartTime) / 1000L);
                    state.activity.runOnUiThread(() -> {
                        // This check is true on every tick from 90 on, so handleCallTimeout is
                        // called repeatedly, not once.
                        if (state.tickCount >= 90) {
                            state.activity.handleCallTimeout();
                        }
                        // Only a tick whose value is exactly 120 hides the marquee.
                        if (state.tickCount == 120) {
                            state.activity.marqueeTv.setVisibility(8);
                        }
                        TextView callTimeTv = state.activity.callTimeTv;
                        callTimeTv.setText(state.activity.formatSeconds(state.tickCount));
                    });
                }
            } catch (InterruptedException interruptedException) {
                interruptedException.printStackTrace();
            }
        }
    }
}
