/*
 * Shows the withdrawal settings screen. Each clickable row sends its clicks to one shared
 * CashSetClickListener, and the bound phone number is read from preferences on every resume.
 */
package cn.pelderix.meetoftuhao.module.exchange.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.prefs.SharedPrefs;

import cn.pelderix.meetoftuhao.activity.BaseActivity;

import com.chat.videochat.R;

/**
 * 提现设置
 */
public class CashSetActivity extends BaseActivity {

    private LinearLayout backLayout;
    private RelativeLayout accountLayout;
    private RelativeLayout changePasswordLayout;
    private RelativeLayout bindPhoneLayout;
    private RelativeLayout phoneRow;
    private TextView boundPhoneText;
    /**
     * Created when the fields are initialized, before onCreate, so initView can attach it to each
     * row.
     */
    View.OnClickListener clickListener = new CashSetClickListener(this);

    private void initView() {

        backLayout = (LinearLayout) findViewById(R.id.a4n);
        backLayout.setOnClickListener(clickListener);

        accountLayout = (RelativeLayout) findViewById(R.id.a4l);
        accountLayout.setOnClickListener(clickListener);

        changePasswordLayout = (RelativeLayout) findViewById(R.id.a4m);
        changePasswordLayout.setOnClickListener(clickListener);

        phoneRow = (RelativeLayout)findViewById(R.id.a4j);
        // Hidden until onResume fills in the number and shows the row.
        phoneRow.setVisibility(View.GONE);

        boundPhoneText = (TextView)findViewById(R.id.a4k);

        bindPhoneLayout = (RelativeLayout)findViewById(R.id.a4o);
        // Hidden here; nothing in this class shows it again.
        bindPhoneLayout.setVisibility(View.GONE);
        bindPhoneLayout.setOnClickListener(clickListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gg);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Read on every resume, so a number bound on another screen appears on return.
        boundPhoneText.setText(SharedPrefs.getString("bound_phone_number"));
        phoneRow.setVisibility(View.VISIBLE);
    }

}
