/*
 * Copies a picked list entry into the activity: its text goes to typeLabel and its index to
 * localType.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import cn.pelderix.meetoftuhao.module.date.view.ListPickDialog;

class DateTitleSelectListener implements ListPickDialog.OnItemPickedListener {
        DateTitleSelectListener(DateListActivity activity) {
            dateActivity = activity;
        }

        final DateListActivity dateActivity;

        @Override
        public void onItemPicked(String content, int index) {
            dateActivity.typeLabel.setText(content);
            dateActivity.localType = index;
        }
    }
