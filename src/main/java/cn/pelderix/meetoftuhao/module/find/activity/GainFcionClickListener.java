/*
 * Handles every click on the coin screen once ClickFilter allows it. A click closes the screen,
 * opens SignActivity, opens RechargeVoiceActivity, or, after balance and VIP checks, opens
 * ExchangeBillActivity.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import android.text.SpannableStringBuilder;
import android.view.View;

import cn.pelderix.meetoftuhao.h.e.dialog.TipDialog;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.utils.ClickFilter;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

class GainFcionClickListener implements View.OnClickListener {
    final GainFcionActivity activity;

    GainFcionClickListener(GainFcionActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // Clicks refused by ClickFilter are dropped before any view id is looked at.
        if (!ClickFilter.isClickAllowed())
            return;
        switch (v.getId()) {
            case R.id.s1:
                activity.finish();
                break;
            case R.id.aek:
                activity.startActivity2(SignActivity.class);
                break;
            case R.id.aej:
                // Passes the value 2 under the key int_jump_class_after_buy_coin_success to the
                // recharge screen.
                activity.startActivityWithExtra(RechargeVoiceActivity.class,
                        "int_jump_class_after_buy_coin_success", 2);
                break;
            case R.id.aeh:
                // Exchange needs a balance of at least 10000 and a VIP level, checked in that
                // order. With 9999 coins the first tip shows and the VIP check is never reached.
                if (MyApplication.currentUser.getFcoin() < 10000) {
                    SpannableStringBuilder sb = new SpannableStringBuilder(activity.getString(R.string.j8));
                    TipDialog difFcionDialog = new TipDialog(activity);
                    difFcionDialog.setTip(R.drawable.ma, sb);
                    difFcionDialog.show();
                    return;
                }
                if (!MyApplication.hasVipLevel()) {
                    SpannableStringBuilder sb = new SpannableStringBuilder(activity.getString(R.string.j9));
                    TipDialog difFcionDialog = new TipDialog(activity);
                    difFcionDialog.setTip(R.drawable.ma, sb);
                    difFcionDialog.show();
                    return;
                }
                activity.startActivity2(ExchangeBillActivity.class);
                break;
        }
    }
}
