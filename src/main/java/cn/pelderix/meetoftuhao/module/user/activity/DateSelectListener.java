/*
 * Choice callback for the relationship picker. Like the other pickers, it reaches the editor
 * through the click listener, then shows and stores the choice.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.user.view.ChoiceDialog;

/**
 * Relationship picker callback: shows the picked relationship and keeps its index for saving.
 */
class DateSelectListener implements ChoiceDialog.ChoiceSelectListener {
    final PersonalDetailsClickListener activity;

    DateSelectListener(PersonalDetailsClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceSelected(String choice, int index) {
        this.activity.activity.relationshipHint.setVisibility(View.GONE);
        this.activity.activity.relationshipText.setVisibility(View.VISIBLE);
        this.activity.activity.relationshipText.setText(choice);
        // Only the index is stored, so it must match the order of choices given to the dialog.
        this.activity.activity.editedUser.setRelationship(index);
    }
}
