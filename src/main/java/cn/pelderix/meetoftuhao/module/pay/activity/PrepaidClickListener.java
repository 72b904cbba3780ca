/*
 * Dispatches clicks in the prepaid activity by view id. One button validates the entered phone
 * number, then shows a reused confirm dialog whose confirm action is handled by a separate
 * listener. The other buttons open event details, the VIP or renewal screen, or the coin-earning
 * screen, or close the activity. The activity's phoneNumber and loadingDialog fields are shared
 * with the dialog's listeners.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.text.TextUtils;
import android.view.View;

import cn.pelderix.meetoftuhao.module.date.view.InputDialog;
import cn.pelderix.meetoftuhao.module.find.activity.GainFcionActivity;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

class PrepaidClickListener implements View.OnClickListener {
        final PrepaidActivity activity;

        PrepaidClickListener(PrepaidActivity param) {
            activity = param;
        }

        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.a8j:
                    // The trimmed text is stored on the activity first. An empty value and an
                    // invalid phone each show their own toast and return before any dialog
                    // appears.
                    activity.phoneNumber = activity.getTrimmedText(activity.phoneEdit);
                    if (TextUtils.isEmpty(activity.phoneNumber)) {
                        activity.showMessageToast(activity.getString(R.string.s9));
                        return;
                    }
                    if (!AppUtils.isValidPhone(activity.phoneNumber)) {
                        activity.showMessageToast(activity.getString(R.string.sa));
                        return;
                    }
                    // The dialog is built once and kept on the activity, so its button texts and
                    // cancel listener are set only on first use. Later clicks only update the
                    // title and confirm listener.
                    if (activity.loadingDialog == null) {
                        activity.loadingDialog = new InputDialog(activity, R.style.dn);
                        activity.loadingDialog.cancelButton.setText(R.string.b3);
                        activity.loadingDialog.confirmButton.setText(R.string.bp);
                        activity.loadingDialog.cancelButton.setOnClickListener(new ConfirmDialogDismissListener(this));
                    }
                    activity.loadingDialog.setTitleText(activity.phoneNumber + activity.getString(R.string.sy));
                    // A fresh confirm listener is attached on each click. It reads phoneNumber
                    // from the activity when confirmed, so the number stored above is the one
                    // checked.
                    activity.loadingDialog.setListener(new PrepaidConfirmListener(this));
                    activity.loadingDialog.show();
                    break;
                case R.id.a8k:
                    activity.startActivity2(EventDetailsActivity.class);
                    break;
                case R.id.a8s:
                    activity.finish();
                    break;
                case R.id.a8v:
                    // Users with a VIP level go to renewals. Others open the VIP screen with
                    // extras to hide the free description and to return to this prepaid screen
                    // after success. In both cases this activity then finishes.
                    if (MyApplication.hasVipLevel()) {
                        activity.startActivity2(VipRenewalsActivity.class);
                    } else {
                        activity.startActivityWithExtras(VipActivity.class, "is_show_free_desc", "no", "jump_class_after_openvip_success", PrepaidActivity.class);
                    }
                    activity.finish();
                    break;
                case R.id.a8i:
                    activity.startActivity2(GainFcionActivity.class);
                    break;
                default:
                    break;
            }

        }
    }
