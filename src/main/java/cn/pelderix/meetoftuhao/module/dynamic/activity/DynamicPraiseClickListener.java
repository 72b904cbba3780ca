package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.view.View;

/**
 * 喜欢列表的点击监听器
 */
class DynamicPraiseClickListener implements View.OnClickListener {
    /**
     * 喜欢列表
     */
    final DynamicPraiseActivity activity;

    /**
     * 构造函数
     *
     * @param activity 喜欢列表
     */
    DynamicPraiseClickListener(DynamicPraiseActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击监听
     *
     * @param v 点击控件
     */
    @Override
    public void onClick(View v) {
        // Any click routed here closes the list.
        activity.finish();
    }
}
