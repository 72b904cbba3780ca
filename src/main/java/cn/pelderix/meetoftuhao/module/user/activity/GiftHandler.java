/*
 * Carries out gift actions posted as messages: 443 switches the shown page, 661 and 662 send
 * fetchClothesType for selectedGoods with flag 1 or 0, and 663 gives selectedGoods to the user in
 * msg.obj.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.api.ApiRequests;

class GiftHandler extends Handler {
	final GiftActivity activity;

	GiftHandler(GiftActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
			case 443:
				// arg1 is a position in sortOrder and must be in range; e.g. arg1 2 with sortOrder
				// {0, 3, 1} shows page 1 after the popup closes.
				activity.pendingIndex = msg.arg1;
				activity.selectedIndex = activity.sortOrder[activity.pendingIndex];
				activity.popupWindow.dismiss();
				activity.showGiftFragment(activity.selectedIndex);
				break;
			case 555:
				break;
			case 661:
				activity.showLoadingWithCancel("unload");
				ApiRequests.fetchClothesType(activity.selectedGoods.getId(), 1).execute(activity.getSelf(), 661, "unload");
				break;
			case 662:
				activity.showLoadingWithCancel("equip");
				ApiRequests.fetchClothesType(activity.selectedGoods.getId(), 0).execute(activity.getSelf(), 662, "equip");
				break;
			case 663:
				activity.showLoadingWithCancel("give");
				// activity.user is set before its id is read; msg.arg2 passes straight through as
				// the second argument.
				activity.user = (User) msg.obj;
				ApiRequests.fetchClothesByPerson(activity.selectedGoods.getId(), msg.arg2, activity.user.getUserId()).execute(activity.getSelf(), 663, "give");
				break;
		}
	}
}
