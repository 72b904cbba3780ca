/*
 * Handles two message kinds for the free-reply screen: saving relation state, and selecting or
 * clearing a gift.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;

class FreeReplyHandler extends Handler {
    final FreeReplyDateActivity activity;

    FreeReplyHandler(FreeReplyDateActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            // Message 1 saves relation state for the sponsor, passing only the id and sex as
            // strings, and only when hasGift is set.
            case 1:
                if (activity.hasGift) {
                    ChatMessageHelper.saveRelationState(activity.sponsorId + "", null, null,
                            null, null, activity.sponsorSex + "", null, null, null);
                }
                break;
            // Message 12 carries the chosen Goods in obj. A negative arg1 means nothing is chosen,
            // so the footer is hidden and selectedGift and needCharge are cleared. An arg1 of 0 or
            // more shows the footer priced for that gift.
            case 12:
                activity.selectedGift = (Goods) msg.obj;
                if (msg.arg1 >= 0) {
                    activity.footerLayout.setVisibility(View.VISIBLE);
                    activity.updatePriceView(activity.selectedGift);
                } else {
                    activity.footerLayout.setVisibility(View.GONE);
                    activity.selectedGift = null;
                    activity.needCharge = false;
                }
                break;
        }
    }
}
