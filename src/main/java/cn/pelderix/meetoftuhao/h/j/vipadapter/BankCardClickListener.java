/*
 * Handles taps on the bank-card form's submit button: it reads the four fields of the captured
 * holder, has the owning adapter validate them, and on success posts a BankCard to the adapter's
 * handler as message what 114.
 */
package cn.pelderix.meetoftuhao.h.j.vipadapter;

import android.os.Message;
import android.view.View;

import cn.pelderix.meetoftuhao.bean.BankCard;

class BankCardClickListener implements View.OnClickListener {

    final CardExpandableAdapter owner;
    final CardExpandableAdapter.BankCardHolder holder;
    BankCardClickListener(CardExpandableAdapter owner, CardExpandableAdapter.BankCardHolder holder) {
        this.owner = owner;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        String   number    = holder.cardNumberField.getText().toString();
        String   bankPhone = holder.phoneField.getText().toString();
        String   bankName  = holder.nameField.getText().toString();
        String   code      = holder.pinField.getText().toString();
        // On failure the adapter has already posted message 444 with the error text, so this
        // listener does nothing further.
        boolean  isValid   = owner.validateBankInput(number, bankPhone, bankName, code);
        BankCard card;
        if (isValid) {
            card = new BankCard(number, bankPhone, bankName, code);
            Message msg = owner.handler.obtainMessage(114, card);
            msg.sendToTarget();
        }
    }
}
