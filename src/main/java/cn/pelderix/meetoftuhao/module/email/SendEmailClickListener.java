/*
 * Checks the trimmed input text. When it passes, the click shows a cancellable loading state and
 * sends the bind request to the activity with request code 0 and the tag "bindEmail".
 */
package cn.pelderix.meetoftuhao.module.email;

import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;

import cn.pelderix.meetoftuhao.api.ApiRequests;

/**
 * [发送邮箱] Sends the typed address to be bound; BindEmailActivity.onResult handles the reply.
 * An empty or malformed address is marked on the input and not sent.
 */
class SendEmailClickListener implements View.OnClickListener {
    final BindEmailActivity activity;

    SendEmailClickListener(BindEmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String email = activity.emailInput.getText().toString().trim();
        if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            activity.emailInput.setError(activity.emailInput.getHint());
            return;
        }
        activity.showLoadingWithCancel("bindEmail");
        ApiRequests.bindEmail(email).send(activity.getSelf(), 0, "bindEmail");
    }
}
