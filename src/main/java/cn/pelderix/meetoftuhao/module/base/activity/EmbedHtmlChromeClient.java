/*
 * Chrome client for EmbedHtmlActivity that logs every page-load progress value. It dismisses the
 * activity's loading indicator once progress reaches 100.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import app.prefs.LogUtil;

class EmbedHtmlChromeClient extends WebChromeClient {
	final EmbedHtmlActivity activity;

	EmbedHtmlChromeClient(EmbedHtmlActivity act) {
		activity = act;
	}

	@Override
	public void onProgressChanged(WebView view, int progress) {
		LogUtil.log(progress+"");
		// Only the final value 100 ends loading; an intermediate value such as 40 is just logged.
		if(progress==100){
			activity.dismissLoading();
		}
	}
}
