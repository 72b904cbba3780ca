/*
 * Reports whether an active network exists and is available. The ConnectivityManager is stored in
 * a static field that every call overwrites.
 */
package cn.pelderix.meetoftuhao.network;

import android.content.Context;
import android.net.ConnectivityManager;

public class NetworkUtils {

    private static ConnectivityManager connectivityManager;

    public static boolean isNetworkAvailable(Context context) {
	connectivityManager = (ConnectivityManager) context.getSystemService(
		Context.CONNECTIVITY_SERVICE);
	if (connectivityManager.getActiveNetworkInfo() != null) {
	    return connectivityManager.getActiveNetworkInfo().isAvailable();
	}
	// No active network info yields false.
	return false;
    }

}
