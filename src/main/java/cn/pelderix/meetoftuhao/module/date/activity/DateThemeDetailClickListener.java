/*
 * Holds the theme detail activity and switches on the clicked view's id; the switch has no cases,
 * so a click has no effect.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.view.View;

class DateThemeDetailClickListener implements View.OnClickListener {
    final DateThemeDetailActivity activity;
    DateThemeDetailClickListener(DateThemeDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        switch(v.getId()){
        }
    }
}
