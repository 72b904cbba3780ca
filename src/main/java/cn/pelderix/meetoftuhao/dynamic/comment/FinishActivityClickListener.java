/*
 * Finishes the activity hosting the detail fragment when the attached view is tapped; getActivity
 * is assumed non-null, so the fragment must still be attached.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

class FinishActivityClickListener implements View.OnClickListener { final DynamicDetailFragment2 owner;
  FinishActivityClickListener(DynamicDetailFragment2 owner){this.owner=owner;}
  @Override
  public void onClick(View v) {
    owner.getActivity().finish();
  }
}
