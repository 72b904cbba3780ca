/*
 * On message 100, takes the Topic in msg.obj and stores it as the activity's current topic. It
 * saves the topic's id and title to SharedPrefs and then opens DynamicTopicActivity.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.os.Handler;
import android.os.Message;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.bean.Topic;

/** 话題选择Handler2 */
class TopicSelectHandler2 extends Handler {
	final DynamicTopicListActivity activity;

	TopicSelectHandler2(DynamicTopicListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 100) {
			// msg.obj must be a Topic here or the cast throws. Messages with any other code are
			// ignored.
			activity.currentTopic = (Topic) msg.obj;
			SharedPrefs.putLong("newhome_topicsId",
					activity.currentTopic.getId());
			SharedPrefs.putString("newhome_topic_content",
					activity.currentTopic.getTitle());
			activity.startActivity2(DynamicTopicActivity.class);
		}
	}
}
