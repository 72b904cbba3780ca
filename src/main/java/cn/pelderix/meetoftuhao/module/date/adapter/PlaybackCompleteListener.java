/*
 * Playback-completion listener that stops the voice animation and resets the animated view to the
 * jw drawable. Both are static fields on ReplyMessageAdapter, so only one playing animation is
 * tracked across all instances.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.media.MediaPlayer;

import com.chat.videochat.R;

class PlaybackCompleteListener implements MediaPlayer.OnCompletionListener
{

	final ReplyMessageAdapter owner;

	PlaybackCompleteListener(ReplyMessageAdapter owner)
	{
		this.owner = owner;
	}

	@Override
	public void onCompletion(MediaPlayer player)
	{
		ReplyMessageAdapter.animationDrawable.stop();
		ReplyMessageAdapter.animatingView.setBackgroundResource(R.drawable.jw);
	}
}
