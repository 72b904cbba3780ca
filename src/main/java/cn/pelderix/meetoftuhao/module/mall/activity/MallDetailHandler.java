/*
 * Handles messages from the goods adapter and the purchase dialog for a MallDetailActivity,
 * writing its selectedGoods, buyDialog and targetUserId fields. Messages 111 and 112 open the
 * purchase dialog, 235 opens the recipient chooser, 400 opens recharge, and 411 and 412 send the
 * purchase. selectedGoods is set by 111 or 112, and 235, 411 and 412 read it.
 */
package cn.pelderix.meetoftuhao.module.mall.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.module.user.activity.ChoiceFollowActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;
import cn.pelderix.meetoftuhao.view.GoodsPurchaseDialog;

import com.chat.videochat.R;

class MallDetailHandler extends Handler {
    final MallDetailActivity activity;

    MallDetailHandler(MallDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        Intent intent;
        switch(message.what) {
            // obj must be a Goods, and the dialog's mode argument is 1 here and 0 for 112. Without
            // a logged-in user only navigation runs.
            case 111:
                if(MyApplication.currentUser == null) {
                    Navigator.startActivityIfLoggedIn(this.activity.getSelf(), null);
                    return;
                }

                this.activity.selectedGoods = (Goods)message.obj;
                this.activity.buyDialog = new GoodsPurchaseDialog(this.activity.getSelf(), R.style.dn, 1, this.activity.selectedGoods, this.activity.handler);
                this.activity.buyDialog.show();
                break;
            case 112:
                if(MyApplication.currentUser == null) {
                    Navigator.startActivityIfLoggedIn(this.activity.getSelf(), null);
                    return;
                }

                this.activity.selectedGoods = (Goods)message.obj;
                this.activity.buyDialog = new GoodsPurchaseDialog(this.activity.getSelf(), R.style.dn, 0, this.activity.selectedGoods, this.activity.handler);
                this.activity.buyDialog.show();
                break;
            case 235:
                // The chosen user comes back through onActivityResult with request code 222.
                intent = new Intent(this.activity.getSelf(), ChoiceFollowActivity.class);
                intent.putExtra("good_object", this.activity.selectedGoods);
                this.activity.startActivityForResult(intent, 222);
                break;
            case 400:
                // obj must be an Integer; the recharge screen gets this activity's class under
                // jump_class_after_openvip_success.
                if(((Integer)message.obj).intValue() == 1) {
                    this.activity.startActivityWithClassExtra(RechargeVoiceActivity.class, "jump_class_after_openvip_success",MallDetailActivity.class);
                } else {
                    this.activity.startActivityWithClassExtra(RechargeVoiceActivity.class, "jump_class_after_openvip_success",MallDetailActivity.class);
                }
                break;
            case 411:
                // obj is the recipient id as a Long, -1 for none, and a -1 leaves targetUserId at
                // its earlier value; arg1 and arg2 go to the request unchanged.
                this.activity.showLoadingWithCancel("buyGoods");
                if(((Long)message.obj).longValue() != -1L) {
                    this.activity.targetUserId = (Long)message.obj;
                }

                // Pay kind is 1 here and 2 for 412, and both use request code 411 so onResult
                // handles them alike.
                ApiRequests.buyGoods(this.activity.selectedGoods.getId(), message.arg1, message.arg2, ((Long)message.obj).longValue(), 1, 0L).send(this.activity.getSelf(), 411, "buyGoods");
                break;
            case 412:
                this.activity.showLoadingWithCancel("buyGoods");
                if(((Long)message.obj).longValue() != -1L) {
                    this.activity.targetUserId = (Long)message.obj;
                }

                ApiRequests.buyGoods(this.activity.selectedGoods.getId(), message.arg1, message.arg2, ((Long)message.obj).longValue(), 2, 0L).send(this.activity.getSelf(), 411, "buyGoods");
        }

    }
}
