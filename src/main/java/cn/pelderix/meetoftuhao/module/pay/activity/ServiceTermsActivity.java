/*
 * Shows a title and body text, passed in the intent extras "title" and "content", on a simple page
 * whose back row finishes the activity.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

import com.chat.videochat.R;

/**
 * 服务条款 隐私声明界面
 */
public class ServiceTermsActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout llBack;
    private TextView tvTitle;
    private TextView tvContent;

    private void initView() {
        llBack = (LinearLayout) findViewById(R.id.ael);
        tvTitle = (TextView) findViewById(R.id.aen);
        tvContent = (TextView) findViewById(R.id.aem);
    }

    /**
     * The views must be bound by initView first. An empty or missing extra leaves the layout's own
     * text in place.
     */
    private void init() {
        llBack.setOnClickListener(this);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");

        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.co);
        initView();
        init();
    }

    @Override
    public void onClick(View v) {
        // Only the back row is registered with this listener; any other id falls through.
        switch (v.getId()) {
            case R.id.ael:
                ServiceTermsActivity.this.finish();
                break;

            default:
                break;
        }
    }
}
