/*
 * Offers a static facade whose methods ignore every argument. isEnabled returns false,
 * getChannelName returns a constant, and refresh only delegates to attach(Context), so no call
 * order matters.
 */
package cn.pelderix.meetoftuhao.common.base.tools;

import android.content.Context;
import android.support.v4.app.FragmentTransaction;

/**
 * All operations are no-ops.
 */
public class ChatCacheHelper {
	public static void init(Context context) {

	}

	public static void attach(Context context) {

	}

	public static void refresh(Context context) {
		attach(context);
	}

	public static void attach(FragmentTransaction transaction) {

	}

	public static void release() {

	}

	public static void setChannel(Context cxt, String channel) {

	}

	public static void bindFragment(FragmentTransaction fragment) {

	}

	public static boolean isEnabled() {
		return false;
	}

	public static void clearFlags() {

	}

	public static void clearCache(Context mCtx) {

	}

	public static void reset() {

	}

	public static void checkUpdate(Context context) {

	}

	public static String getChannelName(Context context) {
		return "";
	}

}
