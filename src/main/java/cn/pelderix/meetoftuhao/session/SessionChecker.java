/*
 * Reports whether MyApplication holds a current user with a non-empty token.
 */
package cn.pelderix.meetoftuhao.session;

import android.app.Activity;
import android.text.TextUtils;

import cn.pelderix.meetoftuhao.utils.MyApplication;

/**
 * Tells whether the logged-in user still holds a session (a user with a token).
 */
public class SessionChecker {

    /**
     * The activity argument is never read. A null user, or a null or empty token, gives false.
     */
    public static boolean check(Activity activity) {
        return MyApplication.currentUser != null
                && !TextUtils.isEmpty(MyApplication.currentUser.getUserToken());
    }
}
