package cn.pelderix.meetoftuhao.module.base.activity;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.ui.main.RecordConfirmDialog;

class RecordResetCallback2 implements RecordConfirmDialog.ConfirmListener {
    final BackPressConfirmListener backPressConfirmListener;

    RecordResetCallback2(BackPressConfirmListener backPressConfirmListener) {
        this.backPressConfirmListener = backPressConfirmListener;
    }

    /**
     * Returns the recorder to its pre-recording state. Preview clicks are detached, playback views
     * are hidden (8 is GONE), and the player is released before surfaceCreated rebuilds the
     * preview on the existing holder.
     */
    public void onConfirm() {
        this.backPressConfirmListener.recordVideoActivity.playView.setOnClickListener(null);
        this.backPressConfirmListener.recordVideoActivity.previewView.setOnClickListener(null);
        this.backPressConfirmListener.recordVideoActivity.tipView.setText(R.string.u9);
        this.backPressConfirmListener.recordVideoActivity.videoLayout.setVisibility(8);
        this.backPressConfirmListener.recordVideoActivity.okView.setVisibility(8);
        this.backPressConfirmListener.recordVideoActivity.noView.setVisibility(8);
        if (this.backPressConfirmListener.recordVideoActivity.mediaPlayer != null) {
            this.backPressConfirmListener.recordVideoActivity.mediaPlayer.release();
            // Nulled after release so a later reset skips the release.
            this.backPressConfirmListener.recordVideoActivity.mediaPlayer = null;
        }
        this.backPressConfirmListener.recordVideoActivity.surfaceCreated(this.backPressConfirmListener.recordVideoActivity.holder);
        this.backPressConfirmListener.recordVideoActivity.stopView.setVisibility(8);
        this.backPressConfirmListener.recordVideoActivity.recordView.setVisibility(0);
        this.backPressConfirmListener.recordVideoActivity.dingView.setVisibility(0);
        this.backPressConfirmListener.recordVideoActivity.angleView.setVisibility(0);
        this.backPressConfirmListener.recordVideoActivity.playView.setVisibility(8);
        // Cleared so no earlier clip path or recorded flag survives the reset.
        this.backPressConfirmListener.recordVideoActivity.videoPath = null;
        this.backPressConfirmListener.recordVideoActivity.isRecorded = false;
    }
}
