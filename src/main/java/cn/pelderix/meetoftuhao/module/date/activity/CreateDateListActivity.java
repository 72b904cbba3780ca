/*
 * Shows the current user's created dates in a list fragment and carries out the actions its rows
 * trigger. The adapter and fragment share one PageList and the activity's handler, so row events
 * go to the handler, which is expected to set currentDate and call helpers such as publishAgain.
 * Network replies return through onResult and update currentDate or the list in place. Results
 * from another screen (result code 3) patch the current row's reply data, so currentDate must
 * already point at a row before any of these callbacks fire.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.CreateDateList;
import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.date.list.AppointmentPageFragment;
import cn.pelderix.meetoftuhao.module.date.adapter.DateListAdapter;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.date.view.DateTitleBar;
import cn.pelderix.meetoftuhao.module.date.view.RatingDialog;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

import app.net.http.ApiResponse;

import frame.base.bean.PageList;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Screen listing the dates the current user created; list rows post events to the handler, and
 * network results come back through onResult by request code (113, 117, 118).
 */
public class CreateDateListActivity extends BaseActivity {

    private RelativeLayout container;
    private AppointmentPageFragment listFragment;
    private FragmentTransaction transaction;

    private DateTitleBar titleBar;

    private List<String> dateOptions;
    private List<String> typeOptions;
    String[] dateItems;
    String[] typeItems;
    ChoiceDialog pickerDialog;

    CreateDateList currentDate;
    ChoiceDialog2 confirmDialog;
    /**
     * Starts at -1 and is passed to the list fragment when it is created; nothing in this class
     * changes it afterwards.
     */
    private int selectedType = -1;
    RatingDialog actionDialog;

    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm");
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    private PageList<CreateDateList> pageList;
    DateListAdapter adapter;

    /**
     * Holds the last reply returned by another screen; its fields are copied onto currentDate
     * rather than kept as a separate list entry.
     */
    private ReplyMessage replyMessage;
    private Handler mHandler = new CreateDateListHandler(this);

