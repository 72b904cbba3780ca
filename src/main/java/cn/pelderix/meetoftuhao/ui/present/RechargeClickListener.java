/*
 * Opens RechargeVoiceActivity from the popup's static context when ClickFilter.canClick() allows
 * it, passing the extra int_jump_class_after_buy_coin_success set to 1.
 */
package cn.pelderix.meetoftuhao.ui.present;

import android.content.Intent;
import android.view.View;

import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.utils.ClickFilter;

class RechargeClickListener implements View.OnClickListener {
    final PresentPopup popup;

    RechargeClickListener(PresentPopup popup) {
        this.popup = popup;
    }

    @Override
    public void onClick(View view) {
        // When canClick returns false, the tap does nothing.
        if (ClickFilter.canClick()) {
            Intent intent = new Intent(PresentPopup.context, RechargeVoiceActivity.class);
            intent.putExtra("int_jump_class_after_buy_coin_success", 1);
            PresentPopup.context.startActivity(intent);
        }
    }
}
