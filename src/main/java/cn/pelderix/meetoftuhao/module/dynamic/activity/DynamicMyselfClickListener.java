/*
 * Sends clicks on DynamicMyselfActivity's views by view id. One id scrolls the fragment list to
 * the top, at most once per 500 ms. Another finishes the activity. A third opens the publish
 * screen, or the login flow when no user is logged in.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

/**
 * 我的动态点击事务监听器
 */
class DynamicMyselfClickListener implements View.OnClickListener {
    /**
     * 我的动态
     */
    final DynamicMyselfActivity activity;

    /**
     * 构造函数
     *
     * @param activity 我的动态
     */
    DynamicMyselfClickListener(DynamicMyselfActivity activity) {
        this.activity = activity;
    }

    /**
     * 点击事务
     *
     * @param v 点击控件
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case (R.id.auy):
                // The activity's dynamicId holds the time of the last accepted tap. Taps within
                // 500 ms of it are ignored, so taps at 1000 ms and 1300 ms scroll only once.
                // Math.abs also accepts a tap whose time is earlier than the stored one.
                long currentTime = System.currentTimeMillis();
                if (Math.abs(currentTime - activity.dynamicId) > 500) {
                    activity.dynamicId = currentTime;
                    if (activity.dynamicFragment != null) {
                        activity.dynamicFragment.scrollListToTop();
                    }
                }
                break;
            case (R.id.auv):
                activity.finish();
                break;
            case (R.id.av0):
                // With a user present, PublishDynamicActivity gets PublishDynamic=Dynamic. Its
                // initData matches none of its special branches for that value, so the plain
                // text-and-photo setup is used.
                if (MyApplication.currentUser == null) {
                    Navigator.startActivityOrLoginWithFlag(activity.getSelf(),
                            DynamicMyselfActivity.class, "goBackOnlyFinish", true);
                } else {
                    activity.startActivityWithExtra(PublishDynamicActivity.class,
                            "PublishDynamic", "Dynamic");
                }
                break;
        }
    }
}
