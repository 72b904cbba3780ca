/*
 * Runs when the user confirms the prompt that ListMessageHandler opens for a row. A guest is sent
 * to login. A signed-in user's request goes out with flag 4, and DateListFragment.onResult answers
 * that flag by removing the row at the stored position.
 */
package cn.pelderix.meetoftuhao.date.list;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import app.net.http.ApiRequest;

class DateConfirmListener implements ChoiceDialog2.OnPositiveListener {
	final ListMessageHandler handler;
	final AppointmentMessage message;

	DateConfirmListener(ListMessageHandler handler, AppointmentMessage message) {
		this.handler = handler;
		this.message = message;
	}

	@Override
    public void onPositive() {
		// With no signed-in user, the current activity's class is passed along with the login
		// start.
		if (MyApplication.currentUser == null) {
			Navigator.startActivityOrLoginWithFlag(
					handler.fragment.getActivity(),
					handler.fragment.getActivity().getClass(), "goBackOnlyFinish", true);
		} else {
			ApiRequest request = ApiRequests.fetchDateType(message.getOwnerId(), 0);
			request.send(handler.fragment.getSelf(), 4, "blockDate");
		}
	}
}
