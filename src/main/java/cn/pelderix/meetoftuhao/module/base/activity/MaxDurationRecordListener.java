/*
 * Recorder info callback for RecordVideoActivity: once the maximum duration is reached it stops
 * and frees the recorder and camera, starts playback of the recording and switches the controls to
 * review mode.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.hardware.Camera;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.view.View;

import com.chat.videochat.R;

import app.prefs.LogUtil;

/**
 * Handles max recording duration reached event.
 * Stops recording and transitions to preview mode.
 */
class MaxDurationRecordListener implements MediaRecorder.OnInfoListener {

	private final RecordVideoActivity activity;

	MaxDurationRecordListener(RecordVideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onInfo(MediaRecorder mr, int what, int extra) {
		// Other info codes are ignored.
		if (what == MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED) {
			Camera c = activity.camera;

				if (activity.mediaRecorder != null) {
					// stop() can throw IllegalStateException; catching it lets release and the
					// camera teardown still run.
					try {
						activity.mediaRecorder.stop();
					} catch (IllegalStateException e) {
						e.printStackTrace();
					}
					try {
						activity.mediaRecorder.release();
					} catch (Exception e) {
						e.printStackTrace();
					}
					activity.mediaRecorder = null;
				}

				// The camera is stopped, released and nulled before playRecordedVideo runs with
				// the fresh MediaPlayer.
				if (activity.camera != null) {
					activity.camera.stopPreview();
					activity.camera.release();
					activity.camera = null;

				}

			LogUtil.logWithTag("e", "已经达到最长录制时间");
			MediaRecorder finishedRecorder = activity.mediaRecorder;
			activity.mediaPlayer = new MediaPlayer();
			activity.playRecordedVideo();
			activity.tipText.setText(R.string.u8);
			activity.okButton.setVisibility(View.VISIBLE);
			activity.deleteButton.setVisibility(View.VISIBLE);
			activity.backButton.setVisibility(View.VISIBLE);
			// recorded marks that a clip now exists.
			activity.recorded = true;
			activity.stopButton.setVisibility(View.GONE);
			activity.playButton.setVisibility(View.VISIBLE);
		}
	}
}
