/*
 * Shows a short toast, and silently does nothing when the context is null or the text is null or
 * empty.
 */
package com.cysaro.host.utils.common;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

/**
 * Small UI helpers shared by the host and the plugin.
 */
public class OtherUtilities {

    public static void showToastText(Context context, String text) {
        if (context != null && !TextUtils.isEmpty(text)) {
            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
        }
    }
}
