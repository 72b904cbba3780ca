/*
 * Runs the feedback screen. onCreate checks for a user, binds the back and submit areas, and
 * requests a notice text tagged 110. Submitting sends the trimmed input tagged 111. Both replies
 * arrive in onJsonResponse, which tells them apart by the tag. Only the submit request shows a
 * loading indicator, so only its reply dismisses one.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.ChatExtra;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

import org.json.JSONObject;

public class FeedBackActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout backLayout;
    private EditText feedbackInput;
    private TextView noticeText;
    private LinearLayout submitLayout;

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.acb);
        submitLayout = (LinearLayout) findViewById(R.id.acc);
        feedbackInput = (EditText) findViewById(R.id.acd);
        noticeText = (TextView) findViewById(R.id.ace);
        backLayout.setOnClickListener(this);
        submitLayout.setOnClickListener(this);
    }

    private void loadNotice() {
        // The second argument is 1 on the official channel and 2 on any other.
        ApiRequests.fetchModuleConfig(10, MyApplication.isOfficialChannel() ? 1 : 2).send(getActivity(), 110, "appNotice");
    }

    @Override
    public void onJsonResponse(JSONObject result, int code, int flag) {
        // For a 110 reply with code 0, the parsed title replaces the notice text only when it is
        // non-empty, otherwise the layout's default stays. A failed 110 reply is ignored, as are
        // tags other than 110 and 111.
        if (flag != 110) {
            if (flag == 111) {
                dismissLoading();
                if (code == 0) {
                    showToast(getString(R.string.iq));
                    finish();
                } else {
                    showToast(result.optString("msg"));
                }
            }
        } else if (code == 0) {
            ChatExtra settingInfo = ResponseParser.parseModuleInfo(result);
            if (!TextUtils.isEmpty(settingInfo.getTitle())) {
                noticeText.setText(settingInfo.getTitle());
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acb:
                finish();
                return;
            case R.id.acc:
                // The empty check runs on the raw text before trim, so input made only of spaces
                // passes it and is sent as an empty string.
                if (TextUtils.isEmpty(feedbackInput.getText())) {
                    showToast(getString(R.string.ip));
                    return;
                } else {
                    showLoading("feedback");
                    ApiRequests.submitFeedback(feedbackInput.getText().toString().trim()).send(getActivity(), 111, "feedback");
                    return;
                }
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(getActivity(), FeedBackActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.h0);
        initView();
        loadNotice();
    }
}
