/*
 * Click handler that closes the activity hosting the owning DynamicDetailFragment, with no other
 * checks or side effects.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

class FinishClickListener2 implements View.OnClickListener {
    final DynamicDetailFragment fragment;

    FinishClickListener2(DynamicDetailFragment owner) {
        this.fragment = owner;
    }

    @Override
    public void onClick(View view) {
        fragment.getActivity().finish();
    }
}
