/*
 * Closes the soft keyboard when the cover is tapped, after logging the softInputOpen value at the
 * time of the tap.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.view.View;

import app.prefs.LogUtil;

class CoverClickListener implements View.OnClickListener { final DynamicDetailFragment owner;
  CoverClickListener(DynamicDetailFragment owner){this.owner=owner;}

  public void onClick(View v) {
    LogUtil.Log2("coverRl", "coverRl    " + owner.softInputOpen);
    owner.closeSoftInput();
  }
}
