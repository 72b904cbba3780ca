/*
 * Links a WebActivity's loading dialog to the WebView page lifecycle. A page start shows a
 * cancellable loading dialog, and a page finish, a resource error or an HTTP error dismisses it.
 * Both kinds of error are also logged through LogUtil.Log2.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.graphics.Bitmap;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import app.prefs.LogUtil;

class WebActivityClient extends WebViewClient {
    /**
     * Held for the client's whole lifetime, so it can show and dismiss the activity's dialog.
     */
    final WebActivity activity;

    WebActivityClient(WebActivity webActivity) {
        super();
        activity = webActivity;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        // The default returns false, so the WebView loads each URL itself.
        return super.shouldOverrideUrlLoading(view, request);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        activity.dismissDialog();
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        activity.showLoadingWithCancel(null);
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        super.onReceivedError(view, request, error);
        // This also fires for failed subresources, so the dialog can close before the main page
        // finishes.
        LogUtil.Log2("WebView:onReceivedError", error.toString());
        activity.dismissDialog();
    }

    @Override
    public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
        super.onReceivedHttpError(view, request, errorResponse);
        // Responses with status 400 or above close the dialog too, and the response object is
        // logged.
        LogUtil.Log2("WebView:onReceivedHttpError", errorResponse.toString());
        activity.dismissDialog();
    }
}
