/*
 * Displays a web page whose address comes from the intent extra "html_adress" in a WebView with
 * JavaScript, wide viewport, overview mode and built-in zoom enabled. onCreate reads the address
 * and sets the layout before the setup method finds the views and loads the page. The back key
 * steps back through web history first and closes the screen once no history is left.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

import com.chat.videochat.R;

public class GiftbenefitsActivity extends BaseActivity
{
    private String url;
    private WebView webView;
    private LinearLayout backLayout;
    private TextView titleView;

    void recordDailyLogin()
    {
        titleView = (TextView) findViewById(R.id.ayk);
        titleView.setText(R.string.je);
        showLoadingWithCancel(null);
        webView = (WebView) findViewById(R.id.ara);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setBuiltInZoomControls(true);

        WebSettings settings = webView.getSettings();
        settings.setUseWideViewPort(true);
        settings.setLoadWithOverviewMode(true);
        webView.setWebChromeClient(new GiftbenefitsChromeClient(this));
        webView.getSettings().setJavaScriptEnabled(true);
        webView.loadUrl(url);
        webView.setWebViewClient(new UrlOverrideWebViewClient());
        backLayout = (LinearLayout) findViewById(R.id.adb);
        backLayout.setOnClickListener(new GiftbenefitsCloseListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The address must be read before the setup call below, because that method loads whatever
        // url holds at that moment.
        url = getIntent().getStringExtra("html_adress");
        setContentView(R.layout.h4);
        recordDailyLogin();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // Back with history goes one page back and consumes the key, so the activity stays open.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack())
        {
            webView.goBack();
            return true;
        }
        // Keys other than back get the default handling.
        if (keyCode != KeyEvent.KEYCODE_BACK)
        {
            return super.onKeyDown(keyCode, event);
        }
        // Back with no history left closes the activity.
        finish();
        return false;
    }

    private class UrlOverrideWebViewClient extends WebViewClient
    {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url)
        {
            // Each link is loaded into this same WebView, and returning true stops the default
            // handling of the link.
            view.loadUrl(url);
            return true;
        }
    }
}
