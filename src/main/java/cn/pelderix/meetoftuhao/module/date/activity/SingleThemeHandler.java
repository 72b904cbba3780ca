/*
 * Routes messages from the theme screen's list to other screens, or to an interest toggle. Codes
 * 11 and 12 open theme screens with the theme id from msg.obj. Code 11 also saves the row index
 * and waits for a result. Code 13 copies a HotPlace's fields into shared preferences before
 * opening InterestListActivity. Code 14 flips a place's online flag, puts the updated item back
 * into the activity's list, redraws the adapter and sends the add or remove request. themeId holds
 * whatever 11 to 13 wrote last.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.bean.HotPlace;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

class SingleThemeHandler extends Handler {
    final SingleThemeActivity activity;
    private String themeId;

    SingleThemeHandler(SingleThemeActivity themeActivity) {
        this.activity = themeActivity;
    }

    @Override
    public void handleMessage(Message msg) {
        Intent intent;
        switch (msg.what) {
            case 11:
                themeId = (String) msg.obj;
                // The tapped row index is saved under "refresh_index" before the detail screen
                // opens with request code 1.
                SharedPrefs.putInt("refresh_index", msg.arg1);
                intent = new Intent(activity.getSelf(), DateThemeDetailActivity.class);
                intent.putExtra("theme_id", themeId);
                activity.startActivityForResult(intent, 1);
                break;
            case 12:
                themeId = (String) msg.obj;
                activity.startActivityNoHistoryWithExtra(SameThemeDatesActivity.class,
                        "theme_id", themeId);
                break;
            case 13:
                HotPlace interestDetail = (HotPlace) msg.obj;
                // The id becomes a string, and each value is written to preferences before the
                // screen is started.
                themeId = "" + interestDetail.getId();
                SharedPrefs.putString("interestlist_theme_id", themeId);
                SharedPrefs.putString("yk_theme_detail_invite_title", interestDetail.getAddress());
                SharedPrefs.putString("yk_theme_detail_invite_content", interestDetail.getCity());
                SharedPrefs.putString("yk_theme_detail_invite_imgurl", interestDetail.getTitle());
                activity.startActivityNoHistory(InterestListActivity.class);
                break;
            case 14:
                String relType;
                // With no logged-in user, this only navigates, passing the goBackOnlyFinish flag,
                // and changes no item.
                if (MyApplication.currentUser == null) {
                    Navigator.startActivityOrLoginWithFlag(activity.getSelf(), SingleThemeActivity.class, "goBackOnlyFinish", true);
                } else {
                    int index = msg.arg1;
                    HotPlace interest = (HotPlace) msg.obj;
                    // An online place is switched off and sent as "remove"; otherwise it is
                    // switched on and sent as "add".
                    if (interest.isOnline()) {//取消兴趣
                        interest.setOnline(false);
                        relType = "remove";
                    } else {
                        interest.setOnline(true);
                        relType = "add";
                    }
                    LogUtil.Log2("xxx","ddd");
                    // Removing and then adding at the same index puts updateInterest's result in
                    // the old slot, so order is kept; index 2 stays index 2.
                    activity.hotPlaceList.removePage(index);
                    activity.hotPlaceList.getPages().add(index, activity.updateInterest(interest, relType));
                    activity.themeAdapter.setPages(activity.hotPlaceList);
                    activity.themeAdapter.notifyDataSetChanged();

                    // The request goes out after the list already shows the new state.
                    activity.sendInterestRequest(relType, interest.getId());
                }
                break;
        }
    }
}
