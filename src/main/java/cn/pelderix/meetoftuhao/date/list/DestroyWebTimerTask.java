/*
 * Runs on the Timer thread after the delay set in WebFragment.onDestroy and hands the WebView
 * destroy to the UI thread. It skips the destroy when the fragment no longer has an activity.
 */
package cn.pelderix.meetoftuhao.date.list;

import java.util.TimerTask;

class DestroyWebTimerTask extends TimerTask {
    final WebFragment fragment;

    DestroyWebTimerTask(WebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if(this.fragment.getActivity() != null) {
            this.fragment.getActivity().runOnUiThread(new DestroyWebRunnable(this));
        }

    }
}
