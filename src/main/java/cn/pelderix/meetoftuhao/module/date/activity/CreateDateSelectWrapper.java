/*
 * Applies the same theme-type update as CreateDateSelectCallback, but reaches the activity through
 * the click listener that built the theme dialog. The index is always stored, while the type field
 * and recommended places change only for a non-empty label.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.module.date.view.OptionPickDialog;

class CreateDateSelectWrapper implements OptionPickDialog.OnOptionListener {
    final CreateDateClickListener clickListener;
    CreateDateSelectWrapper(CreateDateClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onOptionPicked(String label, Integer type) {
        clickListener.activity.themeTypeIndex = type;
        if (!"".equals(label)) {
            clickListener.activity.typeEdit.setText(label);
            clickListener.activity.typeEdit.setEnabled(true);
            clickListener.activity.loadRecommendPlaces(clickListener.activity.themeTypeIndex);
        }
    }
}
