/*
 * Finishes ChoiceFollowActivity on click without setting a result, unlike the pick path in
 * ChoiceFollowHandler that returns RESULT_OK.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

class ChoiceFollowCloseListener implements View.OnClickListener {
	final ChoiceFollowActivity activity;

    ChoiceFollowCloseListener(ChoiceFollowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
