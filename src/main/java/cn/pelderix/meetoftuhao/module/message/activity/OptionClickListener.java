/*
 * Click listener that posts message 10 to the activity's handler with the first entry of its list,
 * which the handler then sends as the chosen answer. The list must be non-empty and its first
 * entry must be a QuestionOption.
 */
package cn.pelderix.meetoftuhao.module.message.activity;

import android.view.View;

import java.util.List;

class OptionClickListener implements View.OnClickListener {

    final ChatFragmentActivity activity;
    final List options;

    OptionClickListener(ChatFragmentActivity activity, List options) {
        this.activity = activity;
        this.options = options;
    }

    @Override
    public void onClick(View v) {
        activity.uiHandler.obtainMessage(10, options.get(0)).sendToTarget();
    }
}
