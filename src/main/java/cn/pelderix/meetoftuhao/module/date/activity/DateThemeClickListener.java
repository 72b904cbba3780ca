/*
 * Handles clicks on the theme detail page, comparing view ids to close the page, scroll the list
 * to the top, or start creating a date from the theme. Publishing copies the theme's id, place,
 * coordinates, image and type into shared preferences and then opens CreateDateActivity.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * 约会点击事件
 */
class DateThemeClickListener implements View.OnClickListener {

    final DateThemeDetailActivity activity;

    DateThemeClickListener(DateThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Views are matched by id, so this one listener can serve several layouts.
        if (v.getId()==activity.interestLayout.getId()) {
            activity.recordDailyLogin();
            activity.finish();
        } else if (v.getId()==activity.topLayout.getId()) {
            activity.listView.smoothScrollToPosition(0);
        } else if (v.getId()==activity.priceLayout.getId()) {
        } else if (v.getId()==activity.publishLayout.getId()) {
            // Nothing happens until the theme details have loaded.
            if (activity.themeDetail==null) {
                return;
            }
            SharedPrefs.putString("date_theme_id", activity.themeId + "");
            SharedPrefs.putString("date_theme_adress", activity.themeDetail.getAddress());
            // Missing coordinates are stored as null rather than as text.
            SharedPrefs.putString("date_theme_latitude", activity.themeDetail.getLatitude()==null ? null : activity.themeDetail.getLatitude() + "");
            SharedPrefs.putString("date_theme_longitude", activity.themeDetail.getLongitude()==null ? null : activity.themeDetail.getLongitude() + "");
            SharedPrefs.putString("date_theme_img_url", activity.themeDetail.getImageUrl() + "");
            SharedPrefs.putString("date_theme_type_id", activity.themeDetail.getTypeId() + "");
            if (MyApplication.currentUser != null) {
                // A per-user flag keyed by the user id is set only for non-free themes, and only
                // when a user is signed in.
                if (!activity.themeDetail.isFreeTheme()) {
                    SharedPrefs.putBoolean("interest_" + MyApplication.getUserLongId().longValue(), true);
                }
            }

            activity.openActivity(CreateDateActivity.class);

        }
    }
}
