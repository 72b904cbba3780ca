/*
 * Lists the dates of one theme, whose id comes from the theme_id extra, in an
 * AppointmentSearchFragment. The list is filtered by a sex value kept in prefs: 2 for
 * allYouxiRadio, 1 for maleRadio, 0 for femaleRadio. A filter panel slides down into view and back
 * up. While it is shown, the back key closes it instead of leaving. onCreate builds the title bar
 * and views first, then loads the fragment with the stored value.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.module.date.adapter.PushListDateAdapter;
import cn.pelderix.meetoftuhao.date.list.AppointmentSearchFragment;
import cn.pelderix.meetoftuhao.ui.main.BottomTabHolder;

import com.chat.videochat.R;

import frame.base.bean.PageList;

public class SameThemeDatesActivity extends BaseActivity {

    private BottomTabHolder utmost;
    private PageList<AppointmentMessage> dateList;
    private PushListDateAdapter dateAdapter;
    private FragmentTransaction fragmentTransaction;
    AppointmentSearchFragment themeFragment;
    RelativeLayout floatPanel;
    private RelativeLayout filterLayout;
    LinearLayout filterContainer;
    private RadioGroup youxiRadiogroup;
    private RadioButton allYouxiRadio;
    private Animation showAnimation;
    private Animation hideAnimation;
    private RadioButton maleRadio;
    private RadioButton femaleRadio;
    /**
     * restoreSexFilter, saveSexFilter and onCreate all use this one prefs key, each with a default
     * of 2.
     */
    String sexPrefKey = "same_theme_dates_sex";
    Handler mHandler = new SameThemeDatesHandler(this);
    private View.OnClickListener itemClickListener = new SameThemeDatesClickListener(this);
    /**
     * True from showFloat until dismissFloat; handleBackKey checks it.
     */
    boolean isFloatShown = false;
    private String themeId;
    private int sexFilter = 2;

    private void initViews() {
        floatPanel = (RelativeLayout) findViewById(R.id.abe);
        filterLayout = (RelativeLayout) findViewById(R.id.abd);
        filterContainer = (LinearLayout) findViewById(R.id.abf);
        youxiRadiogroup = (RadioGroup) findViewById(R.id.abc);
        allYouxiRadio = (RadioButton) findViewById(R.id.ab_);
        maleRadio = (RadioButton) findViewById(R.id.abb);
        femaleRadio = (RadioButton) findViewById(R.id.aba);
        restoreSexFilter();
        filterLayout.setOnClickListener(new SameThemeDatesFloatCloseListener(this));
        // A null listener still makes the container clickable, so taps inside it are consumed and
        // don't reach filterLayout's close listener.
        filterContainer.setOnClickListener(null);
        initAnimations();
    }

    /**
     * 恢复性别筛选选项。
     */
    private void restoreSexFilter() {
        // Any stored value other than 2 or 1, including 0, checks femaleRadio.
        int sex = SharedPrefs.getInt(sexPrefKey, 2);
        if (sex == 2) {
            allYouxiRadio.setChecked(true);
        } else if (sex == 1) {
            maleRadio.setChecked(true);
        } else {
            femaleRadio.setChecked(true);
        }
    }

    private void initAnimations() {
        // Slides from one parent height above down into place over 200 ms. hideAnimation does the
        // reverse in 150 ms and reports to SameThemeDatesAnimationListener.
        showAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -1,
                Animation.RELATIVE_TO_PARENT, 0);
        showAnimation.setDuration(200);
        hideAnimation = new TranslateAnimation(
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, 0,
                Animation.RELATIVE_TO_PARENT, -1);
        hideAnimation.setDuration(150);
        hideAnimation.setAnimationListener(new SameThemeDatesAnimationListener(this));
    }

    /**
     * Clears the flag and swaps the title controls back at once. floatPanel's visibility isn't
     * changed here; only the hide animation starts on the given view.
     */
    public void dismissFloat(View view) {
        isFloatShown = false;
        utmost.titleText.setVisibility(View.GONE);
        utmost.createDateButton.setVisibility(View.VISIBLE);
        view.startAnimation(hideAnimation);
    }

    /**
     * Builds the title bar over R.id.b02, wires its three controls to itemClickListener and then
     * calls initViews, so it must run after setContentView.
     */
    void recordDailyLogin() {
        utmost = new BottomTabHolder(getSelf(),findViewById(R.id.b02));
        utmost.subtitleText.setText(R.string.z1);
        utmost.subtitleText.setVisibility(View.VISIBLE);
        utmost.tabGroup.setVisibility(View.GONE);

        utmost.searchLayout.setVisibility(View.VISIBLE);
        utmost.bottomBar.setVisibility(View.VISIBLE);
        utmost.createDateButton.setVisibility(View.VISIBLE);
        utmost.createDateButton.setImageResource(R.drawable.jk);
        utmost.titleText.setText(R.string.bb);
        utmost.bottomBar.setOnClickListener(itemClickListener);
        utmost.createDateButton.setOnClickListener(itemClickListener);
        utmost.titleText.setOnClickListener(itemClickListener);
        initViews();
    }

    /**
     * Any other checked id, including -1 when none is checked, saves 2. The fragment is not
     * reloaded here.
     */
    public void saveSexFilter() {
        int sex = 2;
        int checkedButtonId = youxiRadiogroup.getCheckedRadioButtonId();
        switch (checkedButtonId) {
            case R.id.aba:
                sex = 0;
                break;
            case R.id.abb:
                sex = 1;
                break;
        }
        SharedPrefs.putInt(sexPrefKey, sex);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.et);

        // A missing extra leaves themeId null, so the keys below become "theme_datenull".
        themeId = getIntent().getStringExtra("theme_id");
        recordDailyLogin();
        loadFragment(SharedPrefs.getInt(sexPrefKey, 2));
    }

    /**
     * Each call builds a fresh PageList and adapter and replaces whatever fragment holds R.id.iu,
     * so calling it again with another sex value restarts the list. The adapter and the fragment
     * share the key "theme_date" plus themeId.
     */
    void loadFragment(int sex) {
        dateList = new PageList<>();
        dateAdapter = new PushListDateAdapter(getSelf(), dateList,
                "theme_date"+themeId);
        themeFragment = new AppointmentSearchFragment(dateAdapter, "theme_date"+themeId, themeId, sex);
        fragmentTransaction = getSupportFragmentManager().beginTransaction();
        fragmentTransaction.replace(R.id.iu, themeFragment);
        fragmentTransaction.commit();
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // While the panel is shown, back only dismisses filterContainer and returns false,
        // skipping the base handling.
        if (isFloatShown) {
            dismissFloat(filterContainer);
            return false;
        } else {
            return super.handleBackKey(keyCode, event);
        }
    }

    void showFloat(View view) {
        isFloatShown = true;
        utmost.titleText.setVisibility(View.VISIBLE);
        utmost.createDateButton.setVisibility(View.GONE);
        // The panel is made visible before the animation starts, so the slide can be seen.
        floatPanel.setVisibility(View.VISIBLE);
        view.startAnimation(showAnimation);
    }
}
