/*
 * Handles TwoChoiceDialog's first row. It reports string R.string.a0o to the dialog's listener,
 * which must already be set, then dismisses the dialog.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.content.Context;
import android.view.View;

import com.chat.videochat.R;

class TextClickListener1 implements View.OnClickListener {
    final TwoChoiceDialog owner;
    final Context context;

    TextClickListener1(TwoChoiceDialog owner, Context context){
        this.owner = owner;
        this.context = context;
    }

    @Override
    public void onClick(View view) {
        owner.listener.onTextSelected(context.getString(R.string.a0o));
        owner.dismiss();
    }
}
