/*
 * Receives a resolved media URL for the activity reached through the outer listener. An empty
 * string hides the loading bar and play button, shows the cover image and a toast. Any other value
 * hides both, stores the URL and plays it when an audio player exists.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.utils.AudioPlayer.UrlCallback;

import com.chat.videochat.R;

class MediaUrlCallback implements UrlCallback {
	  final  DetailTestClickListener outer;
	  

	MediaUrlCallback(DetailTestClickListener outer)
	{
	
		this.outer=outer;
	}

	@Override
	public void onUrlResult(String url)
	{
		if ("".equals(url))
		{
			outer.activity.videoLoadingBar.setVisibility(View.GONE);
			outer.activity.videoPlayButton.setVisibility(View.GONE);
			outer.activity.coverImage.setVisibility(View.VISIBLE);
			outer.activity.showMessageToast(outer.activity.getString(R.string.zh));
		} else
		{
			outer.activity.videoLoadingBar.setVisibility(View.GONE);
			outer.activity.videoPlayButton.setVisibility(View.GONE);
			// 得到音频
			outer.activity.mediaUrl = url;
			if (outer.activity.audioPlayer != null)
			{
				outer.activity.playVideoSource(url);
			}
		}
	
	}
}
