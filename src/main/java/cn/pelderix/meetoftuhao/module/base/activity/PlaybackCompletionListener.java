/*
 * When playback of the recorded clip ends, shows RecordVideoActivity's play button again and seeks
 * its mediaPlayer to 1 ms so the next start begins from the top.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.media.MediaPlayer;
import android.view.View;

/**
 * Handles playback completion - shows the play button again and rewinds
 */
class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {

	private final RecordVideoActivity activity;

	PlaybackCompletionListener(RecordVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCompletion(MediaPlayer mp) {
		activity.playButton.setVisibility(View.VISIBLE);
		activity.mediaPlayer.seekTo(1);
	}
}
