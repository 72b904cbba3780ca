/*
 * Collects a phone number, checks it on the device, and sends it through ApiRequests.bindMobile
 * under tag 100. onResult then handles the reply. Clicks on the two views bound in initView go to
 * onClick, which either closes the screen or validates and submits the number. A ret of 0 shows
 * the server message, passes the returned user_fcoin value to MyApplication.updateLatLng and
 * closes. A ret of 4 or 5 each shows a TipDialog with its own icon and text, and any other ret
 * shows the server message.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.h.e.dialog.TipDialog;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.json.JSONObject;

// 换取话费
public class ExchangeBillActivity extends BaseActivity implements View.OnClickListener {

    private TextView vBack, vConfirm;
    private EditText vPhone;

    /**
     * Must run after setContentView in onCreate, because each findViewById lookup needs the
     * inflated layout.
     */
    private void initView() {
        vBack = (TextView) findViewById(R.id.rd);
        vPhone = (EditText) findViewById(R.id.re);
        vConfirm = (TextView) findViewById(R.id.rf);

        vBack.setOnClickListener(this);
        vConfirm.setOnClickListener(this);
    }


    @Override
    public void onResult(ApiResponse resp, int id) {
        // Dismisses the loading dialog opened by showLoadingWithCancel before the reply is read,
        // whatever the tag.
        dismissDialog();
        JSONObject data = resp.getJson();
        int ret = data.optInt("ret");

        if (id == 100) {
            if (ret == 0) {
                String msg = data.optString("msg");
                showMessageToast(msg);

                // optDouble yields NaN when the field is absent, and that value is passed on
                // unchanged.
                double coin = data.optDouble("user_fcoin");
                MyApplication.updateLatLng(null, coin);
                finish();
            } else if (ret == 4) {
                TipDialog tipDialog = new TipDialog(this);
                tipDialog.setTip(R.drawable.mc, getString(R.string.id));
                tipDialog.show();
            } else if (ret == 5) {
                TipDialog tipDialog = new TipDialog(this);
                tipDialog.setTip(R.drawable.mb, getString(R.string.ie));
                tipDialog.show();
            } else {
                String msg = data.optString("msg");
                showMessageToast(msg);
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rd:
                finish();
                break;
            case R.id.rf:
                // The input is trimmed, so text made only of spaces counts as empty and is
                // rejected before the phone-format check.
                String s = vPhone.getText().toString().trim();
                if (TextUtils.isEmpty(s)) {
                    showMessageToast(getString(R.string.s8));
                } else if (!AppUtils.isValidPhone(s)) {
                    showMessageToast(getString(R.string.sa));
                } else {
                    showLoadingWithCancel(null);
                    // Tag 100 routes the reply to the matching branch in onResult.
                    ApiRequests.bindMobile(s).sendWithTag(getSelf(), 100, "fcoinToPhoneBill");
                }
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.a2);
        initView();
    }

}
