/*
 * Shows a title and body text that arrive as the intent extras "title" and "content", with a back
 * area that closes the screen. onCreate binds the views first, and then initData reads the extras
 * and wires the click.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

import com.chat.videochat.R;

/**
 * 条款服务协议
 */
public class TermsServiceActivity extends BaseActivity implements
		OnClickListener {
	private LinearLayout al_left;
	private TextView top_name;
	private TextView contentText;

	private void initView() {
		al_left = (LinearLayout) findViewById(R.id.aft);
		top_name = (TextView) findViewById(R.id.afv);
		contentText = (TextView) findViewById(R.id.afu);
	}

	private void initData() {
		al_left.setOnClickListener(this);
		String titleStr = getIntent().getStringExtra("title");
		String contentStr = getIntent().getStringExtra("content");
		// An empty or missing extra leaves the layout's own text in place instead of blanking it.
		if (!TextUtils.isEmpty(titleStr)) {
			top_name.setText(titleStr);
		}
		if (!TextUtils.isEmpty(contentStr)) {
			contentText.setText(contentStr);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Only the back area has this activity as its listener, so any other id falls through to
		// the default case.
		case R.id.aft:
			finish();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cw);
		initView();
		initData();
	}
}