    @Override
    protected void onActivityResult(int i, int i2, Intent intent) {
        super.onActivityResult(i, i2, intent);
        // Only result code 3 is handled, and its extras must carry "replyMessage"; other result
        // codes leave the list untouched.
        if (i2 == 3) {
            Bundle extras = intent.getExtras();
            replyMessage = (ReplyMessage) extras.get("replyMessage");
            if (replyMessage != null) {
                // The row object already in the adapter is changed in place, so
                // notifyDataSetChanged is enough and nothing is fetched again.
                currentDate.setPageNo(1);
                currentDate.setReplyer(replyMessage.getUser());
                currentDate.setCoin(replyMessage.getPrice());
                currentDate.setSortOrder(replyMessage.getType().intValue());
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);

        // Without a logged-in user, control goes to Navigator and this instance finishes before
        // any layout or list is built.
        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(getSelf(), CreateDateListActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.dx);

        // This must run after setContentView because it looks up the title bar and container views
        // in the inflated layout.
        recordDailyLogin();
        pageList = new PageList<>();
        adapter = new DateListAdapter(mHandler, getSelf(), pageList);
        listFragment = new AppointmentPageFragment(adapter, selectedType);
        transaction = getSupportFragmentManager().beginTransaction();
        transaction.add(R.id.fi, listFragment);
        transaction.commit();
    }

    @Override
    public boolean onKeyDown(int i, KeyEvent keyEvent) {
        // Key code 4 is the Back key: the title bar dismisses its own popups first, and the
        // default handling still runs afterwards.
        if (i == 4) {
            titleBar.dismissOnBack();
        }
        return super.onKeyDown(i, keyEvent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The title bar is redrawn with its current dateState on every resume, so a returning user
        // sees any state change made elsewhere.
        titleBar.refresh(titleBar.dateState);
        // The badge shows the unread count only when it is positive; with zero it is hidden
        // completely (8 is GONE) rather than showing 0.
        if (MyApplication.userSettings.getUnreadCount() > 0) {
            titleBar.badgeView.setVisibility(0);
            titleBar.badgeView.setText(MyApplication.userSettings.getUnreadCount() + "");
            return;
        }
        titleBar.badgeView.setVisibility(8);
    }

    void recordDailyLogin() {
        titleBar = new DateTitleBar(getSelf(), findViewById(R.id.j_));
        container = (RelativeLayout) findViewById(R.id.fi);
    }

    protected void initDateOptions() {
        Calendar instance = Calendar.getInstance();
        instance.setTime(new Date());
        if (this.dateOptions == null) {
            this.dateOptions = new ArrayList<>();
        }
        // The list holds this label first, then today and the next 13 days, 15 entries in all; the
        // label is what publishAgain checks for.
        this.dateOptions.add(getString(R.string.g8));
        this.dateOptions.add(this.dateFormat.format(instance.getTime()));
        for (int i = 0; i < 13; i++) {
            // Field 5 is DAY_OF_MONTH; the lenient Calendar rolls past the month end, so the 31st
            // plus one becomes the 1st of the next month.
            instance.set(5, instance.get(5) + 1);
            this.dateOptions.add(this.dateFormat.format(instance.getTime()));
        }
        int size = this.dateOptions.size();
        this.dateItems = this.dateOptions.toArray(new String[size]);
        // The four type labels are built only once, while the date list is appended to on every
        // call.
        if (this.typeItems == null) {
            if (this.typeOptions == null) {
                this.typeOptions = new ArrayList<>();
                this.typeOptions.add(getString(R.string.g5));
                this.typeOptions.add(getString(R.string.g_));
                this.typeOptions.add(getString(R.string.g4));
                this.typeOptions.add(getString(R.string.g7));
            }
            int size2 = this.typeOptions.size();
            this.typeItems = this.typeOptions.toArray(new String[size2]);
        }
    }

    /**
     * Maps the picked type index i to a server type code and a time of day. For a picked day D,
     * i=1 sends D + " 12:00:00" with code 3, i=2 sends " 18:00:00" with code 4, and i=0 or 3 send
     * " 23:59:59" with codes 1 or 5.
     */
    void publishAgain(String str, int i, CreateDateList createDateList) {
        String str2;
        String str3 = " 23:59:59";
        int i2 = 1;
        switch (i) {
            case 0:
                i2 = 1;
                break;
            case 1:
                i2 = 3;
                str3 = " 12:00:00";
                break;
            case 2:
                str3 = " 18:00:00";
                i2 = 4;
                break;
            case 3:
                i2 = 5;
                break;
            default:
                i2 = -1;
                str3 = null;
                break;
        }
        // When the picked text contains the first-option label, the date becomes seven days from
        // now at 23:59:59 with code 2, overriding the type choice.
        if (str.contains(getString(R.string.g8))) {
            Calendar instance = Calendar.getInstance();
            instance.set(5, instance.get(5) + 7);
            str = this.dateFormat.format(instance.getTime());
            i2 = 2;
            str2 = " 23:59:59";
        } else {
            str2 = str3;
        }
        showLoadingWithCancel("publish_again_atm");
        // The reply arrives in onResult with code 118, and the list is then reloaded.
        ApiRequests.updateDateTime(str + str2, i2, createDateList.getDate().getId().longValue()).execute(getSelf(), 118, "publish_again_atm");
    }

    @Override
    public void onResult(ApiResponse apiResponse, int requestCode) {
        // Every handled code first dismisses the loading dialog; a "ret" of 0 means success,
        // otherwise the server's "msg" is shown.
        JSONObject requestObj = apiResponse.getJsonObject();
        if (requestCode == 117) {
            dismissDialog();
            if (requestObj.optInt("ret") == 0) {
                showMessageToast(getString(R.string.mc));
                // Code 117 only sets currentDate's flag to 1 and refreshes the row instead of
                // reloading the list.
                currentDate.setFlag(Integer.valueOf(1));
                adapter.notifyDataSetChanged();
            } else {
                showMessageToast(requestObj.optString("msg"));
            }
        } else if (requestCode == 118) {
            dismissDialog();
            if (requestObj.optInt("ret") == 0) {
                showMessageToast(getString(R.string.fi));
                listFragment.listView.setupAdapter();
            } else {
                showMessageToast(requestObj.optString("msg"));
            }
        } else if (requestCode == 113) {
            dismissDialog();
            if (requestObj.optInt("ret") == 0) {
                showMessageToast(getString(R.string.fp));
                // Code 113 removes currentDate from the adapter's pages, so the list shrinks by
                // one row without a reload.
                adapter.pages.removeItem(currentDate);
                adapter.notifyDataSetChanged();
            } else {
                showMessageToast(requestObj.optString("msg"));
            }
        }
    }

}
