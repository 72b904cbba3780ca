/*
 * Choice callback for the gender picker. It hides no hint; it only shows and fills the text view,
 * then stores sex.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.user.view.TwoChoiceDialog;

import com.chat.videochat.R;

/**
 * Gender picker callback: shows the picked label and stores sex 0 for the a0m label, 1 otherwise,
 * the same mapping the editor uses when it shows the current sex.
 */
class GenderSelectListener implements TwoChoiceDialog.TextSelectListener {
    final PersonalDetailsClickListener activity;

    GenderSelectListener(PersonalDetailsClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onTextSelected(String text) {
        this.activity.activity.genderText.setVisibility(View.VISIBLE);
        this.activity.activity.genderText.setText(text);
        // Any text other than the a0m label stores 1, including a label the check does not expect.
        this.activity.activity.editedUser.setSex(text.equals(this.activity.activity.getString(R.string.a0m)) ? 0 : 1);
    }
}
