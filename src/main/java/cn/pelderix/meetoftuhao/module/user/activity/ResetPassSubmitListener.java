/*
 * Checks the two password fields in a fixed order and stops at the first failure with its own
 * toast: empty new password, empty confirmation, bad format, then mismatch. Only when all checks
 * pass does it show a loading dialog and send loginName, verifyCode and the new password under
 * code 200.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.chat.videochat.R;

/**
 * [修改密码]
 */
class ResetPassSubmitListener implements View.OnClickListener {
    final ResetPassActivity activity;

    ResetPassSubmitListener(ResetPassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String pass1 = activity.getTrimmedText(activity.newPassword);
        if (pass1.length() == 0) { //新密码不能为空
            activity.showMessageToast(activity.getString(R.string.w9));
            return;
        }

        String pass2 = activity.getTrimmedText(activity.confirmPassword);
        if (pass2.length() == 0) { //确认密码不能为空
            activity.showMessageToast(activity.getString(R.string.w8));
            return;
        }

        // The format check runs before the equality check, so a malformed pair gets the tr toast
        // even when the two entries differ.
        if (!AppUtils.isValidUsername(pass1)) { //密码格式校验
            activity.showMessageToast(activity.getString(R.string.tr));
            return;
        }

        if (!pass1.equals(pass2)) { //两次输入密码不一致
            activity.showMessageToast(activity.getString(R.string.w_));
            return;
        }

        activity.showLoadingWithCancel("resetPwd");
        ApiRequests.loginWithCode(activity.loginName, activity.verifyCode, pass1).send(activity.getSelf(), 200, "resetPwd");
    }
}
