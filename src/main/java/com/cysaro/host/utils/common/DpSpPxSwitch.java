/*
 * Multiplies by the display's density factor and rounds; sp uses scaledDensity, which also follows
 * the user's font size setting.
 */
package com.cysaro.host.utils.common;

import android.content.Context;

/**
 * Converts dp and sp sizes to pixels for the screen of the given context.
 */
public class DpSpPxSwitch {

    public static int dp2px(Context context, float dpValue) {
        float density = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before truncating rounds non-negative results to the nearest pixel: 5dp at
        // density 2.75 is 13.75, which gives 14.
        return (int) (dpValue * density + 0.5f);
    }

    public static int sp2px(Context context, float spValue) {
        float scaledDensity = context.getResources().getDisplayMetrics().scaledDensity;
        return (int) (spValue * scaledDensity + 0.5f);
    }
}
