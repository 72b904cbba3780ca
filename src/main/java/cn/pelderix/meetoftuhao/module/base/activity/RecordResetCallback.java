/*
 * Discard-confirmation callback that returns RecordVideoActivity from reviewing a clip to
 * ready-to-record: it removes the play click handlers, hides the review controls, frees the media
 * player, reruns surfaceCreated with the existing holder, restores the record controls and clears
 * videoPath and recorded.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.view.View;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.ui.main.RecordConfirmDialog;

/**
 * Resets UI state after user confirms discarding the recorded video.
 */
class RecordResetCallback implements RecordConfirmDialog.ConfirmListener {

    private final RecordVideoActivity.ControlClickListener owner;

    RecordResetCallback(RecordVideoActivity.ControlClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onConfirm() {
        owner.activity.playButton.setOnClickListener(null);
        owner.activity.playLayout.setOnClickListener(null);
        owner.activity.tipText.setText(R.string.u9);
        owner.activity.timeLayout.setVisibility(View.GONE);
        owner.activity.okButton.setVisibility(View.GONE);
        owner.activity.deleteButton.setVisibility(View.GONE);
        owner.activity.backButton.setVisibility(View.GONE);
        // The player may already be null, so it is released only when present.
        if (owner.activity.mediaPlayer != null) {
            owner.activity.mediaPlayer.release();
            owner.activity.mediaPlayer = null;
        }
        owner.activity.surfaceCreated(owner.activity.surfaceHolder);
        owner.activity.stopButton.setVisibility(View.GONE);
        owner.activity.startButton.setVisibility(View.VISIBLE);
        owner.activity.pauseButton.setVisibility(View.VISIBLE);
        owner.activity.switchCameraButton.setVisibility(View.VISIBLE);
        owner.activity.backButton.setVisibility(View.VISIBLE);
        owner.activity.playButton.setVisibility(View.GONE);
        // With videoPath null, BackPressConfirmListener finishes the activity directly instead of
        // asking again.
        owner.activity.videoPath = null;
        owner.activity.recorded = false;
    }
}
