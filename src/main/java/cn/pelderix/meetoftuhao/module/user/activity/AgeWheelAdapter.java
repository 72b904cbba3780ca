/*
 * Supplies a wheel picker with the ages 18 through 70 as strings, filled once in the constructor
 * into a 53-slot array; position 0 returns "18" and position 52 returns "70".
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import cn.pelderix.meetoftuhao.view.wheel.WheelAdapter;

/**
 * [年龄选项：18~70岁]
 */
class AgeWheelAdapter implements WheelAdapter {
    final LoginEnterActivity activity;
    private String[] ages;

    AgeWheelAdapter(LoginEnterActivity activity) {
        this.activity = activity;
        ages = new String[70 - 18 + 1];
        int j = 0;
        for (int i = 18; i <= 70; i++) {
            ages[j] = i + "";
            j++;
        }
    }

    @Override
    public int getItemsCount() {
        return ages.length;
    }

    @Override
    public String getItem(int i) {
        return ages[i];
    }

    @Override
    public int getMaximumLength() {
        return 194;
    }
}
