/*
 * Home screen that requires a logged-in user. onCreate sends a null currentUser through Navigator
 * and finishes before any view exists; otherwise it builds the tab views and the
 * DateSwitchController, requests the app version for the android platform and initialises
 * ChatCacheHelper. Each onResume refreshes the tab bar, reports an analytics event, posts message
 * 7 to mHandler and calls openAppSettings, which swaps the content area between ChatCacheHelper's
 * fragment and HomeFragment. The version reply in onResult stores an update hint in SharedPrefs
 * and shows an update prompt when the server's version code is newer.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.UpdateInfo;
import cn.pelderix.meetoftuhao.common.base.tools.ChatCacheHelper;
import cn.pelderix.meetoftuhao.home.fragment.HomeFragment;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.ui.main.DateSwitchController;
import cn.pelderix.meetoftuhao.ui.main.PromptDialog;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;
import com.umeng.analytics.MobclickAgent;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import app.net.http.ApiResponse;

import org.json.JSONObject;

public class HomeActivity extends BaseWithRedActivity implements HomeFragment.OnHomeTabSelectedListener {
   private RelativeLayout secondTab;
    private RelativeLayout contentLayout;
    private LinearLayout firstTab;

    UpdateInfo updateInfo;
    PromptDialog updateDialog;

    /**
     * 0 before anything is shown, 1 while HomeFragment is in place, 2 while ChatCacheHelper's
     * fragment is bound; openAppSettings only rebuilds the content when the state changes.
     */
    private int fragmentState = 0;

    private void initViews() {
        contentLayout = (RelativeLayout) findViewById(R.id.aut);
        firstTab = (LinearLayout) findViewById(R.id.aur);
        secondTab = (RelativeLayout) findViewById(R.id.aus);

        firstTab.setOnClickListener(tabClickListener);
        secondTab.setOnClickListener(tabClickListener);

        binding = new DateSwitchController(getSelf(), findViewById(R.id.ari));
    }

    @Override
    public void onTabSelected(int homeTabType) {
        // Only 1 and -1 to -3 are handled; any other value is ignored.
        switch (homeTabType) {

            case 1:
                onDefaultTabSelected();
                break;
            case -1:
                MobclickAgent.onEvent(getSelf(), "faxian_xinxiangan_01");
                break;
            case -2:
                MobclickAgent.onEvent(getSelf(), "faxian_tongchengquan_01");
                break;
            case -3:
                MobclickAgent.onEvent(getSelf(), "faxian_huatitupian_01");
                break;
        }

    }

    /**
     * HomeFragment's feed has loaded on its default tab; unlike the other tabs no event is
     * reported for it.
     */
    void onDefaultTabSelected() {
    }

    @Override
    public void recordDailyLogin() {
        LogUtil.logWithTag("tag", "reNews");
        // Message 7 goes to whatever mHandler holds at the time, so a handler set through
        // setHandler receives it.
        mHandler.obtainMessage(7).sendToTarget();
    }
    public void openAppSettings() {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        // Example: the first resume with caching disabled moves 0 to 1 and commits HomeFragment; a
        // later resume still disabled finds state 1 and leaves the fragment alone.
        if(ChatCacheHelper.isEnabled()){
            if (fragmentState == 0 || fragmentState == 1) {
                contentLayout.setVisibility(View.GONE);
                // The transaction is handed to ChatCacheHelper.bindFragment and is not committed
                // in this method.
                ChatCacheHelper.bindFragment(transaction);
            }
            fragmentState = 2;
        }

        else {

            if (fragmentState == 0 || fragmentState == 2) {
                contentLayout.setVisibility(View.VISIBLE);
                transaction.replace(R.id.arh, HomeFragment.newInstance(0));
                transaction.commit();
            }
            fragmentState = 1;
        }

    }
    /**
     * Field initialisers run before onCreate, so the handler and listeners exist before initViews
     * attaches tabClickListener.
     */
    private   Handler mHandler = new HomeHandler(this);

    private  View.OnClickListener tabClickListener = new HomeClickListener(this);

    private  ViewPager.OnPageChangeListener pageChangeListener = new HomePageChangeListener(this);


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Returning before setContentView means initViews never runs and binding is never set for
        // this instance.
        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(getSelf(), HomeActivity.class);
            finish();
            return;
        }

        setContentView(R.layout.dh);
        initViews();
        // Request code 112 is matched in onResult.
        ApiRequests.fetchAppVersion("android").send(getSelf(), 112, "updateVersions");
        ChatCacheHelper.init(getSelf());

      }

    @Override
    protected void onResume() {
        super.onResume();
        binding.updateLiveTabVisibility();
        MobclickAgent.onEvent(getSelf(), "faxian_01");
        DateSwitchController dateSwitchController = binding;
        dateSwitchController.selectTab(dateSwitchController.homeTab);
        recordDailyLogin();

        openAppSettings();

    }



    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
    }

    @Override
    public void onResult(ApiResponse response, int requestCode) {
        super.onResult(response, requestCode);
        JSONObject result = response.getJson();
        switch (requestCode) {
            case 112:
                // ret 0 marks success; any other value leaves updateInfo and versionInfo
                // unchanged.
                if (result.optInt("ret") == 0) {
                    updateInfo = ResponseParser.parseUpdateInfo(response
                             .getJson());
                    // Integer.valueOf throws NumberFormatException on a non-numeric version code.
                    // Example: server 12 against installed 11 stores R.string.x2 and shows the
                    // prompt; server 11 stores R.string.wu.
                    int versionCode = Integer.valueOf(updateInfo.getVersionCode());
                    if (versionCode > MyApplication.getInstance()
                            .getVersionCode()) {
                        SharedPrefs.putString("versionInfo",
                                 getString(R.string.x2));
                        registerRedPointReceiver();

                    } else {
                        SharedPrefs.putString("versionInfo",
                                 getString(R.string.wu));
                    }

                }
                break;


        }

    }

    void registerRedPointReceiver() {
          updateDialog = new PromptDialog(getSelf(),
                R.style.dn);
        // updateInfo must already be parsed; the dialog title is the server's description text.
        updateDialog.titleText.setText(updateInfo.getDescription());
        updateDialog.contentText.setText(getString(R.string.x5));
        updateDialog.confirmButton
                .setOnClickListener(new HomeExitClickListener(this));
        updateDialog.cancelButton
                .setOnClickListener(new HomeConfirmClickListener(this));
        updateDialog.setOnKeyListener(new HomeKeyListener(this));
        updateDialog.show();
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        handleBackPress();
        return true;
    }


    @Override
    public void onConfigRefreshed() {

    }

    public void setHandler(Handler mHandler) {
        // Replaces the handler and immediately posts message 7 to the new one.
        this.mHandler = mHandler;
        recordDailyLogin();
    }
}
