package cn.pelderix.meetoftuhao.module.base.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

import com.chat.videochat.R;

import app.prefs.LogUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;

public class EmbedHtmlActivity extends BaseActivity {
	
	WebView webView;
	private LinearLayout backLayout;
	private TextView titleView;
	private String title=null;
	private String html=null;
	private String referer=null;
	/**
	 * Set when a payment link is handed to another app; onResume then finishes this screen.
	 */
	private boolean returnedFromPay =false;
	/**
	 * Inline HTML from the mAliH5PayUrlData extra; when present, any in-page navigation other than
	 * the pay scheme is cancelled.
	 */
	private String h5PayData=null;
	private void initView(){
		backLayout = (LinearLayout)findViewById(R.id.adb);
		titleView = (TextView)findViewById(R.id.ayk);
		webView=(WebView)findViewById(R.id.ara);
		titleView.setText(title);
		backLayout.setOnClickListener(new EmbedHtmlBackListener(this));
	}

	private void loadIntentExtras() {
		title =getIntent().getStringExtra("title");
		html=getIntent().getStringExtra("html");
		referer=getIntent().getStringExtra("referer");
		h5PayData=getIntent().getStringExtra("mAliH5PayUrlData");
	}

	@SuppressLint({ "SetJavaScriptEnabled", "NewApi", "JavascriptInterface" })
	private void setupWebView() {
		WebSettings settings = webView.getSettings();
		settings.setBuiltInZoomControls(false);
		settings.setUseWideViewPort(true);
		settings.setLoadWithOverviewMode(true);
		settings.setJavaScriptEnabled(true);
		settings.setAppCacheEnabled(true);//开启H5本地缓存
		webView.addJavascriptInterface(new JsBridge(), "Android");//这里的Android即为JS方法的最外层名字
		// Below KITKAT images start disabled and are switched on in onPageFinished once the page
		// has loaded.
		if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.KITKAT) {
			 settings.setLoadsImagesAutomatically(true);
		  } else {
		       settings.setLoadsImagesAutomatically(false);
		  }
		webView.setWebChromeClient(new EmbedHtmlChromeClient(this));
		webView.setWebViewClient(new WeixinPayWebViewClient());
		// Load order: a non-empty referer wins and loads html with a Referer header; otherwise
		// non-empty h5PayData is rendered as inline HTML with no base URL; otherwise html is
		// loaded plainly.
		if(!TextUtils.isEmpty(referer)){
			Map<String, String> extraHeaders = new HashMap<String, String>();
			extraHeaders.put("Referer", referer);
			webView.loadUrl(html, extraHeaders);
		}else{
			if(!TextUtils.isEmpty(h5PayData)){
				webView.getSettings().setDefaultTextEncodingName("UTF-8");
				webView.loadDataWithBaseURL(null, h5PayData, "text/html", "UTF-8", null);
			}else{
				webView.loadUrl(html);
			}
		}
	}
	
	@SuppressLint("SetJavaScriptEnabled")
	@Override
 	protected void onCreate(Bundle savedInstanceState) {
 		super.onCreate(savedInstanceState);
		setContentView(R.layout.h4);
		loadIntentExtras();
		initView();
		setupWebView();
 	}
	
	@SuppressLint("NewApi")
	@Override
	public void onDestroy() {
		if (webView != null) {
			webView.getSettings().setBuiltInZoomControls(true);
			webView.setVisibility(View.GONE);
			long time = ViewConfiguration.getZoomControlsTimeout();
			LogUtil.log("time==" + time);
			// EmbedHtmlTimerTask runs on a Timer thread after the zoom-controls timeout from
			// ViewConfiguration, so it fires after super.onDestroy below has returned.
			new java.util.Timer().schedule(new EmbedHtmlTimerTask(this), time);
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Check if the key event was the Back button and if there's history
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// If it wasn't the Back key or there's no web page history, bubble up to the default
		// system behavior (probably exit the activity)
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// After a payment link was handed off, the next resume closes this screen and clears the
		// flag.
		if(returnedFromPay){
			finish();
			returnedFromPay =false;
		}
	}

	private class WeixinPayWebViewClient extends WebViewClient {

		@SuppressLint("NewApi")
		@Override
		public void onPageFinished(WebView view, String url) {
			if (view.getSettings().getLoadsImagesAutomatically() == false) {
				view.getSettings().setLoadsImagesAutomatically(true);//开启图片自动加载
			}
			super.onPageFinished(view, url);
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Returning true stops the WebView from loading the URL itself; the pay link goes to
			// whichever app handles ACTION_VIEW for it.
			if (url.startsWith("weixin://wap/pay?")) {
				Intent intent = new Intent();
				intent.setAction(Intent.ACTION_VIEW);
				intent.setData(Uri.parse(url));
				startActivity(intent);
				returnedFromPay =true;
				return true;
			}else{
				// With inline payment markup loaded, every other navigation is cancelled and
				// nothing is loaded.
				if(!TextUtils.isEmpty(h5PayData)){
					return true;
				}
			}
			return super.shouldOverrideUrlLoading(view, url);
		}
	}


	class JsBridge {
		@JavascriptInterface
		public void showToast(String message){
			if(!TextUtils.isEmpty(message)){
				Toast.makeText(getSelf(), message, Toast.LENGTH_SHORT).show();
			}
		}
		@JavascriptInterface
		public void webViewClose(){
			finish();
		}
	}
	
	



	
	
	

}
