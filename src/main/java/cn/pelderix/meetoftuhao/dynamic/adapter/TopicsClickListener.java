/*
 * Posts a message to the TopicListAdapter's handler with code 666, arg1 0, arg2 the clicked
 * position, and the Topics object as its obj.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.view.View;

import cn.pelderix.meetoftuhao.bean.Topics;

class TopicsClickListener implements View.OnClickListener {
	final TopicListAdapter adapter;
	final int position;
	final Topics topics;
	
	TopicsClickListener(TopicListAdapter adapter, int position, Topics topics) {
		this.adapter = adapter;
		this.position = position;
		this.topics = topics;
	}
	 
	  @Override
    public void onClick(View v) {
		  adapter.handler.obtainMessage(666, 0, position, topics).sendToTarget();
    }
}
