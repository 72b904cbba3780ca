/*
 * VIP renewal screen. On create it requests privilege data with argument 0 (request tag 123), then
 * fills the price list with a VipTagAdapter whose events go to resultHandler, a
 * VipRenewalsHandler. The submit row gets a VipRenewalsCloseListener.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.LinearLayout;
import android.widget.ListView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.PayTag;
import cn.pelderix.meetoftuhao.bean.Vip;
import cn.pelderix.meetoftuhao.bean.VipTag;
import cn.pelderix.meetoftuhao.module.find.activity.GainFcionActivity;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.h.j.vipadapter.VipTagAdapter;

import com.chat.videochat.R;

import org.json.JSONObject;

import app.net.http.ApiResponse;

public class VipRenewalsActivity extends BaseActivity {
    private LinearLayout submitButton;
    private ListView priceList;
    private VipTagAdapter priceAdapter;
    Integer selectedId;
    Vip vipInfo;
    PayTag selectedPayTag;
    VipTag selectedVipTag;
    Boolean loadingFlag;
    Handler resultHandler;

    /**
     * The handler is created in the constructor so it exists before onResult builds the adapter
     * with it.
     */
    public VipRenewalsActivity() {
        this.loadingFlag = false;
        this.resultHandler = new VipRenewalsHandler(this);
    }

    private void bindViews() {
        this.priceList = (ListView) this.findViewById(R.id.aqq);
        this.submitButton = (LinearLayout) this.findViewById(R.id.aqo);
        this.submitButton.setOnClickListener(new VipRenewalsCloseListener(this));
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.d1);
        this.bindViews();
        this.showLoadingDialog("");
        ApiRequests.fetchShowPrivilege(0).send(this.getSelf(), 123);
    }

    @Override
    public void onResult(final ApiResponse response, final int tag) {
        // Closes the loading dialog opened in onCreate before checking the tag, so it closes even
        // for other tags.
        this.dismissDialog();
        if (tag == 123) {
            final JSONObject json = response.getJson();
            if (json.optInt("ret") == 0) {
                this.vipInfo = ResponseParser.parseVip(json);
                this.priceAdapter = new VipTagAdapter(this.getSelf(), this.vipInfo.getTags(), this.resultHandler);
                this.priceList.setAdapter(this.priceAdapter);
                // Called after setAdapter so that GainFcionActivity.setListViewHeight sees the new
                // rows.
                GainFcionActivity.setListViewHeight(this.priceList);
            } else {
                // A non-zero ret shows the server's msg and leaves the list without an adapter.
                this.showMessageToast(response.getValue("msg"));
            }
        }
    }
}
