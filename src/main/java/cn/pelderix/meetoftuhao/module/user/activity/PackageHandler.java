/*
 * Routes messages to PackageActivity actions. 443 picks a filter and reloads the goods. 661 and
 * 662 send fetchClothesType for the selected goods with flag 1 or 0. 663 sends
 * fetchClothesByPerson for a given user, and 555 is ignored. Each request reuses its message code
 * as the request code.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.User;

class PackageHandler extends Handler {
    final PackageActivity activity;

    PackageHandler(PackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 443:
                this.activity.selectedFilterIndex = msg.arg1;
                // arg1 is an index into sortOrder, so it must lie within that array; the mapped
                // value, not the index, becomes goodsType.
                this.activity.goodsType = this.activity.sortOrder[this.activity.selectedFilterIndex];
                this.activity.filterPopup.dismiss();
                this.activity.loadGoods(this.activity.goodsType);
                break;
            case 555:
                break;
            case 661:
                this.activity.showLoadingWithCancel("unload");
                // selectedGoods must be set before a 661, 662 or 663 message arrives.
                ApiRequests.fetchClothesType(Long.valueOf(this.activity.selectedGoods.getId()), 1).send(this.activity.getSelf(), 661, "unload");
                break;
            case 662:
                this.activity.showLoadingWithCancel("equip");
                ApiRequests.fetchClothesType(Long.valueOf(this.activity.selectedGoods.getId()), 0).send(this.activity.getSelf(), 662, "equip");
                break;
            case 663:
                this.activity.showLoadingWithCancel("give");
                // obj must be a User; arg2 is passed through as the second request argument.
                this.activity.chatUser = (User)msg.obj;
                ApiRequests.fetchClothesByPerson(Long.valueOf(this.activity.selectedGoods.getId()), msg.arg2, this.activity.chatUser.getUserId()).send(this.activity.getSelf(), 663, "give");
        }

    }
}
