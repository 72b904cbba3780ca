/*
 * Writes a region chosen in RegionPickerDialog into the personal-details screen: it hides the area
 * hint and stores the province and city on the edited user.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import cn.pelderix.meetoftuhao.module.user.view.RegionPickerDialog;

class RangeCallbackImpl implements RegionPickerDialog.OnRegionSelectListener {
    final PersonalDetailsClickListener activity;

    RangeCallbackImpl(PersonalDetailsClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onRegionSelected(String s, String s1) {
        this.activity.activity.areaHint.setVisibility(View.GONE);
        // Both parts are joined by a hyphen, so A and B display as A-B.
        this.activity.activity.areaText.setText(s + "-" + s1);
        this.activity.activity.editedUser.setProvince(s);
        this.activity.activity.editedUser.setCity(s1);
    }
 }
