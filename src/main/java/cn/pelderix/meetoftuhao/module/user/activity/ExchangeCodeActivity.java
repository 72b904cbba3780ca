/*
 * Screen where the user types a redeem code and submits it. Tapping the submit button shows a
 * loading dialog and sends the code with request code 110, unless the field is empty. Tapping the
 * call-off layout just closes the screen. onResult handles only code 110. On ret 0 it copies the
 * returned fcoin balance, VIP level and VIP end time into the shared current user, saves it, shows
 * a toast and finishes; otherwise it shows the server message and stays open.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import app.net.http.ApiResponse;

import org.json.JSONObject;

public class ExchangeCodeActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout calloffLayout;
    private EditText exchangeCodeEdit;
    private Button submitEditBtn;
    private String exchangeCode;

    private void initView() {
        this.calloffLayout = (LinearLayout)this.findViewById(R.id.b09);
        this.exchangeCodeEdit = (EditText)this.findViewById(R.id.b0a);
        this.submitEditBtn = (Button)this.findViewById(R.id.b0_);
        this.calloffLayout.setOnClickListener(this);
        this.submitEditBtn.setOnClickListener(this);
    }

    @Override
    public void onResult(ApiResponse response, int requestCode) {
        JSONObject json = response.getJson();
        if(requestCode == 110) {
            this.dismissDialog();
            // Only a ret of 0 counts as success; any other value leaves the user data untouched.
            if(json.optInt("ret") == 0) {
                // updateLatLng gets null as its first argument and the fcoin value as its second;
                // if the key is missing, optDouble's NaN default is passed.
                MyApplication.updateLatLng(null, Double.valueOf(json.optDouble("fcoin")));
                MyApplication.currentUser.setVipLevel(Integer.valueOf(json.optInt("vip_level")));
                MyApplication.currentUser.setVipEndTime(json.optString("vip_endtime"));
                MyApplication.saveUserData();
                // The server's msg is preferred; the string resource is used when msg is missing
                // or empty.
                if(!TextUtils.isEmpty(json.optString("msg"))) {
                    this.showMessageToast(json.optString("msg"));
                } else {
                    this.showMessageToast(this.getString(R.string.ih));
                }

                this.finish();
            } else {
                this.showMessageToast(json.optString("msg"));
            }
        }

    }

    @Override
    public void onClick(View view) {
        switch(view.getId()) {
            case R.id.b09:
                this.finish();
                break;
            case R.id.b0_:
                // The code is stored as typed, so surrounding spaces are sent and a spaces-only
                // entry passes the emptiness check.
                this.exchangeCode = this.exchangeCodeEdit.getText().toString();
                if(TextUtils.isEmpty(this.exchangeCode)) {
                    this.showMessageToast(this.getString(R.string.ig));
                } else {
                    this.showLoadingWithCancel("subExchangeCode");
                    ApiRequests.redeemVoucher(this.exchangeCode).send(this.getSelf(), 110, "subExchangeCode");
                }
        }

    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.hj);
        this.initView();
    }
}
