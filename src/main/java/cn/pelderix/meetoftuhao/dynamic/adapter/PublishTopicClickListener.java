/*
 * Routes a signed-out user through the navigator's start-or-login helper toward the home activity
 * with the "goBackOnlyFinish" flag. A signed-in user goes to the publish activity, preset for the
 * topic captured at construction.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.content.Intent;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.DynamicTopicPush;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.PublishDynamicActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

/**
 * 发表话题点击事件
 */
class PublishTopicClickListener implements View.OnClickListener {

  final DynamicListAdapter adapter;
  final DynamicTopicPush topic;

  PublishTopicClickListener(DynamicListAdapter adapter, DynamicTopicPush topic) {
    this.adapter = adapter;
    this.topic = topic;
  }

  public void onClick(View v) {
    if (MyApplication.currentUser == null) {
      Navigator.startActivityOrLoginWithFlag(adapter.context, HomeActivity.class,
          "goBackOnlyFinish", true);
    } else {

      // The topic reaches the publish screen only as intent extras: a "DynamicTopic" mode value
      // and the topic's cover URL under "topic_content".
      Intent intent = new Intent(adapter.context, PublishDynamicActivity.class);
      intent.putExtra("PublishDynamic", "DynamicTopic");
      intent.putExtra("topic_content", topic.getCoverUrl());
      adapter.context.startActivity(intent);
    }
  }
}
