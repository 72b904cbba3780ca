/*
 * Shows the sign-in grid and performs a sign when the grid asks for one. onCreate requests the log
 * list under tag 77, and the reply is appended to signLogs and handed to SignLogAdapter. The
 * adapter also receives SignHandler. On its message, the handler records the chosen log, replaces
 * signDialog, shows it and requests a sign under tag 88. onResult then parses a Sign, fills the
 * dialog through showSign, updates the chosen log, and stores the "sign_day" preference that
 * GainFcionActivity reads.
 */
package cn.pelderix.meetoftuhao.module.find.activity;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import app.prefs.SharedPrefs;

import app.net.http.ApiResponse;
import app.image.ImageLoadTask;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Sign;
import cn.pelderix.meetoftuhao.bean.SignLog;
import cn.pelderix.meetoftuhao.h.e.dialog.CustomDialog;
import cn.pelderix.meetoftuhao.h.e.signlist.SignLogAdapter;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.MyGridView;

import com.chat.videochat.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;

import org.json.JSONObject;

public class SignActivity extends BaseActivity {
    private MyGridView signGrid;
    /**
     * Given to SignLogAdapter at construction and appended to on each tag 77 reply.
     */
    private Vector<SignLog> signLogs = new Vector<SignLog>();
    private SignLogAdapter signAdapter;
    /**
     * Set by SignHandler before the tag 88 request, so it must be non-null when that reply
     * arrives.
     */
    SignLog selectedLog;
    private Sign currentSign;
    CustomDialog signDialog;
    private ImageView backImage;
    /**
     * Stays -1 until SignHandler stores the position taken from the message's arg2.
     */
    int signPosition = -1;
    private Handler handler = new SignHandler(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fq);
        signDialog = new CustomDialog(R.style.dn, this);
        signGrid = (MyGridView) findViewById(R.id.sj);
        // A transparent selector keeps the grid from drawing its own press highlight.
        signGrid.setSelector(new ColorDrawable(Color.TRANSPARENT));
        signAdapter = new SignLogAdapter(getSelf(), handler, signLogs);
        signGrid.setAdapter(signAdapter);
        signGrid.setFocusable(false);
        showLoadingWithCancel("signActivity");
        ApiRequests.fetchOrderList().send(getSelf(), 77);
        backImage = (ImageView) findViewById(R.id.sb);
        backImage.setOnClickListener(new SignClickListener(this));
    }


    /**
     * Covers the same three getCount cases as GainFcionActivity.showSignResult, except that a
     * count of 0 puts the prefix string and the amount into the title instead of the content text.
     */
    protected void showSign(Sign sign) {
        if (sign.getCount() == -1) {
            signDialog.contentText.setVisibility(View.VISIBLE);
            signDialog.contentText.setText((int) sign.getAmount()
                    + getString(R.string.a1j));
            signDialog.titleText.setText(sign.getCode() + "");
            signDialog.titleIcon.setVisibility(View.VISIBLE);
            signDialog.contentIcon.setVisibility(View.GONE);
        } else if (sign.getCount() == 0) {
            signDialog.contentText.setVisibility(View.GONE);
            signDialog.titleText.setText(
                    getString(R.string.x6) + (int) sign.getAmount() + getString(R.string.a1j)
            );
            signDialog.titleIcon.setVisibility(View.VISIBLE);
            signDialog.contentIcon.setVisibility(View.GONE);
        } else {
            signDialog.titleIcon.setVisibility(View.GONE);
            signDialog.contentIcon.setVisibility(View.VISIBLE);
            ImageLoadTask imgTesk = new ImageLoadTask(sign.getName(), null);
            imgTesk.loadInto(signDialog.contentIcon, 300);
            signDialog.contentText.setVisibility(View.GONE);
            signDialog.titleText.setText(sign.getCode() + "");
        }
    }

    @Override
    public void onResult(ApiResponse resp, int id) {
        dismissDialog();
        JSONObject data = resp.getJson();

        int ret = data.optInt("ret");
        // Any non-zero ret shows the message and stops here, for both tags.
        if (ret != 0) {
            showMessageToast("" + data.optString("msg"));
            return;
        }

        if (id == 77 && ret == 0) {
            Vector<SignLog> logs = ResponseParser.parseSignLogs(data);
            // Appends rather than replaces, so the adapter receives every log collected so far.
            signLogs.addAll(logs);
            signAdapter.setLogs(signLogs);
        }

        if (id == 88 && ret == 0) {
            currentSign = ResponseParser.parseSign(data);
            showSign(currentSign);
            // Sets total days to 1 on the log chosen through SignHandler, then notifies the
            // adapter so the grid redraws with that change.
            selectedLog.setTotalDays(1);
            signAdapter.notifyDataSetChanged();
            showMessageToast(getString(R.string.x_));

            if (resp.getJson().optInt("ret") == 0) {
                currentSign = ResponseParser.parseSign(resp.getJson());
                showSign(currentSign);
                signDialog.show();
                if (!MyApplication.userSettings.hasSigned()) {
                    MyApplication.userSettings.setHasSigned(true);
                }
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();
                // Today's date plus the user id is what GainFcionActivity.isNotSignedToday
                // compares against.
                SharedPrefs.putString("sign_day", sdf.format(date) + MyApplication.currentUser.getUserId());
            } else if (resp.getJson().optInt("ret") == 2) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                Calendar calendar = Calendar.getInstance();
                Date date = calendar.getTime();
                SharedPrefs.putString("sign_day", sdf.format(date) + MyApplication.currentUser.getUserId());
            } else {
                showMessageToast(resp.getJson().optString("msg"));
            }
        }
    }

}
