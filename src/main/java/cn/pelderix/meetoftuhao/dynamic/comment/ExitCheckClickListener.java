/*
 * Click handler that finishes the host activity, first recording a daily login through the
 * fragment's activity when the fragment's dynamic has type 1.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

class ExitCheckClickListener implements View.OnClickListener {
    final DynamicDetailFragment2 fragment;

    ExitCheckClickListener(DynamicDetailFragment2 owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View view) {
        if (fragment.dynamic.getType() == 1) {
            fragment.activity.recordDailyLogin();
        }
        // Runs for every type, after the optional recordDailyLogin call.
        fragment.getActivity().finish();
    }
}
