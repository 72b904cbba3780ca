/*
 * Drives the settings screen for a signed-in user. onCreate binds the rows to one shared click
 * listener, starts a background thread, shows the app version and a stored update status, and
 * reveals a contact line for some non-official channel ids. onResume refreshes the phone-binding
 * row from shared preferences on every return to the screen. The reply tagged 113 compares the
 * server's version code with the installed one, stores the outcome under "versionInfo" and opens
 * an update dialog for a newer build. The update badge is visible exactly when that stored text
 * equals the x2 string.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.UpdateInfo;
import cn.pelderix.meetoftuhao.config.ApiUrls;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.ui.main.PromptDialog;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import com.chat.videochat.R;

import java.io.File;

import org.json.JSONObject;

public class SettingMainActivity extends BaseActivity {
    private TextView cacheSizeText;
    private RelativeLayout aboutLayout;
    private ImageView backButton;
    private RelativeLayout clearCacheLayout;
    private TextView countText;
    private RelativeLayout feedbackLayout;
    private RelativeLayout logoutLayout;
    private RelativeLayout accountLayout;
    private TextView updateBadge;
    private TextView versionText;
    private TextView titleText;
    TextView userIdText;
    private TextView phoneText;
    private ImageView phoneIcon;
    private TextView qqText;
    private View updateItem;
    UpdateInfo updateInfo;
    PromptDialog updateDialog;
    String pendingVersion;
    Boolean phoneBound = false;
    Handler mHandler = new SettingHandler(this);
    /**
     * A Thread can be started only once, so recordDailyLogin, which starts it, must run at most
     * once per activity instance.
     */
    Thread cacheThread = new SettingInfoThread(this);
    View.OnClickListener clickListener = new SettingClickListener(this);
    long lastClickTime;
    int clickCount;

    /**
     * Deletes a file, or a directory's direct children (one level deep) and then the directory
     * itself. Each delete result is ignored, and true is returned in every case, including when
     * the path does not exist.
     */
    @Override
    public boolean deleteFile(String path) {
        File file = new File(path);
        if (!file.exists()) {
            return true;
        }
        if (file.isDirectory()) {
            String[] children = file.list();
            for (int x = 0; x < children.length; x++) {
                new File(file, children[x]).delete();
            }
        }
        file.delete();
        return true;
    }

    void recordDailyLogin() {
        this.phoneText = (TextView) findViewById(R.id.acr);
        this.phoneIcon = (ImageView) findViewById(R.id.acq);
        this.userIdText = (TextView) findViewById(R.id.acg);
        this.updateBadge = (TextView) findViewById(R.id.acj);
        this.accountLayout = (RelativeLayout) findViewById(R.id.aco);
        this.titleText = (TextView) findViewById(io.rong.imkit.R.id.title);
        this.accountLayout.setOnClickListener(this.clickListener);
        this.backButton = (ImageView) findViewById(R.id.ac7);
        this.backButton.setOnClickListener(this.clickListener);
        this.clearCacheLayout = (RelativeLayout) findViewById(R.id.acp);
        this.clearCacheLayout.setOnClickListener(this.clickListener);
        this.feedbackLayout = (RelativeLayout) findViewById(R.id.acn);
        this.feedbackLayout.setOnClickListener(this.clickListener);
        this.aboutLayout = (RelativeLayout) findViewById(R.id.ach);
        this.aboutLayout.setOnClickListener(this.clickListener);
        this.cacheSizeText = (TextView) findViewById(R.id.acl);
        this.countText = (TextView) findViewById(R.id.acm);
        this.updateItem = findViewById(R.id.aci);
        this.updateItem.setOnClickListener(this.clickListener);
        this.cacheThread.start();
        // String.valueOf turns a null version name into the text "null" instead of throwing.
        this.countText.setText(new StringBuilder(String.valueOf(MyApplication.getInstance().getVersionName())).toString());
        this.versionText = (TextView) findViewById(R.id.acs);
        this.logoutLayout = (RelativeLayout) findViewById(R.id.ack);
        this.logoutLayout.setOnClickListener(this.clickListener);
        // The same badge rule runs here at start-up and again in onResult, so both must compare
        // against the same string resource.
        String str = SharedPrefs.getString("versionInfo", "");
        this.versionText.setText(str);
        if (str.equals(getString(R.string.x2))) {
            this.updateBadge.setVisibility(0);
        } else {
            this.updateBadge.setVisibility(8);
        }
        String qqStr = null;
        // Official-channel builds never show this line. Elsewhere, a channel id that fails to
        // parse leaves qqStr null and the view hidden.
        if (!MyApplication.isOfficialChannel()) {
            // Contact info is shown only for certain channel id ranges
            try {
                int v = Integer.parseInt(ApiUrls.channelId);
                // Two pairs of id ranges pick one of two suffixes. For example, 3061060 lies in
                // 3061051 to 3061070 and gets the first, while 3061040 lies in 3061031 to 3061050
                // and gets the second. Ids outside all four ranges show nothing.
                if ((v >= 3061051 && v <= 3061070) || (v >= 3061121 && v <= 3061140)) {
                    qqStr = getString(R.string.wx) + "100000001";
                } else if ((v >= 3061031 && v <= 3061050) || (v >= 3061081 && v <= 3061100)) {
                    qqStr = getString(R.string.wx) + "100000002";
                }
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
            if (!TextUtils.isEmpty(qqStr)) {
                this.qqText = (TextView) findViewById(R.id.acf);
                this.qqText.setVisibility(0);
                this.qqText.setText(qqStr);
            }
        }
        this.titleText.setOnClickListener(new DebugTapListener(this));
    }

    void showUpdateDialog() {
        // Builds a fresh dialog on each call and needs updateInfo already parsed, since its
        // description fills the dialog body.
        this.updateDialog = new PromptDialog(getActivity(), R.style.dn);
        this.updateDialog.contentText.setText(this.updateInfo.getDescription());
        this.updateDialog.titleText.setText(getString(R.string.x5));
        this.updateDialog.confirmButton.setOnClickListener(new LogoutConfirmListener(this));
        this.updateDialog.cancelButton.setOnClickListener(new ClearCacheListener(this));
        this.updateDialog.setOnKeyListener(new BackKeyListener(this));
        this.updateDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calling finish inside onCreate makes the platform skip onStart and onResume, so onResume
        // never touches the unbound views.
        if (MyApplication.currentUser == null) {
            Navigator.startActivityIfLoggedIn(getActivity(), SettingMainActivity.class);
            finish();
            return;
        }
        setContentView(R.layout.h1);
        recordDailyLogin();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a number bound on another screen shows here on return.
        // phoneBound mirrors what the row displays.
        if (!TextUtils.isEmpty(SharedPrefs.getString("bound_phone_number"))) {
            this.phoneBound = true;
            this.phoneText.setText(R.string.wt);
            this.phoneIcon.setImageResource(R.drawable.ta);
            return;
        }
        this.phoneText.setText(R.string.wv);
        this.phoneIcon.setImageResource(R.drawable.tb);
        this.phoneBound = false;
    }

    @Override
    public void onResult(ApiResponse result, int flag) {
        JSONObject jsResult = result.getJson();
        if (flag == 113) {
            dismissLoading();
            if (jsResult.optInt("ret") == 0) {
                this.updateInfo = ResponseParser.parseUpdateInfo(result.getJson());
                LogUtil.Log2("xxx", this.updateInfo.getVersionCode() + "   当前" + MyApplication.getInstance().getVersionCode());
                // For example, a server version code of 12 against an installed 11 stores x2 and
                // opens the dialog, while equal or lower codes store wu. The value is then read
                // back so the label and badge follow the stored text.
                if (Integer.valueOf(this.updateInfo.getVersionCode()).intValue() > MyApplication.getInstance().getVersionCode()) {
                    SharedPrefs.putString("versionInfo", getString(R.string.x2));
                    showUpdateDialog();
                } else {
                    SharedPrefs.putString("versionInfo", getString(R.string.wu));
                }
                String str = SharedPrefs.getString("versionInfo", "");
                this.versionText.setText(str);
                if (str.equals(getString(R.string.x2))) {
                    this.updateBadge.setVisibility(0);
                } else {
                    this.updateBadge.setVisibility(8);
                }
            } else {
                // A non-zero ret shows the server message and leaves the stored status and the
                // badge unchanged.
                showToast(jsResult.optString("msg"));
            }
        }
    }
}
