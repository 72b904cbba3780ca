/*
 * Popup-window support for WebActivity: a page's request for a new window gets a fresh WebView
 * passed through configureWebView and added to webContainer, and closing it removes that view.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.os.Message;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Handles popup window creation and closure in WebActivity.
 * Creates a temporary WebView for popup handling and removes it on close.
 */
class WebPopupChromeClient extends WebChromeClient {

    private final WebActivity activity;

    WebPopupChromeClient(WebActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCloseWindow(WebView window) {
        super.onCloseWindow(window);
        if (activity.tempWebView != null) {
            activity.webContainer.removeView(activity.tempWebView);
        }
    }

    @Override
    public boolean onCreateWindow(WebView view, boolean isDialog, boolean isUserGesture, Message resultMsg) {
        activity.tempWebView = new WebView(activity);
        activity.configureWebView(activity.tempWebView);
        activity.webContainer.addView(activity.tempWebView);
        // The transport hands the new WebView back to the engine; sendToTarget completes the
        // request and returning true reports the window as created.
        WebView.WebViewTransport transport = (WebView.WebViewTransport) resultMsg.obj;
        transport.setWebView(activity.tempWebView);
        resultMsg.sendToTarget();
        return true;
    }
}
