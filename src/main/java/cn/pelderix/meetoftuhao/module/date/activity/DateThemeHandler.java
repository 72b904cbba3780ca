/*
 * Handles message 666 from the theme list by storing the chosen DateTheme on the activity and
 * opening a no-history screen for its id. Pinned themes go to SingleThemeActivity and all others
 * go to DateThemeDetailActivity; other message codes are ignored.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.DateTheme;

class DateThemeHandler extends Handler {

    final DateThemeListActivity activity;

    DateThemeHandler(DateThemeListActivity dateThemeListActivity) {
        this.activity = dateThemeListActivity;
    }

    @Override
    public void handleMessage(Message message) {
        if (message.what == 666) {
            this.activity.theme = (DateTheme) message.obj;
            if (this.activity.theme.getPinned()) {
                DateThemeListActivity dateThemeListActivity = this.activity;
                long id = this.activity.theme.getId();
                // The id is sent as a string extra under "theme_id", made by concatenating it onto
                // an empty string.
                dateThemeListActivity.startActivityNoHistoryWithExtra(SingleThemeActivity.class, "theme_id", "" + id);
                return;
            }
            DateThemeListActivity dateThemeListActivity = this.activity;
            long id = this.activity.theme.getId();
            dateThemeListActivity.startActivityNoHistoryWithExtra(DateThemeDetailActivity.class, "theme_id", "" + id);
        }
    }

}
