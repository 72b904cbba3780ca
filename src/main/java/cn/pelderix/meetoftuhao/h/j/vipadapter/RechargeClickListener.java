/*
 * Handles taps on the recharge form's submit button: it reads number and amount from the captured
 * holder and has the owning adapter validate them. On success it posts a RechangeCard to the
 * adapter's handler as message what 115; on failure only the adapter's error message is posted.
 */
package cn.pelderix.meetoftuhao.h.j.vipadapter;

import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.RechangeCard;

class RechargeClickListener implements View.OnClickListener {
    final CardExpandableAdapter owner;
    final CardExpandableAdapter.RechargeHolder holder;
    RechargeClickListener(CardExpandableAdapter owner, CardExpandableAdapter.RechargeHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }
    @Override
    public void onClick(View v) {
        String         number   = holder.numberField.getText().toString();
        String         amount   = holder.amountField.getText().toString();
        boolean        isValid  = owner.validateRechargeInput(number, amount);
        RechangeCard card;
        if (isValid) {
            card = new RechangeCard(number, amount);
            Message msg = owner.handler.obtainMessage(115, card);
            msg.sendToTarget();
        }
    }
}
