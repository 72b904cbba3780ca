/*
 * Hosts a UserListFragment of AppointmentInfo entries, backed by a DateAdapter and a
 * ReplyDateHandler. A DateTitleBar is refreshed on each resume and closed on back. Without a
 * logged-in user, onCreate hands off to the login-aware navigator and finishes before any layout
 * is set. Reply actions go through confirmReply, which uses the action code as the request token.
 * onResult maps each token from 112 to 119 onto a change to the shared appointment field, such as
 * status, count, rating, duration or removal, then redraws the list. Failures show the server's
 * msg.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentInfo;
import cn.pelderix.meetoftuhao.date.list.UserListFragment;
import cn.pelderix.meetoftuhao.module.date.adapter.DateAdapter;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.date.view.DateTitleBar;
import cn.pelderix.meetoftuhao.module.date.view.RatingDialog;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

import frame.base.bean.PageList;

import org.json.JSONObject;

import app.net.http.ApiResponse;

import android.support.v4.app.FragmentTransaction;

public class ReplyDateListActivity extends BaseActivity {
    private UserListFragment listFragment;
    private FragmentTransaction transaction;

    /**
     * listType is not changed here and reaches the fragment as -1.
     */
    private int listType = -1;

    private PageList<AppointmentInfo> appointmentList;
    private DateAdapter adapter;
    /**
     * As a field initializer it exists before onCreate passes it to the adapter.
     */
    private Handler mHandler = new ReplyDateHandler(this);

    private DateTitleBar titleBar;

    private RelativeLayout containerLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // In this branch no layout, adapter or fragment is created.
        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(getSelf(), ReplyDateListActivity.class);
            finish();
        } else {
            setContentView(R.layout.ea);

            initViews();

            appointmentList = new PageList<>();
            adapter = new DateAdapter(mHandler, getSelf(), appointmentList);

            listFragment = new UserListFragment(adapter, listType);

            transaction = getSupportFragmentManager().beginTransaction();
            // The fragment is added, not swapped in, to container a_w, the same view initViews
            // keeps as containerLayout.
            transaction.add(R.id.a_w, listFragment);
            transaction.commit();
        }

    }

    void initViews() {
        titleBar = new DateTitleBar(getSelf(), findViewById(R.id.j_));

        containerLayout = (RelativeLayout) findViewById(R.id.a_w);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes the title bar, then still falls through to the default key handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            titleBar.close();
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshing with the bar's own current mode redraws it in the state it already had.
        titleBar.refresh(titleBar.mode);
    }

    @Override
    public void onResult(ApiResponse response, int token) {
        JSONObject json = response.getJson();
        // Results are matched by token only, and every branch acts on the appointment field, so it
        // must hold the item acted on before the request is sent.
        if (token == 112) {
            handleDeleteResult(json);
        } else if (token == 113) {
            handleRemoveResult(json);
        } else if (token == 114) {
            handleRatingResult(json);
        } else if (token == 115) {
            handleUpdateResult(json);
        } else if (token == 116) {
            handleTopResult(json);
        } else if (token == 117) {
            dismissDialog();
            int ret = json.optInt("ret");
            if (ret == 0) {
                showMessageToast(getString(R.string.mc));
                // Token 117 sets the count to 1; token 119 below sets status 3, and token 118
                // reports an event and sets status 9.
                appointment.setCount(1);
                adapter.notifyDataSetChanged();
            } else {
                showMessageToast(json.optString("msg"));
            }
        } else if (token == 119) {
            dismissDialog();
            int ret = json.optInt("ret");
            if (ret == 0) {
                appointment.setStatus(3);
                adapter.notifyDataSetChanged();
            } else {
                showMessageToast(json.optString("msg"));
            }

        } else if (token == 118) {
            dismissDialog();
            int ret = json.optInt("ret");
            if (ret == 0) {
                MobclickAgentUtil.reportEvent2142();
                appointment.setStatus(9);
                adapter.notifyDataSetChanged();

            } else {
                showMessageToast(json.optString("msg"));
            }
        }
    }

    void handleRemoveResult(JSONObject json) {
        dismissDialog();
        int ret = json.optInt("ret");
        String msg = json.optString("msg");
        if (ret == 0) {
            showMessageToast(getString(R.string.m1));
            // Unlike the other results, this drops the entry from the adapter's list instead of
            // changing a field on it.
            adapter.getPages().removeItem(appointment);
            adapter.notifyDataSetChanged();
        } else {
            showMessageToast(msg);
        }
    }

    void handleDeleteResult(JSONObject json) {
        dismissDialog();
        int ret = json.optInt("ret");
        String msg = json.optString("msg");
        if (ret == 0) {
            showMessageToast(getString(R.string.mb));
            appointment.setStatus(5);
            // Besides status 5, the parent message's reply count drops by one, e.g. 4 becomes 3.
            appointment.getMessage().setReplyCount(appointment.getMessage().getReplyCount() - 1);
            adapter.notifyDataSetChanged();
        } else {
            showMessageToast(msg);
        }
    }

    void handleUpdateResult(JSONObject json) {
        dismissDialog();
        int ret = json.optInt("ret");
        String msg = json.optString("msg");
        if (ret == 0) {
            showMessageToast(getString(R.string.me));
            appointment.setStatus(3);
            adapter.notifyDataSetChanged();
        } else {
            showMessageToast(msg);
        }
    }

    void handleTopResult(JSONObject json) {
        dismissDialog();
        dismissDialog();
        int ret = json.optInt("ret");
        String msg = json.optString("msg");
        if (ret == 0) {
            showMessageToast(getString(R.string.m0));
            // The rating grows by extraRating, e.g. 10 plus 5 gives 15. Duration takes is_top from
            // the response, and optInt makes it 0 when absent.
            appointment.setRating(appointment.getRating() + extraRating);
            appointment.setDuration(json.optInt("is_top"));
            adapter.notifyDataSetChanged();
        } else {
            showMessageToast(msg);
        }
    }

    void handleRatingResult(JSONObject json) {
        dismissDialog();
        int ret = json.optInt("ret");
        String msg = json.optString("msg");
        if (ret == 0) {
            showMessageToast(getString(R.string.mb));
            appointment.setStatus(7);
            // Status becomes 7 and the rating is halved, e.g. 8.0 becomes 4.0.
            appointment.setRating(appointment.getRating() / 2.0);
            adapter.notifyDataSetChanged();
        } else {
            showMessageToast(msg);
        }
    }

    /**
     * The entry the current request acts on; each result branch in onResult reads it.
     */
    AppointmentInfo appointment;
    RatingDialog ratingDialog;
    private double extraRating;

    ChoiceDialog2 choiceDialog;

    protected void confirmReply(String message, int id, int type) {
        // The same tag "confirm_jm" names both the loading dialog and the request.
        showLoadingWithCancel("confirm_jm");
        // type becomes the response token, so it must be one of the codes handled in
        // onResult.
        ApiRequests.replyOperation(message, id).send(getSelf(), type, "confirm_jm");
    }

}
