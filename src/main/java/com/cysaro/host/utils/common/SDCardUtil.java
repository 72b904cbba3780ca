/*
 * Returns the absolute path of the platform's external storage directory as a string.
 */
package com.cysaro.host.utils.common;

import android.os.Environment;

/**
 * The external storage directory.
 */
public class SDCardUtil {

    public static String getESDString() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }
}
