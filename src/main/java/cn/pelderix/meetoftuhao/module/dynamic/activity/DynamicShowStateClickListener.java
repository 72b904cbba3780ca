/*
 * Opens DynamicUploadStateActivity from the owning DynamicShowStateActivity on any click. The
 * clicked view is not checked, and the intent carries no extras.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.content.Intent;

/**
 * 动态状态显示点击监听器
 */
class DynamicShowStateClickListener implements android.view.View.OnClickListener {
    /**
     * 动态状态显示
     */
    final DynamicShowStateActivity activity;

    /**
     * 构造函数
     *
     * @param activity 动态状态显示
     */
    DynamicShowStateClickListener(DynamicShowStateActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击动作
     *
     * @param v 点击控件
     */
    @Override
    public void onClick(android.view.View v) {
        Intent intent = new Intent(activity, DynamicUploadStateActivity.class);
        activity.startActivity(intent);
    }
}
