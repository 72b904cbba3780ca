/*
 * Handles clicks from the withdrawal settings screen. The back row finishes the activity, and the
 * change-password and bind-phone rows pass their target classes to the activity's startActivity2.
 */
package cn.pelderix.meetoftuhao.module.exchange.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.setting.ChangePasswordActivity;
import cn.pelderix.meetoftuhao.module.user.activity.PhoneBoundActivity;

import com.chat.videochat.R;

class CashSetClickListener implements android.view.View.OnClickListener{

    final CashSetActivity activity;

    CashSetClickListener(CashSetActivity activity){
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.a4n:
                activity.finish();
                break;
            case R.id.a4m:
                activity.startActivity2(ChangePasswordActivity.class);
                break;
            case R.id.a4o:
                activity.startActivity2(PhoneBoundActivity.class);
                break;
            // Any other id, including the account row's, does nothing.
            default:
                break;
        }
    }
}
