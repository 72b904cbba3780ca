/*
 * Handles a tap on ChoiceDialog's fifth option row. It reports string R.string.lk with index 5 to
 * the dialog's listener, which must already be set, then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.content.Context;
import android.view.View;

import com.chat.videochat.R;

class ChoiceClickListener5 implements View.OnClickListener {
    final ChoiceDialog owner;
    final Context context;

    ChoiceClickListener5(ChoiceDialog owner, Context context){
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onChoiceSelected(context.getString(R.string.lk), 5);
        owner.dismiss();
    }
}
