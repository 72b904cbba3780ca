/*
 * Runnable that logs a fixed line and then reloads the reply list of the activity reached through
 * the given listener.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import app.prefs.LogUtil;

class ReloadTask implements Runnable {
	   final ReplyListLoadMoreListener outer;
	   ReloadTask(ReplyListLoadMoreListener outer)
	   {
		   this.outer=outer;
	   }
	@Override
	public void run() {
		LogUtil.Log2("rururuurur","rurruuruu");
		outer.activity.replyListView.reload();
	}
   }
