/*
 * Logs every page-load progress value and dismisses the activity's loading dialog only when
 * progress reaches 100.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.prefs.LogUtil;

class GiftbenefitsChromeClient extends WebChromeClient {
    final GiftbenefitsActivity activity;

    GiftbenefitsChromeClient(GiftbenefitsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        LogUtil.Log2("gg", "" + progress);
        if (progress == 100) {
            activity.dismissDialog();
        }
    }
}
