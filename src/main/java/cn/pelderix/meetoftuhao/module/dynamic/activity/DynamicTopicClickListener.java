/*
 * Sends clicks on DynamicTopicActivity's views by view id. One id scrolls topicFragment to the
 * top, at most once per 500 ms. Another finishes the activity. A third opens the publish screen
 * with the current topic, or the login flow when no user is logged in.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

/**
 * 动态主题点击事务监听器
 */
class DynamicTopicClickListener implements View.OnClickListener {
    /**
     * 对应动态话题活动
     */
    final DynamicTopicActivity activity;

    /**
     * 构造函数
     *
     * @param activity 动态话题活动
     */
    DynamicTopicClickListener(DynamicTopicActivity activity) {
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
            case (R.id.qz):
                // loadedTime acts as the time of the last accepted tap. A tap at 1200 ms after one
                // at 1000 ms is ignored, while one at 1600 ms scrolls again.
                long currentTime = System.currentTimeMillis();
                if (Math.abs(currentTime - activity.loadedTime) > 500) {
                    activity.loadedTime = currentTime;
                    if (activity.topicFragment != null) {
                        activity.topicFragment.scrollToTop();
                    }
                }
                break;
            case (R.id.qy):
                activity.finish();
                break;
            case R.id.av0:
                if (MyApplication.currentUser == null) {
                    Navigator.startActivityOrLoginWithFlag(activity.getSelf(),
                            DynamicTopicActivity.class, "goBackOnlyFinish", true);
                } else {
                    // The topic_content extra is read by PublishDynamicActivity's DynamicTopic
                    // branch. That branch fills contentEdit with the topic and puts the cursor at
                    // its end.
                    activity.startActivityWithExtras(PublishDynamicActivity.class,
                            "PublishDynamic", "DynamicTopic", "topic_content", activity.topicContent);
                }
                break;
        }
    }
}
