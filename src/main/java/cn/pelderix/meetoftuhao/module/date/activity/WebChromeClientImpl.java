/*
 * Logs each WebView load progress value and dismisses the activity's dialog once progress reaches
 * 100, the value for a finished page.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.prefs.LogUtil;

class WebChromeClientImpl extends WebChromeClient {
    final ProtocolWebActivity activity;

    WebChromeClientImpl(ProtocolWebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        LogUtil.Log2("gg", newProgress + "");
        if(newProgress == 100){
            activity.dismissDialog();
        }
    }
}
