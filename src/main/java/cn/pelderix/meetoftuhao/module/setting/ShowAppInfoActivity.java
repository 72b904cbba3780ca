/*
 * Shows the channel id and lets the user pick a location choice from thirteen radio buttons, saved
 * as an int from 0 to 12 under the "TestLocationTag" preference. onCreate binds the views and
 * attaches the checked-change listener first, then selects the button matching the stored value.
 * Two more rows open confirmation dialogs that lead to a logout-and-restart or a plain restart
 * through separate listeners. The dialog texts recommend these after changing the location choice.
 */
package cn.pelderix.meetoftuhao.module.setting;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.config.ApiUrls;

import app.prefs.SharedPrefs;

import com.chat.videochat.R;

public class ShowAppInfoActivity extends BaseActivity implements View.OnClickListener, RadioGroup.OnCheckedChangeListener {
    private LinearLayout backLayout;
    private TextView versionText;
    private RadioGroup locationGroup;
    private TextView restartText;
    private TextView logoutText;

    private void initView() {
        this.backLayout = (LinearLayout) findViewById(R.id.acu);
        this.versionText = (TextView) findViewById(R.id.acv);
        this.locationGroup = (RadioGroup) findViewById(R.id.ad5);
        this.restartText = (TextView) findViewById(R.id.ada);
        this.logoutText = (TextView) findViewById(R.id.ad_);
        this.versionText.setText("" + ApiUrls.channelId);
        this.backLayout.setOnClickListener(this);
        this.restartText.setOnClickListener(this);
        this.logoutText.setOnClickListener(this);
        this.locationGroup.setOnCheckedChangeListener(this);
    }

    /**
     * Maps the stored int to its radio button. This switch and onCheckedChanged are inverses, so a
     * new choice needs a case in both.
     */
    private void restoreLocationChoice() {
        // getInt defaults to 0 when nothing is stored, and 0 or any value outside 1 to 12 lands in
        // the default branch that selects ad0.
        switch (SharedPrefs.getInt("TestLocationTag", 0)) {
            case 1:
                locationGroup.check(R.id.acx);
                break;
            case 2:
                locationGroup.check(R.id.ad6);
                break;
            case 3:
                locationGroup.check(R.id.ad1);
                break;
            case 4:
                locationGroup.check(R.id.ad7);
                break;
            case 5:
                locationGroup.check(R.id.ad8);
                break;
            case 6:
                locationGroup.check(R.id.acy);
                break;
            case 7:
                locationGroup.check(R.id.ad2);
                break;
            case 8:
                locationGroup.check(R.id.ad4);
                break;
            case 9:
                locationGroup.check(R.id.ad9);
                break;
            case 10:
                locationGroup.check(R.id.acw);
                break;
            case 11:
                locationGroup.check(R.id.ad3);
                break;
            case 12:
                locationGroup.check(R.id.acz);
                break;
            default:
                locationGroup.check(R.id.ad0);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            case R.id.acw:
                SharedPrefs.putInt("TestLocationTag", 10);
                break;
            case R.id.acx:
                SharedPrefs.putInt("TestLocationTag", 1);
                break;
            case R.id.acy:
                SharedPrefs.putInt("TestLocationTag", 6);
                break;
            case R.id.acz:
                SharedPrefs.putInt("TestLocationTag", 12);
                break;
            case R.id.ad0:
                SharedPrefs.putInt("TestLocationTag", 0);
                break;
            case R.id.ad1:
                SharedPrefs.putInt("TestLocationTag", 3);
                break;
            case R.id.ad2:
                SharedPrefs.putInt("TestLocationTag", 7);
                break;
            case R.id.ad3:
                SharedPrefs.putInt("TestLocationTag", 11);
                break;
            case R.id.ad4:
                SharedPrefs.putInt("TestLocationTag", 8);
                break;
            case R.id.ad6:
                SharedPrefs.putInt("TestLocationTag", 2);
                break;
            case R.id.ad7:
                SharedPrefs.putInt("TestLocationTag", 4);
                break;
            case R.id.ad8:
                SharedPrefs.putInt("TestLocationTag", 5);
                break;
            case R.id.ad9:
                SharedPrefs.putInt("TestLocationTag", 9);
                break;
            default:
                SharedPrefs.putInt("TestLocationTag", 0);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.acu:
                finish();
                return;
            case R.id.ad_:
                // Both confirmation dialogs have a negative button that does nothing. Only the
                // positive button runs its listener, which receives this activity.
                new AlertDialog.Builder(this).setTitle("注销当前账号").setMessage("确认注销当前账号吗？执行此操作将清除当前用户信息，并重启应用。建议在切换定位开关后执行此操作。").setNegativeButton("取消", null).setPositiveButton("确定", new LogoutRestartListener(this)).show();
                return;
            case R.id.ada:
                new AlertDialog.Builder(this).setTitle("重新启动").setMessage("确认重启应用吗？建议在切换定位开关后执行此操作。").setNegativeButton("取消", null).setPositiveButton("确定", new RestartAppListener(this)).show();
                return;
            default:
                return;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.h3);
        initView();
        // restoreLocationChoice runs after the listener is attached, so when check changes the
        // selection, the chosen value is written straight back. A stored 15, for example, selects
        // ad0 and is rewritten as 0.
        restoreLocationChoice();
    }
}
