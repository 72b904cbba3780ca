/*
 * The overloads build on one another, each setting one more group of fields on a pooled Message.
 */
package com.cysaro.host.utils.common;

import android.os.Message;

/**
 * Builds handler messages from a what code and optional arguments.
 */
public class MessageUtils {

    public static Message getMessage(int what) {
        // obtain reuses a recycled Message when the pool has one, with its fields reset, instead
        // of allocating a new one.
        Message msg = Message.obtain();
        msg.what = what;
        return msg;
    }

    public static Message getMessage(int what, Object obj) {
        Message msg = getMessage(what);
        msg.obj = obj;
        return msg;
    }

    public static Message getMessage(int what, int arg1, int arg2) {
        Message msg = getMessage(what);
        msg.arg1 = arg1;
        msg.arg2 = arg2;
        return msg;
    }

    public static Message getMessage(int what, int arg1, int arg2, Object obj) {
        Message msg = getMessage(what, arg1, arg2);
        msg.obj = obj;
        return msg;
    }
}
