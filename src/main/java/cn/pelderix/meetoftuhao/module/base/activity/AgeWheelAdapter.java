/*
 * Supplies a wheel view with the ages 18 through 70 as text, built once in the constructor, and
 * getItem reads that array directly.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import cn.pelderix.meetoftuhao.view.wheel.WheelAdapter;

class AgeWheelAdapter implements WheelAdapter {
    final LoadingActivity loadingActivity;
    private String[] ages;

    AgeWheelAdapter(LoadingActivity loadingActivity) {
        this.loadingActivity = loadingActivity;
        this.ages = new String[53];
        int i = 0;
        int i2 = 18;
        // 70 − 18 + 1 = 53 slots, so ages[0] is "18" and ages[52] is "70".
        while (i2 <= 70) {
            this.ages[i] = i2 + "";
            i2++;
            i++;
        }
    }

    public int getItemsCount() {
        return this.ages.length;
    }

    public int getMaximumLength() {
        return 194;
    }

    public String getItem(int i) {
        return this.ages[i];
    }
}
