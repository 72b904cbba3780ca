/*
 * Routes clicks on the loading screen by view id. Two ids open login and one opens registration
 * with sex 1. The two gender buttons set sex before calling checkCountryConfig, and the age
 * dialog's confirm button turns the chosen age into a birth date and registers.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.user.activity.LoginActivity;
import cn.pelderix.meetoftuhao.module.user.activity.RegistActivity;

import com.chat.videochat.R;

import java.util.Calendar;

class LoadingClickListener implements View.OnClickListener {
    final LoadingActivity loadingActivity;

    LoadingClickListener(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.yv:
                this.loadingActivity.startActivity2(LoginActivity.class);
                return;
            case R.id.yw:
                this.loadingActivity.startActivityWithExtra(RegistActivity.class, "sex", Integer.valueOf(1));
                return;
            case R.id.b08:
                // The item is a numeric string from the wheel's adapter. Subtracting it from the
                // calendar's year, then setting month 0 and day 1, gives January 1 of that year:
                // age "25" moves year Y to Y − 25.
                String item = this.loadingActivity.wheelView.getAdapter().getItem(this.loadingActivity.wheelView.getCurrentItem());
                Calendar calendar = this.loadingActivity.birthCalendar;
                calendar.add(1, -Integer.valueOf(item).intValue());
                calendar = this.loadingActivity.birthCalendar;
                calendar.set(2, 0);
                calendar = this.loadingActivity.birthCalendar;
                calendar.set(5, 1);
                // Registration runs before the dialog is dismissed.
                this.loadingActivity.registerOneKey();
                this.loadingActivity.dialog.dismiss();
                return;
            case R.id.b0u:
                this.loadingActivity.sex = 1;
                this.loadingActivity.checkCountryConfig();
                return;
            case R.id.b0v:
                this.loadingActivity.sex = 0;
                this.loadingActivity.checkCountryConfig();
                return;
            case R.id.b0w:
                this.loadingActivity.startActivity2(LoginActivity.class);
                return;
            default:
                return;
        }
    }
}
