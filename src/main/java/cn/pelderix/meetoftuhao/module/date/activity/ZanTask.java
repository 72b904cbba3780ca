/*
 * Runnable that sends fetchCommentById for the stored theme id to the activity held by
 * DetailTestHandler, with result code 999 and, unlike the reply requests, no tag.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import app.prefs.LogUtil;
import cn.pelderix.meetoftuhao.api.ApiRequests;

class ZanTask implements Runnable 
{
	final DetailTestHandler activity;
	final long themeId;

	ZanTask(DetailTestHandler host, long themeId)
	{
		this.activity = host;
		this.themeId = themeId;
	}

	@Override
	public void run()
	{
		LogUtil.Log2("HttpRequestBean", "zan");
		ApiRequests.fetchCommentById(themeId)
				.send(activity.activity.getSelf(), 999);
	}
}
