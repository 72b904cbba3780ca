/*
 * Turns row actions, picked by msg.what, into navigation, requests and dialogs for
 * DateListFragment. It writes the fragment's selectedMessage, pendingMessage and position. The
 * later activity result or server response reads them to find the row again.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.bean.Ad;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.module.date.activity.DateThemeDetailActivity;
import cn.pelderix.meetoftuhao.module.date.activity.DetailTestActivitiy;
import cn.pelderix.meetoftuhao.module.date.activity.SingleThemeActivity;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.Navigator;

import frame.analytics.MicrospotEvents;

import com.chat.videochat.R;

class ListMessageHandler extends Handler {
	final DateListFragment fragment;

	ListMessageHandler(DateListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 34:
			DateTheme theme = (DateTheme)msg.obj;
			// Only a theme of type 3 that is also single opens the single-theme screen; every
			// other theme opens the detail screen.
			if (theme.getThemeType() == 3 && theme.isSingleTheme()) {
				Navigator.startActivityWithSerializable(fragment.getActivity(),
						SingleThemeActivity.class, "theme_id", "" + theme.getThemeId());
			} else {
				Navigator.startActivityWithSerializable(fragment.getActivity(),
						DateThemeDetailActivity.class, "theme_id", "" + theme.getThemeId());
			}
			break;
		case 35:
			MobclickAgentUtil.reportVipPageView();
			fragment.callback.onItemRemove(-1);
			fragment.selectedMessage = (AppointmentMessage) msg.obj;
			Intent intent = new Intent();
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            intent.setClass(fragment.getActivity(), DetailTestActivitiy.class);
			// The ids are stored in shared preferences under fixed keys before the detail activity
			// starts.
			SharedPrefs.putLong("appointmentID", fragment.selectedMessage.getOwnerId());
			SharedPrefs.putLong("issueID", fragment.selectedMessage.getPartner().getUserId());
			SharedPrefs.putString("pageTag", "MeetList");

			// Request code 150 is the one the fragment's onActivityResult checks to update the
			// like count.
			fragment.startActivityForResult(intent, 150);
			break;
		case 36:
			// msg.obj holds the row index into the fragment's list, which also holds theme rows.
			int position = (Integer) msg.obj;
			fragment.pendingMessage = fragment.cityDate.getAppointments()
					.get(position);
			fragment.checkAppointment(fragment.pendingMessage);
			break;
		case 10:
			final AppointmentMessage message = (AppointmentMessage) msg.obj;
			fragment.position = msg.arg1;
			// A new prompt is built only when none is showing, so repeated taps do not stack
			// dialogs.
			if (fragment.progressDialog2 == null || !fragment.progressDialog2.isShowing()) {
				fragment.progressDialog2 = new ChoiceDialog2(
						fragment.getActivity(), R.style.dn);
				fragment.progressDialog2.setTitleText(fragment.getString(R.string.ez));
				fragment.progressDialog2
						.setPositiveListener(new DateConfirmListener(this, message));
				fragment.progressDialog2.show();
			}
			break;
		case 37:
			Ad ad = (Ad) msg.obj;
			// tag2 serves as the package name and tag as the download url passed to installApp.
			MicrospotEvents.trackAdClick(ad.getTag2());
			fragment.installApp(ad.getTag2(), ad.getTag());
			break;
		}
	}
}
