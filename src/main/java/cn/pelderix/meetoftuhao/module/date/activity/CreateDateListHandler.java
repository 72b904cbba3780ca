/*
 * Dispatches UI actions for one entry of the created-date list. Each handled message carries a
 * CreateDateList in obj, and that entry is stored as the activity's currentDate before anything
 * else, so dialogs and callbacks built here can read it later. Depending on message.what, it opens
 * the reply list, a user home page or the date detail screen, or it shows a confirm, rating or
 * picker dialog. Values the next screen reads are written to SharedPrefs before that screen is
 * started. Unknown codes are ignored.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.bean.CreateDateList;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.date.view.RatingDialog;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

class CreateDateListHandler extends Handler {
    /**
     * Kept on the handler after case 33 builds it, and replaced each time that case runs.
     */
    Intent replyIntent;
    final CreateDateListActivity activity;

    CreateDateListHandler(CreateDateListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            default:
                return;
            // Opens the reply list for this date. pageNo is reset to 0 and the adapter is redrawn.
            // Then the date id, the current user as sponsor, the page tag and status 0 are stored
            // before ReplyListActivity starts with request code 3.
            case 33:
                this.activity.currentDate = ((CreateDateList) message.obj);
                activity.currentDate.setPageNo(0);
                activity.adapter.notifyDataSetChanged();
                this.replyIntent = new Intent(activity, ReplyListActivity.class);
                SharedPrefs.putLong("replyList_dateId", this.activity.currentDate.getDate().getId().longValue());
                SharedPrefs.putLong("replyList_sponsorUserId", MyApplication.currentUser.getUserId().longValue());
                SharedPrefs.putString("replyList_pageTag", "CreateDateList");
                SharedPrefs.putInt("replyList_dateStatus", 0);
                activity.startActivityForResult(this.replyIntent, 3);
                return;
            case 34:
                this.activity.currentDate = ((CreateDateList) message.obj);
                Long replyerId = this.activity.currentDate.getReplyer().getUserId();
                // The first test matches the same Long object and the second matches any equal
                // value, so the current user's own entry opens MeHomeActivity instead of another
                // user's home page.
                if (replyerId == MyApplication.currentUser.getUserId()
                        || (replyerId != null && replyerId.equals(MyApplication.currentUser.getUserId()))) {
                    this.activity.startActivity2(MeHomeActivity.class);
                    return;
                }
                SharedPrefs.putLong("othersHome_userId", this.activity.currentDate.getReplyer().getUserId().longValue());
                activity.startActivity2(OthersHomeActivity.class);
                return;
            case 50:
                this.activity.currentDate = ((CreateDateList) message.obj);
                // Shows a confirm dialog whose positive button is handled by
                // CreateDateSubmitCallback, which receives this handler.
                activity.confirmDialog = new ChoiceDialog2(activity, R.style.dn);
                activity.confirmDialog.setTitleText(activity.getString(R.string.f3));
                activity.confirmDialog.setPositiveListener(new CreateDateSubmitCallback(this));
                activity.confirmDialog.show();
                return;
            case 51:
                this.activity.currentDate = ((CreateDateList) message.obj);
                activity.actionDialog = new RatingDialog(activity, R.style.dn);
                activity.actionDialog.cancelButton.setOnClickListener(new CreateDateScoreClickListener(this));
                activity.actionDialog.show();
                return;
            case 52:
                this.activity.currentDate = ((CreateDateList) message.obj);
                activity.initDateOptions();
                // The picker is built only on first use and then reused, so its callback is
                // attached only once.
                if (activity.pickerDialog == null) {
                    activity.pickerDialog = ChoiceDialog.create(activity.getSelf(), R.style.dn, activity.dateItems[1], activity.dateItems, activity.typeItems);
                    activity.pickerDialog.setListener(new CreateDateListDialogCallback(this));
                }
                activity.pickerDialog.show();
                return;
            case 36:
                activity.currentDate = ((CreateDateList) message.obj);
                SharedPrefs.putLong("appointmentID", activity.currentDate.getDate().getId().longValue());
                SharedPrefs.putLong("issueID", MyApplication.currentUser.getUserId().longValue());
                SharedPrefs.putString("pageTag", "CreateDateList");
                activity.startActivity2(DetailTestActivitiy.class);
                return;
        }
    }
}
