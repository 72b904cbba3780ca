package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.user.view.ChoiceDialog;

/**
 * Job picker callback: shows the picked job and keeps it for saving.
 */
class DateSelectListener implements ChoiceDialog.ChoiceSelectListener {
    final PersonalDetailsClickListener activity;

    DateSelectListener(PersonalDetailsClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceSelected(String choice, int index) {
        this.activity.activity.jobText.setVisibility(View.VISIBLE);
        this.activity.activity.jobText.setText(choice);
        this.activity.activity.editedUser.setJob(choice);
    }
}
