/*
 * Date callback for the birthday picker. It reaches the editor screen through the click listener's
 * activity field, then shows the picked value and writes it into editedUser.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.user.view.DateSelectDialog;

/**
 * Birthday picker callback: shows the picked date and keeps it for saving.
 */
class CodeInputListener implements DateSelectDialog.OnDateSelectListener {
    final PersonalDetailsClickListener activity;

    CodeInputListener(PersonalDetailsClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(StringBuffer name) {
        this.activity.activity.birthHint.setVisibility(View.GONE);
        this.activity.activity.birthText.setVisibility(View.VISIBLE);
        this.activity.activity.birthText.setText(name);
        // Birth is kept in the picker's text form, not parsed.
        this.activity.activity.editedUser.setBirth(name.toString());
    }
}
