package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.user.view.ReportOptionDialog;

/**
 * A man's picker callback for the a6f row: hides the empty hint and stores the chosen value in the
 * profile, as the woman's (ValueSelectListener) does.
 */
class ValueSelectCallbackImpl implements ReportOptionDialog.OptionSelectListener {

    final PersonalDetailsClickListener activity;

    ValueSelectCallbackImpl(PersonalDetailsClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(String s, Integer integer) {
        this.activity.activity.personalityHint.setVisibility(View.GONE);
        this.activity.activity.personalityText.setText(s);
        this.activity.activity.editedUser.setPersonality(integer);
    }
}
