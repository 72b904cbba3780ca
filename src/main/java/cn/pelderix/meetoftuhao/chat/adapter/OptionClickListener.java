/*
 * Forwards a tapped option to the adapter's handler as a message with what 10 and the option as
 * its object. It keeps no selection state.
 */
package cn.pelderix.meetoftuhao.chat.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.QuestionOption;

class OptionClickListener implements View.OnClickListener{
    final OptionAdapter adapter;
    final QuestionOption option;

    OptionClickListener(OptionAdapter adapter, QuestionOption option) {
        this.adapter = adapter;
        this.option = option;
    }

    @Override
    public void onClick(View v) {
        adapter.handler.obtainMessage(10, option).sendToTarget();
    }
}
