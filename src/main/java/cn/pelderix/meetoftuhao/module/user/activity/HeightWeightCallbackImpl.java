package cn.pelderix.meetoftuhao.module.user.activity;

import android.view.View;

import com.chat.videochat.R;

import cn.pelderix.meetoftuhao.module.user.view.TwoInputDialog;

/**
 * Height and weight input: stored only when both fields are non-empty; Double.valueOf throws on
 * text that is not a number.
 */
class HeightWeightCallbackImpl implements TwoInputDialog.OnInputConfirmListener {

    final PersonalDetailsClickListener activity;

    HeightWeightCallbackImpl(PersonalDetailsClickListener activity) {
        this.activity = activity;
    }

    @Override
    public void onInputConfirmed(String s, String s1) {
        if(!"".equals(s) && !"".equals(s1)){
            this.activity.activity.heightHint.setVisibility(View.GONE);
            this.activity.activity.heightCm = Double.valueOf(s);
            this.activity.activity.weightKg = Double.valueOf(s1);
            this.activity.activity.heightText.setText(this.activity.activity.getString(R.string.a0k) + String.valueOf(this.activity.activity.heightCm) + "cm");
            this.activity.activity.profile.setHeight(Double.valueOf(s));
            this.activity.activity.weightText.setText(this.activity.activity.getString(R.string.a0p) + String.valueOf(this.activity.activity.weightKg) + "kg");
            this.activity.activity.profile.setWeight(Double.valueOf(s1));
        }
    }
}
