/*
 * Shows a web page in a WebView under a title taken from the launching intent. The page loads by
 * GET, or by POST with the data UTF-8 encoded when post_data is present. Page script can call the
 * object registered as android: onCreateOrder stores an orderId, and payCallback ends the activity
 * with that orderId as its result. Back navigation returns the same result once the WebView has no
 * history left. The static starters fill the intent extras that onCreate reads.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

import com.chat.videochat.R;

import org.apache.http.util.EncodingUtils;

/**
 * H5网页
 */
public class WebActivity extends BaseActivity {

    private WebView webView;
    /**
     * Destroyed alongside webView in onDestroy whenever it is non-null.
     */
    WebView tempWebView;
    ViewGroup webContainer;
    /**
     * Set from page script through onCreateOrder; it stays null until then and is returned as the
     * orderId extra on finish.
     */
    private String orderId;

    private void initView() {
		webContainer = (ViewGroup) findViewById(R.id.ar8);
		webView = (WebView) findViewById(R.id.ar_);
        configureWebView(webView);
        findViewById(R.id.ax).setOnClickListener(new WebBackClickListener(this));
	}


    private void finishWithOrderId() {
        Intent data = new Intent();
        data.putExtra("orderId", orderId);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back walks the WebView history first. Only with no history left does it finish with the
        // orderId result, which is null if no order was created.
        if (webView.canGoBack())
            webView.goBack();
        else
            finishWithOrderId();
    }

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aa);

		initView();

		// This title view id comes from io.rong.imkit's R class, not the app's own.
		TextView tv_title = (TextView)findViewById(io.rong.imkit.R.id.tv_title);
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
        String postData = getIntent().getStringExtra("post_data");
		tv_title.setText(title);
        // Without post_data the URL is loaded by GET. Otherwise the body is POSTed as its UTF-8
        // bytes, e.g. a=1&b=2 is sent as 7 bytes.
        if (postData == null) {
            webView.loadUrl(url);
        } else {
            webView.postUrl(url, EncodingUtils.getBytes(postData, "UTF-8"));
        }
	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are detached from the container first. Each WebView then stops loading and drops
        // its children before destroy; null views are skipped.
        webContainer.removeAllViews();
        destroyWebView(webView);
        destroyWebView(tempWebView);
    }

    private void destroyWebView(WebView webView) {
        if (webView != null) {
            webView.stopLoading();
            webView.removeAllViews();
            webView.destroy();
        }
    }

	/**
	 * Enables JavaScript, DOM storage, file access, script-opened windows and multiple windows.
	 * Browser and page callbacks go to WebPopupChromeClient and WebActivityClient.
	 */
	@SuppressLint("JavascriptInterface")
	void configureWebView(WebView webView) {
        webView.setWebChromeClient(new WebPopupChromeClient(this));
        webView.setWebViewClient(new WebActivityClient(this));

        WebSettings setting = webView.getSettings();
		//不显示缩放控件
		setting.setBuiltInZoomControls(false);
		setting.setJavaScriptCanOpenWindowsAutomatically(true);
		setting.setAllowFileAccess(true);
		setting.setSupportMultipleWindows(true);
		setting.setDomStorageEnabled(true);
		setting.setJavaScriptEnabled(true);
        // Exposes WebJsBridge to page scripts as window.android; only its @JavascriptInterface
        // methods are callable from script.
        webView.addJavascriptInterface(new WebJsBridge(), "android");
    }

	/**
	 * 启动Web Activity
	 * @param context
	 * @param title 标题
	 * @param url 地址
	 */
	public static void startWebActivity(Context context, String title, String url) {
		Intent intent = new Intent(context, WebActivity.class);
		intent.putExtra("title", title);
		intent.putExtra("url", url);
		context.startActivity(intent);
	}

    /**
     * 启动Web Activity
     * @param activity
     * @param title 标题
     * @param url 地址
     * @param postData 提交的数据
     * @param requestCode
     */
    public static void startWebActivityForResult(Activity activity, String title, String url, String postData, int requestCode) {
        // postData may be null, in which case onCreate uses a GET load instead of POST.
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", url);
        intent.putExtra("post_data", postData);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * Methods called from page script run on a WebView background thread, not the UI thread.
     */
    private class WebJsBridge {

        @JavascriptInterface
        public void onCreateOrder(String orderId) {
            WebActivity.this.orderId = orderId;
        }

        @JavascriptInterface
        public void payCallback() {
            finishWithOrderId();
        }
    }
}
