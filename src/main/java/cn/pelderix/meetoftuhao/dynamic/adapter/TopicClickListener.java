/*
 * Posts a message to the TopicAdapter's Handler with code 100, arg1 0, arg2 the clicked position,
 * and the Topic as its object.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.Topic;

class TopicClickListener implements View.OnClickListener {
	final TopicAdapter adapter;
	final int position;
	final Topic topic;
	
	TopicClickListener(TopicAdapter adapter, int position, Topic topic) {
		this.adapter = adapter;
		this.position = position;
		this.topic = topic;
	}
	
	  @Override
      public void onClick(View v) {
		  adapter.handler.obtainMessage(100, 0, position, topic).sendToTarget();
      }
}
