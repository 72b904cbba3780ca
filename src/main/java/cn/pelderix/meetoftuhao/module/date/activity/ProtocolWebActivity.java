/*
 * Shows an agreement page in a WebView. onCreate picks the address and sets the layout, then
 * initViews shows a cancellable loading dialog. It configures the WebView for wide viewport,
 * overview mode, zoom and JavaScript, loads the address, and wires the back area. Links tapped in
 * the page open in the same WebView. The hardware back key walks the WebView history before it
 * closes the screen.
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

public class ProtocolWebActivity extends BaseActivity {
	private WebView webView;
	private TextView titleText;
	private LinearLayout backLayout;
	private String url;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		url = getIntent().getStringExtra("html_adress");
		// This overwrites the intent extra read just above, so whatever URL the caller passes is
		// never loaded.
		// The system property "app.agreementUrl", when set, replaces the built-in address (runs and
		// tests point it at a server on this machine).
		url = System.getProperty("app.agreementUrl", "http://api.example/app/agreement.html");

		// The layout must be set before initViews, because its findViewById calls search this
		// layout.
		setContentView(R.layout.d4);

		initViews();

	}

	void initViews() {
		titleText = (TextView) findViewById(R.id.ayk);
		showLoadingWithCancel(null);

		webView = (WebView) findViewById(R.id.ara);

		webView.getSettings().setUseWideViewPort(true); // 网页手机自适应
		webView.getSettings().setBuiltInZoomControls(true); // 设置网页支持缩放
		WebSettings webSettings = webView.getSettings();
		webSettings.setUseWideViewPort(true);
		webSettings.setLoadWithOverviewMode(true);

		webView.setWebChromeClient(new WebChromeClientImpl(this));

		webView.getSettings().setJavaScriptEnabled(true);
		webView.loadUrl(url);
		webView.setWebViewClient(new ProtocolWebViewClient());
		backLayout = (LinearLayout) findViewById(R.id.adb);
		backLayout.setOnClickListener(new BackClickListener2(this));
	}

	private class ProtocolWebViewClient extends WebViewClient {

		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Loading the URL in this view and returning true keeps navigation inside this WebView
			// instead of handing it to another app.
			view.loadUrl(url);
			return true;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) { // 获取返回事件
		if ((keyCode == KeyEvent.KEYCODE_BACK) && webView.canGoBack()) {
			webView.goBack();
			return true;
		}
		// Keys other than back get the default handling; reaching finish below means back was
		// pressed with no WebView history left.
		if (keyCode != KeyEvent.KEYCODE_BACK) {
			return super.onKeyDown(keyCode, event);
		}

		finish();
		return false;
	}
}
