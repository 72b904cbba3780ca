/*
 * Receives the chosen option from the profile option dialog and writes it into the
 * personal-details screen that PersonalDetailsClickListener reaches.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.user.view.ProfileOptionDialog;

/**
 * Option picker callback for the a6f row: shows the picked label and keeps its index.
 */
class ValueSelectListener implements ProfileOptionDialog.ValueSelectListener {
    /**
     * Its activity field reaches both the screen's views and the user object being edited.
     */
    final PersonalDetailsClickListener activity;

    ValueSelectListener(PersonalDetailsClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onValueSelected(String value, Integer index) {
        // The hint is hidden and the text shown, so the row switches from its empty look to the
        // chosen value.
        this.activity.activity.personalityHint.setVisibility(View.GONE);
        this.activity.activity.personalityText.setVisibility(View.VISIBLE);
        this.activity.activity.personalityText.setText(value);
        // The user object stores the index; the label is only displayed.
        this.activity.activity.editedUser.setPersonality(index);
    }
}
