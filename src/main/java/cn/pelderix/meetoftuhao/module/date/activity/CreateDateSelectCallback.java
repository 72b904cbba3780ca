/*
 * Always stores the picked theme type index. For a non-empty label it also shows the label in the
 * type field, enables the field and loads recommended places for that type. An empty label changes
 * only the index.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.module.date.view.OptionPickDialog;

class CreateDateSelectCallback implements OptionPickDialog.OnOptionListener {
    final CreateDateActivity activity;

    CreateDateSelectCallback(CreateDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionPicked(String label, Integer type) {
        activity.themeTypeIndex = type;
        if (!"".equals(label)) {
            activity.typeEdit.setText(label);
            activity.typeEdit.setEnabled(true);
            activity.loadRecommendPlaces(activity.themeTypeIndex);
        }
    }
}
