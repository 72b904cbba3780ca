/*
 * Hosts a WebView that loads a share list page built from the current user's id and city, with
 * JavaScript enabled. BackKeyListener walks back through the page history, and WebFragmentCallback
 * turns pay-scheme links into external activity launches. On destroy the WebView is hidden, and
 * its destroy is put off by the zoom-controls timeout through DestroyWebTimerTask and
 * DestroyWebRunnable.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.pelderix.meetoftuhao.dialog.BaseFragment;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.util.Timer;

public class WebFragment extends BaseFragment {
    /**
     * Package-visible so BackKeyListener and DestroyWebRunnable can reach it; set in onCreateView.
     */
    WebView webView;

    public WebFragment() {
    }

    public static WebFragment newInstance(int index) {
        WebFragment fragment = new WebFragment();
        return fragment;
    }

    /**
     * Drops the last character when the text ends with string resource aj; null or empty text is
     * returned as is.
     */
    private String stripTrailingChar(String text) {
        return !TextUtils.isEmpty(text) && text.endsWith(this.getString(R.string.aj))?text.substring(0, text.length() - 1):text;
    }

    /**
     * True when the URL contains either exact startapp substring. On API levels above 23 it is
     * also true when "platformapi" and either "startapp" or "startApp" appear anywhere in the URL.
     */
    public boolean isPayUrl(String url) {
        return url.contains("platformapi/startapp") || url.contains("platformapi/startApp")?true:(Build.VERSION.SDK_INT > 23 && url.contains("platformapi") && (url.contains("startapp") || url.contains("startApp"))?true:false);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.aj, container, false);
        this.webView = (WebView)view.findViewById(R.id.ti);
        WebSettings webSettings = this.webView.getSettings();
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setAppCacheEnabled(true);
        // Below API 19 images are held back on the first load, and onPageFinished turns image
        // loading on afterwards.
        if(Build.VERSION.SDK_INT >= 19) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        // The city passes through stripTrailingChar before it is appended after the user id.
        String urlText = "http://share.app.example/wechat/leaser/list/yuejian/" + MyApplication.getUserLongId() + "/" + this.stripTrailingChar(MyApplication.getCity());
        this.webView.loadUrl(urlText);
        this.webView.setWebViewClient(new WebFragmentCallback());
        this.webView.setOnKeyListener(new BackKeyListener(this));
        return view;
    }

    @Override
    public void onDestroy() {
        if(this.webView != null) {
            this.webView.getSettings().setBuiltInZoomControls(true);
            this.webView.setVisibility(View.GONE);
            // The destroy waits for the zoom-controls timeout, runs from a Timer and is then
            // posted to the UI thread, so the WebView still exists briefly after this fragment is
            // destroyed.
            long time = ViewConfiguration.getZoomControlsTimeout();
            System.out.println("time==" + time);
            (new Timer()).schedule(new DestroyWebTimerTask(this), time);
        }

        super.onDestroy();
    }

    @Override
    protected void loadData() {
    }

    private class WebFragmentCallback extends WebViewClient {
        private WebFragmentCallback() {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Turns image loading on after the first page when onCreateView left it off.
            if(!view.getSettings().getLoadsImagesAutomatically()) {
                view.getSettings().setLoadsImagesAutomatically(true);
            }

            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Links with this pay-scheme prefix go to whatever activity handles ACTION_VIEW for
            // them, and the WebView does not load them.
            if (url.startsWith("weixin://wap/pay?")) {
                Intent intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(url));
                WebFragment.this.getActivity().startActivity(intent);
                return true;
            }
            if (WebFragment.this.isPayUrl(url)) {
                try {
                    // Parses an intent: URI, adds the browsable category and clears any explicit
                    // component, so only activities that accept browsable intents can receive it.
                    // Parse or launch failures are printed and fall back to the default handling.
                    Intent e = Intent.parseUri(url, Intent.URI_INTENT_SCHEME);
                    e.addCategory(Intent.CATEGORY_BROWSABLE);
                    e.setComponent(null);
                    WebFragment.this.startActivity(e);
                    return true;
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }

            return super.shouldOverrideUrlLoading(view, url);
        }
    }
}
