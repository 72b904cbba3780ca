/*
 * Handles a pick in the cancel dialog: only item 0 acts, showing a cancelable loading view and
 * sending fetchOfferInfo for activity.user's id with request code 99 and tag "cancelBlack".
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.DialogInterface;

import cn.pelderix.meetoftuhao.api.ApiRequests;

class BlackListCancelListener implements DialogInterface.OnClickListener {
	final BlackListActivity activity;

    BlackListCancelListener(BlackListActivity activity) {
        this.activity = activity;
    }

    @Override
	public void onClick(DialogInterface dialog, int which) {
		if (which == 0) {
			activity.showLoadingWithCancel("cancelBlack");
			ApiRequests
					.fetchOfferInfo(activity.user.getUserId())
					.execute(activity.getSelf(), 99,
							"cancelBlack");
		}
	}
}
