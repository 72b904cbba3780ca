/*
 * Routes each click on the date detail screen by view id to the owning activity: closing the page,
 * opening the sponsor's menu or profile, opening the reply list, posting comments, toggling a
 * scroll menu and starting media. It reads and changes the activity's fields directly
 * (appointment, audioPlayer, commentInput, scrollView, videoView). Right before each start of
 * ReplyListActivity it writes the same four replyList_ SharedPrefs keys. In most branches a guest
 * is redirected through openDetailPage instead of acting.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Build;
import android.view.View;
import android.widget.PopupWindow;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.AudioPlayer;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import app.prefs.SharedPrefs;

class DetailTestClickListener implements View.OnClickListener {

   final  DetailTestActivitiy activity;

    DetailTestClickListener(DetailTestActivitiy activitiy) {
         this.activity = activitiy;
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ag3:
                // Sets the player's stopped flag before the page finishes; a player only exists
                // once the location case has created one.
                if (activity.audioPlayer != null)
                    activity.audioPlayer.stopped = true;
                activity.hideKeyboard();
                activity.finish();
                break;
            // The menu popup differs for the sponsor and for other viewers; the flag passed to
            // buildMorePopup is true only when the current user is the sponsor.
            case R.id.ag4:
                if (MyApplication.currentUser.getUserId().longValue() != activity.appointment.getSponsor().getUserId()
                        .longValue()) {
                    PopupWindow pw = activity.buildMorePopup(false);
                    pw.showAsDropDown(activity.tabHolder.rightLayout);
                } else {
                    PopupWindow pw = activity.buildMorePopup(true);
                    pw.showAsDropDown(activity.tabHolder.rightLayout);
                }

                break;
            case R.id.x6:
                // The analytics event is reported before navigation. The sponsor is opened by
                // getId() here, whereas the kw case opens the sponsor's home by getUserId().
                MobclickAgentUtil.reportProfileEvent();
                activity.openUserHome(activity.appointment.getSponsor().getId());
                break;
            case R.id.x8:
                activity.loadRecommendGift();
                break;
            case R.id.ke:
                if (activity.isLoggedIn()) {
                    // Date id, sponsor user id, page tag and status are written right before
                    // startActivity2; the jv and le cases write the same four keys.
                    SharedPrefs.putLong("replyList_dateId",
                            activity.appointment.getDateId());
                    SharedPrefs.putLong("replyList_sponsorUserId",
                            activity.appointment.getSponsor().getUserId());
                    SharedPrefs.putString("replyList_pageTag",
                            "DateDetail");
                    SharedPrefs.putInt("replyList_dateStatus",
                            activity.appointment.getStatus());
                    activity.startActivity2(ReplyListActivity.class);
                } else {
                    activity.openDetailPage();
                }
                break;
            case R.id.jl:
                activity.deleteReply();
                break;
            case R.id.jr:
                if (activity.isLoggedIn()) {
                    // The input's tag selects the send mode: "2" sends a reply through
                    // sendReplyComment, "1" passes the text to submitComment, and any other tag
                    // does nothing. Both branches clear the field, restore hint gw, hide the
                    // keyboard and reinstall clickListener on the submit button.
                    if ("2".equals(activity.commentInput.getTag())) {
                        // commentContent has to be set before sendReplyComment runs, because that
                        // call receives no text argument.
                        activity.commentContent = activity.normalizeText(activity.commentInput
                                .getText().toString().trim());
                        activity.commentInput.setText("");
                        activity.commentInput.setHint(R.string.gw);
                        activity.hideKeyboard();
                        activity.submitButton.setOnClickListener(activity.clickListener);
                        activity.sendReplyComment();
                    } else if ("1".equals(activity.commentInput.getTag())) {
                        activity.commentContent = activity.normalizeText(activity.commentInput
                                .getText().toString().trim());
                        activity.commentInput.setText("");
                        activity.commentInput.setHint(R.string.gw);
                        activity.hideKeyboard();
                        activity.submitButton.setOnClickListener(activity.clickListener);
                        activity.submitComment(activity.commentContent);
                    }
                } else {
                    // A guest also gets the keyboard hidden and the submit listener reset before
                    // being sent to openDetailPage.
                    activity.hideKeyboard();
                    activity.submitButton.setOnClickListener(activity.clickListener);
                    activity.openDetailPage();
                }
                break;
            case R.id.jv:
                if (activity.isLoggedIn()) {
                    // Tag "1" on the action layout replies directly and tag "2" opens the full
                    // reply list; other tags are ignored.
                    if ("1".equals(activity.primaryActionLayout.getTag())) {
                        activity.handleReplyClick();
                    } else if ("2".equals(activity.primaryActionLayout.getTag())) {
                        SharedPrefs.putLong("replyList_dateId",
                                activity.appointment.getDateId());
                        SharedPrefs.putLong("replyList_sponsorUserId",
                                activity.appointment.getSponsor().getUserId());
                        SharedPrefs.putString("replyList_pageTag",
                                "DateDetail");
                        SharedPrefs.putInt("replyList_dateStatus",
                                activity.appointment.getStatus());
                        activity.startActivity2(ReplyListActivity.class);
                    }
                } else {
                    activity.openDetailPage();
                }
                break;
            case R.id.ju:
                // The toast shows when the user has no VIP level and is not the sponsor, which
                // includes a null appointment or sponsor; a VIP or the sponsor toggles the scroll
                // menu instead. Example: a non-VIP viewer whose id differs from the sponsor's sees
                // string gs if userDataConfig is enabled, otherwise gt.
                if ((!MyApplication.hasVipLevel())
                        && ((activity.appointment == null)
                        || (activity.appointment.getSponsor() == null)
                        || (activity.appointment.getSponsor().getUserId()
                        .longValue() != MyApplication.currentUser
                        .getUserId().longValue()))) {
                    String redGroupContent;
                    if (MyApplication.userDataConfig.isEnabled()) {
                        redGroupContent = activity
                                .getString(R.string.gs);
                    } else {
                        redGroupContent = activity
                                .getString(R.string.gt);
                    }
                    activity.showMessageToast(redGroupContent);
                } else {
                    // Toggle: an open menu is scrolled back, a closed one is scrolled to.
                    if (activity.scrollView.isMenuOpened()) {
                        activity.scrollView
                                .restoreScroll();
                    } else {
                        activity.scrollView
                                .scrollToMenu();
                    }
                }
                break;
            case R.id.kg:
                // Same gate and toggle as the ju case.
                if ((!MyApplication.hasVipLevel())
                        && ((activity.appointment == null)
                        || (activity.appointment.getSponsor() == null)
                        || (activity.appointment.getSponsor().getUserId()
                        .longValue() != MyApplication.currentUser
                        .getUserId().longValue()))) {
                    String redGroupContent;
                    if (MyApplication.userDataConfig.isEnabled()) {
                        redGroupContent = activity
                                .getString(R.string.gs);
                    } else {
                        redGroupContent = activity
                                .getString(R.string.gt);
                    }
                    activity.showMessageToast(redGroupContent);
                } else {
                    if (activity.scrollView.isMenuOpened()) {
                        activity.scrollView
                                .restoreScroll();
                    } else {
                        activity.scrollView
                                .scrollToMenu();
                    }
                }
                break;
            case R.id.lt:
                // Devices below API level 14 get the version dialog, and the method returns before
                // touching the appointment.
                if (Build.VERSION.SDK_INT < 14) {
                    activity.showSystemVersionDialog();
                    return;
                }

                if (activity.appointment == null) {
                    activity.showMessageToast(activity.getString(R.string.n1));
                } else {
                    // The appointment's location string serves as the media URL; a null or empty
                    // value shows toast fb instead.
                    String url = activity.appointment.getLocation();
                    if (url == null || "".equals(url)) {
                        activity.showMessageToast(activity.getString(R.string.fb));
                    } else {
                        // The media area and loading bar are shown and the play button hidden
                        // while loading. A new AudioPlayer replaces any earlier one, and
                        // MediaUrlCallback receives this listener.
                        activity.mediaLayout.setVisibility(View.VISIBLE);
                        activity.videoLoadingBar.setVisibility(View.VISIBLE);
                        activity.videoPlayButton.setVisibility(View.GONE);
                        activity.audioPlayer = new AudioPlayer(activity.mHandler);
                        activity.audioPlayer
                                .load(url, new MediaUrlCallback(this));
                    }
                }

                break;
            case R.id.l3:
                // The theme id is turned into a string with + "" because it is passed as a string
                // extra under theme_id.
                activity
                        .startActivityWithExtra(
                                DateThemeDetailActivity.class,
                                "theme_id",
                                activity.appointment.getThemeId()
                                        + "");
                break;
            case R.id.lu:
            case R.id.lv:
                // Play/stop toggle shared by two views: the play button is visible only while the
                // video is stopped, and nothing happens without a videoView.
                if (activity.videoView != null) {
                    if (activity.videoView.isPlaying()) {
                        activity.videoView.stop();
                        activity.videoPlayButton.setVisibility(View.VISIBLE);
                    } else {
                        activity.videoPlayButton
                                .setVisibility(View.GONE);
                        activity.videoView.start();
                    }
                }
                break;
            case R.id.kw:
                Long user2 = activity.appointment.getSponsor().getUserId();
                activity
                        .openUserHome(user2);
                break;
            case R.id.le:
                User currentUser = MyApplication.currentUser;
                // Only the sponsor opens the reply list here; a guest or any other user's click is
                // ignored.
                if (currentUser != null
                        && currentUser.getUserId().longValue() == activity.appointment.getSponsor().getUserId().longValue()) {
                    SharedPrefs.putLong("replyList_dateId",
                            activity.appointment.getDateId());
                    SharedPrefs.putLong(
                            "replyList_sponsorUserId", activity.appointment.getSponsor().getUserId());
                    SharedPrefs.putString("replyList_pageTag",
                            "DateDetail");
                    SharedPrefs.putInt(
                            "replyList_dateStatus",
                            activity.appointment.getStatus());
                    activity.startActivity2(ReplyListActivity.class);
                }
                break;
            default:
                break;
        }
    }
}
