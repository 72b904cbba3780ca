/*
 * Click handler that finishes the activity hosting a DynamicDetailFragment, which closes the whole
 * screen rather than just the fragment.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

/**
 * Finishes the host activity when clicked.
 */
class FinishClickListener implements View.OnClickListener {

    final DynamicDetailFragment host;

    FinishClickListener(DynamicDetailFragment host) {
        this.host = host;
    }

    @Override
    public void onClick(View v) {
        host.getActivity().finish();
    }
}
