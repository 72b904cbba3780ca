package cn.pelderix.meetoftuhao.module.base.activity;

import android.content.Intent;
import android.view.View;

/**
 * Handles the choose-from-gallery button click.
 * Launches ChoiceVideoActivity to select a video file.
 */
class ChooseVideoClickListener implements View.OnClickListener {

    private final RecordVideoActivity activity;

    ChooseVideoClickListener(RecordVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity.getSelf(), ChoiceVideoActivity.class);
        // Request code 1121 is the key the activity's result handler must match to receive the
        // chosen video.
        activity.startActivityForResult(intent, 1121);
    }

}
