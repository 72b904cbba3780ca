/*
 * Drives a bottom tab bar. It binds five tab buttons, a radio group and three badge text views
 * from root, and registers itself as click listener on the tabs. A click on a tab that is not
 * selected logs analytics and launches that tab's screen. A click on the selected tab calls the
 * RefreshListener instead. selectedTabId holds the current tab, and selectTab sets it together
 * with the group check.
 */
package cn.pelderix.meetoftuhao.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.live.LiveActivity;
import cn.pelderix.meetoftuhao.module.base.activity.HomeActivity;
import cn.pelderix.meetoftuhao.module.freshfeel.activity.NearbyActivity;
import cn.pelderix.meetoftuhao.module.message.activity.NewsActivity;
import cn.pelderix.meetoftuhao.module.user.activity.MineActivity;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import frame.analytics.MicrospotEvents;
import frame.base.ContextNavigator;

import com.chat.videochat.R;

public class DateSwitchController extends ContextNavigator {

	public TextView newsBadge;
	public TextView homeBadge;
	public TextView unreadBadge;
	public RadioButton cityTab;
	public RadioButton liveTab;
	public RadioButton newsTab;
	public RadioButton homeTab;
	public RadioButton mineTab;
	public RadioGroup tabGroup;

	public View root;
	/**
	 * -1 matches no generated view id, so the first click on any tab launches its screen.
	 */
	public int selectedTabId = -1;

	public DateSwitchController(Context context, View root) {
		super(context);
		this.root = root;
		bindViews();
	}

	/**
	 * Checks the tab in the group and records it, so a later click on this tab counts as a
	 * reselect and does not relaunch.
	 */
	public void selectTab(RadioButton tab) {
		tabGroup.check(tab.getId());
		selectedTabId = tab.getId();
	}

	void bindViews() {
		tabGroup = (RadioGroup) root.findViewById(R.id.zq);
		cityTab = (RadioButton)root.findViewById(R.id.zm);
		liveTab = (RadioButton) root.findViewById(R.id.zi);
		newsTab = (RadioButton) root.findViewById(R.id.zj);
		homeTab = (RadioButton) root.findViewById(R.id.zk);
		mineTab = (RadioButton) root.findViewById(R.id.zl);
		unreadBadge = (TextView) root.findViewById(R.id.zo);
		newsBadge = (TextView) root.findViewById(R.id.zn);
		homeBadge = (TextView) root.findViewById(R.id.zp);

		// Only the five tabs get this listener; the badges and the group do not.
		cityTab.setOnClickListener(this);
		liveTab.setOnClickListener(this);
		newsTab.setOnClickListener(this);
		homeTab.setOnClickListener(this);
		mineTab.setOnClickListener(this);
	}

    public void updateLiveTabVisibility(){
        // GONE also removes the tab's space, so the remaining tabs share the bar.
        if(MyApplication.hasVipLevel()){
            liveTab.setVisibility(View.VISIBLE);
        }else{
            liveTab.setVisibility(View.GONE);
        }
    }

	@Override
	public void onClick(View v) {
		// A reselect returns before any logging or navigation; with no listener it does nothing.
		if (selectedTabId == v.getId()) {
			if (listener != null)
				listener.onTabReselected();
			return;
		}
		// Each branch records the clicked id before launching, so a second click on the same tab
		// reaches the reselect path above.
		if (v.getId() == R.id.zi) {
			LogUtil.Log2("main_bottom_btn1", "main_bottom_btn1");
			selectedTabId = v.getId();
			MicrospotEvents.trackEnterDate();
			startActivityNewTask(LiveActivity.class);
		} else if (v.getId() == R.id.zj) {
			selectedTabId = v.getId();
			MobclickAgentUtil.reportSearchEvent();
			MicrospotEvents.trackEnterMailBox();
			LogUtil.Log2("main_bottom_btn2", "main_bottom_btn2");
			// The flag is cleared before launching, so the clear-top start happens once per time
			// it is set. Example: with the flag true, the first news click clears it and uses
			// startActivityClearTop; a later news click from another tab uses
			// startActivityNewTask.
			if (SharedPrefs.getBoolean("News_clear")) {
				SharedPrefs.putBoolean("News_clear", false);
				startActivityClearTop(NewsActivity.class);
			} else {
				startActivityNewTask(NewsActivity.class);
			}
		} else if (v.getId() == R.id.zk) {
			selectedTabId = v.getId();
			MicrospotEvents.trackEnterFind();
			LogUtil.Log2("main_bottom_btn3", "main_bottom_btn3");
			startActivityNewTask(HomeActivity.class);
		} else if (v.getId() == R.id.zl) {
			LogUtil.Log2("main_bottom_btn4", "main_bottom_btn4");
			selectedTabId = v.getId();
			startActivityNewTask(MineActivity.class);
		} else if(v.getId() == R.id.zm) {
			LogUtil.Log2("同城", "main_bottom_city_btn");
			selectedTabId = v.getId();
			MicrospotEvents.trackEnterCity();
			startActivityNewTask(NearbyActivity.class);
		}
	}

	/**
	 * Package-private and null until setListener is called; onClick checks it for null.
	 */
	RefreshListener listener;

	public void setListener(RefreshListener listener) {
	    this.listener = listener;
    }

	public interface RefreshListener{
	    void onTabReselected();
    }
}
