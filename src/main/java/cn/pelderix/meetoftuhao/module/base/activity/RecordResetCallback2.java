/*
 * On confirmation, returns the recording screen reached through the back-press listener to its
 * state before recording. It removes the playback click handlers, hides the result controls,
 * releases the media player and re-runs the surface callback. It then shows the recording controls
 * again and clears the recorded path and flag.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.ui.main.RecordConfirmDialog;

class RecordResetCallback2 implements RecordConfirmDialog.ConfirmListener {
    final BackPressConfirmListener backPressConfirmListener;

    RecordResetCallback2(BackPressConfirmListener backPressConfirmListener) {
        this.backPressConfirmListener = backPressConfirmListener;
    }

    public void onConfirm() {
        this.backPressConfirmListener.activity.playButton.setOnClickListener(null);
        this.backPressConfirmListener.activity.playLayout.setOnClickListener(null);
        this.backPressConfirmListener.activity.tipText.setText(R.string.u9);
        this.backPressConfirmListener.activity.timeLayout.setVisibility(8);
        this.backPressConfirmListener.activity.okButton.setVisibility(8);
        this.backPressConfirmListener.activity.deleteButton.setVisibility(8);
        // Guarded because the player may not exist; it is set to null after release so a later
        // reset skips it.
        if (this.backPressConfirmListener.activity.mediaPlayer != null) {
            this.backPressConfirmListener.activity.mediaPlayer.release();
            this.backPressConfirmListener.activity.mediaPlayer = null;
        }
        // The activity's own surfaceCreated is called directly with its stored holder instead of
        // waiting for a surface callback.
        this.backPressConfirmListener.activity.surfaceCreated(this.backPressConfirmListener.activity.surfaceHolder);
        this.backPressConfirmListener.activity.stopButton.setVisibility(8);
        this.backPressConfirmListener.activity.startButton.setVisibility(0);
        this.backPressConfirmListener.activity.pauseButton.setVisibility(0);
        this.backPressConfirmListener.activity.switchCameraButton.setVisibility(0);
        this.backPressConfirmListener.activity.playButton.setVisibility(8);
        this.backPressConfirmListener.activity.videoPath = null;
        this.backPressConfirmListener.activity.recorded = false;
    }
}
