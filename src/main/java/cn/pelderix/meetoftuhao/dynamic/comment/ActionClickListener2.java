/*
 * Handles a click on the detail screen by checking the post author's follow state. Only when that
 * state is set and non-zero does it report a say-hello event through MobclickAgentUtil and then
 * call the host's sayHello.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;

class ActionClickListener2 implements View.OnClickListener {

    final DynamicDetailFragment2 host;

    ActionClickListener2(DynamicDetailFragment2 host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        // A null follow state and a state of 0 both make the click do nothing.
        if (host.dynamic.getUser().getFollowState() != null && host.dynamic.getUser().getFollowState().intValue() != 0) {
            MobclickAgentUtil.reportSayHello();
            host.sayHello();
        }
    }
}
