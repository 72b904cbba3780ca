/*
 * Handles topic-selection messages for TopicsActivity. A message with what 666 stores the chosen
 * topic and its arg2 position on the activity. It then writes the topic's id and code to the
 * SharedPrefs keys that DynamicTopicActivity reads, and opens that screen.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Handler;
import android.os.Message;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.bean.Topics;

class TopicSelectHandler extends Handler {
    final TopicsActivity activity;

    TopicSelectHandler(TopicsActivity activityRef) {
        activity = activityRef;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 666) {
            final Topics selectedTopic = (Topics) msg.obj;
            activity.selectedTopic = selectedTopic;
            activity.selectedPosition = msg.arg2;
            // Long.parseLong throws NumberFormatException if the topic id is not a number, and
            // then the activity is not opened.
            SharedPrefs.putLong("newhome_topicsId", Long.parseLong(activity.selectedTopic.getId()));
            SharedPrefs.putString("newhome_topic_content", activity.selectedTopic.getCode());
            activity.startActivity2(DynamicTopicActivity.class);
        }
    }
}
