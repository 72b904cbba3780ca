/*
 * Applies the two values confirmed in a TwoInputDialog as height and weight on the
 * personal-details screen, reached through the listener's activity field. It updates both labels
 * and the edited user.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.module.user.view.TwoInputDialog;

class HeightWeightCallbackImpl implements TwoInputDialog.OnInputConfirmListener {

    final PersonalDetailsClickListener activity;

    HeightWeightCallbackImpl(PersonalDetailsClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onInputConfirmed(String s, String s1) {
        // Both entries must be non-empty, or nothing changes; a non-numeric entry makes
        // Double.valueOf throw.
        if(!"".equals(s) && !"".equals(s1)){
            this.activity.activity.heightHint.setVisibility(View.GONE);
            this.activity.activity.heightValue = Double.valueOf(s);
            this.activity.activity.weightValue = Double.valueOf(s1);
            // String.valueOf on a Double keeps the decimal, so an entry of 175 shows as the label
            // text followed by 175.0cm.
            this.activity.activity.heightText.setText(this.activity.activity.getString(R.string.a0k) + String.valueOf(this.activity.activity.heightValue) + "cm");
            this.activity.activity.editedUser.setHeight(Double.valueOf(s));
            this.activity.activity.weightText.setText(this.activity.activity.getString(R.string.a0p) + String.valueOf(this.activity.activity.weightValue) + "kg");
            this.activity.activity.editedUser.setWeight(Double.valueOf(s1));
        }
    }
}
