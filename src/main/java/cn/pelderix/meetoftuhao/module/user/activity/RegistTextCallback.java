/*
 * Receives the date chosen in DateSelectDialog and writes it, unchanged, into the registration
 * page's birthText view through the enclosing ClickHandler's activity.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import cn.pelderix.meetoftuhao.module.user.view.DateSelectDialog;

/**
 * [时间选择回调，设置生日]
 */
class RegistTextCallback implements DateSelectDialog.OnDateSelectListener {
    final RegistActivity.ClickHandler outer;

    RegistTextCallback(RegistActivity.ClickHandler outer) {
        this.outer = outer;
    }

    @Override
    public void onDateSelected(StringBuffer sb) {
        outer.activity.birthText.setText(sb);
    }
}
