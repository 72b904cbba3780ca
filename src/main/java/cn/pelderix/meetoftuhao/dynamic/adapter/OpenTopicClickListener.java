/*
 * Opens the topic activity for the topic captured at construction, passing that topic's id and
 * cover URL through shared preferences rather than intent extras.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.bean.DynamicTopicPush;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicTopicActivity;

class OpenTopicClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;
  final DynamicTopicPush topic;

  OpenTopicClickListener(DynamicListAdapter adapter, DynamicTopicPush topic) {
    this.adapter = adapter;
    this.topic = topic;
  }

  public void onClick(View v) {
    SharedPrefs.putLong("newhome_topicsId", topic.getId());
    // The "newhome_topic_content" key receives the cover URL, so readers of that key get a URL,
    // not topic text.
    SharedPrefs.putString("newhome_topic_content", topic.getCoverUrl());
    Intent i = new Intent(adapter.context, DynamicTopicActivity.class);
    adapter.context.startActivity(i);
  }
}
