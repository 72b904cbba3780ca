package cn.pelderix.meetoftuhao.module.base.activity;

import android.widget.CompoundButton;

class AgreementCheckListener implements CompoundButton.OnCheckedChangeListener {
    final LoadingActivity loadingActivity;

    AgreementCheckListener(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
    }

    /**
     * Only copies the checkbox state into canProceed; nothing else reacts here.
     */
    public void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        this.loadingActivity.canProceed = z;
    }
}
