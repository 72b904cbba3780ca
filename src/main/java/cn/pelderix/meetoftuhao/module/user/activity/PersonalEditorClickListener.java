/*
 * Forwards a click on whatever view it is attached to into recordDailyLogin on the
 * PersonalDetailsEditorActivity given to its constructor.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

class PersonalEditorClickListener implements View.OnClickListener {

  final PersonalDetailsEditorActivity activity;

  PersonalEditorClickListener(PersonalDetailsEditorActivity aThis) {
    activity = aThis;
  }

  @Override
  public void onClick(View view) {
    activity.recordDailyLogin();
  }
}
