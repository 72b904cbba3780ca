/*
 * Profile tab screen showing the signed-in user's avatar, ID, coin balance and entry points, with
 * badges for unread activity. onCreate either redirects when no user is signed in, or inflates the
 * layout and lets openAppSettings bind views and apply server-config visibility. onResume
 * refreshes everything from MyApplication's globals and requests the wallet. Reply 111 to that
 * request updates the stored balance and redraws it. Every entry shares the single
 * MineClickListener for its taps.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseWithRedActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.ui.main.DateSwitchController;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;
import com.umeng.analytics.MobclickAgent;

import app.net.http.ApiResponse;
import app.image.ImageLoadTask;

import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

public class MineActivity extends BaseWithRedActivity {
	private RelativeLayout photoLayout;
	private RelativeLayout settingsLayout;
	private RelativeLayout orderLayout;
	private RelativeLayout walletLayout;
	private RelativeLayout serviceLayout;
	private TextView idText;
	private ImageView signImage;
	private RelativeLayout signLayout;
	private ImageView avatarView;
	/**
	 * Groups thousands with commas and drops decimals; for example 12345 shows as 12,345.
	 */
	Format moneyFormat = new DecimalFormat("#,##0");
	private TextView moneyText;
    private RelativeLayout inviteLayout;
    private RelativeLayout adLayout;
    private RelativeLayout vipLayout;
    private RelativeLayout shopLayout;
    private RelativeLayout levelLayout;
	/**
	 * 0 when the layout was built and 1 when onCreate redirected and finished; onDestroy checks
	 * it.
	 */
	private int launchState;
	View.OnClickListener clickListener = new MineClickListener(this);
	private TextView messageBadgeText;
    private TextView noticeBadgeText;
    private TextView followBadgeText;
    private TextView unreadText;
 
    /**
     * Builds today's yyyy-MM-dd date joined directly to the user id (for user 42, the date
     * followed by 42) and compares it with the sign_day preference. A match means no sign-in is
     * left for today. With no current user it returns false.
     */
    private Boolean canSignToday() {
		String dateString;
		if (MyApplication.currentUser != null) {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
			dateString = f.format(new Date()) + MyApplication.currentUser.getUserId();
			if (dateString.equals(SharedPrefs.getString("sign_day")))
				return false;
			else
				return true;
		}
		return false;
    }
    
    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // The back key is always consumed here, after handleBackPress has run.
        handleBackPress();
        return true;
    }

    @Override
    public void recordDailyLogin(){
        // Only the message badge shows a number; the other badges just toggle visibility.
        if(MyApplication.userSettings.getMessageCount() > 0){
            messageBadgeText.setVisibility(View.VISIBLE);
            messageBadgeText.setText(MyApplication.userSettings.getMessageCount()+"");
        } else {
            messageBadgeText.setVisibility(View.GONE);
        }
        // Notices and replies share one badge, shown when their sum is positive.
        if (MyApplication.userSettings.getNoticeCount() + MyApplication.userSettings.getReplyCount() > 0) {
            noticeBadgeText.setVisibility(View.VISIBLE);
        } else {
            noticeBadgeText.setVisibility(View.GONE);
        }
        if (MyApplication.userSettings.hasNewFollower()) {
            followBadgeText.setVisibility(View.VISIBLE);
        } else {
            followBadgeText.setVisibility(View.GONE);
        }
        // unreadText stays visible until userSettings reports everything read.
        if (MyApplication.userSettings.isAllRead()) {
            unreadText.setVisibility(View.GONE);
        } else {
            unreadText.setVisibility(View.VISIBLE);
        }
    };
    
	void openAppSettings() {
	    followBadgeText = (TextView) findViewById(R.id.akv);
        messageBadgeText = (TextView) findViewById(R.id.akr);
        noticeBadgeText = (TextView) findViewById(R.id.al0);
        unreadText = (TextView) findViewById(R.id.aku);
	    
		moneyText = (TextView) findViewById(R.id.aks);

        // binding is the tab controller that onResume uses to refresh the live tab and select the
        // mine tab.
        binding = new DateSwitchController(getThisActivity(), findViewById(R.id.ari));
		
		photoLayout = (RelativeLayout) findViewById(R.id.akt);
		photoLayout.setOnClickListener(clickListener);

		settingsLayout = (RelativeLayout) findViewById(R.id.akp);
		settingsLayout.setOnClickListener(clickListener);
		
		orderLayout = (RelativeLayout) findViewById(R.id.aky);
		orderLayout.setOnClickListener(clickListener);

		walletLayout = (RelativeLayout) findViewById(R.id.al1);
		walletLayout.setOnClickListener(clickListener);

		idText = (TextView) findViewById(R.id.al4);
		avatarView = (ImageView) findViewById(R.id.akw);

		signLayout = (RelativeLayout) findViewById(R.id.ako);
		signLayout.setOnClickListener(clickListener);

		levelLayout = (RelativeLayout) findViewById(R.id.al3);
        levelLayout.setOnClickListener(clickListener);
        
        inviteLayout = (RelativeLayout) findViewById(R.id.akx);
        inviteLayout.setOnClickListener(clickListener);
        
        vipLayout = (RelativeLayout) findViewById(R.id.akn);
        vipLayout.setOnClickListener(clickListener);
        
        shopLayout = (RelativeLayout) findViewById(R.id.al6);
        shopLayout.setOnClickListener(clickListener);

		serviceLayout = (RelativeLayout) findViewById(R.id.akz);
		serviceLayout.setOnClickListener(clickListener);
		
		signImage = (ImageView) findViewById(R.id.al2);
		signImage.setOnClickListener(clickListener);

		adLayout = (RelativeLayout)findViewById(R.id.akq);
		adLayout.setOnClickListener(clickListener);
		
		// A restricted config hides five entries. When userDataConfig is null this check hides
		// nothing.
		if(MyApplication.userDataConfig!=null&&MyApplication.userDataConfig.isRestricted()){
			serviceLayout.setVisibility(View.GONE);
			shopLayout.setVisibility(View.GONE);
			vipLayout.setVisibility(View.GONE);
			photoLayout.setVisibility(View.GONE);
			levelLayout.setVisibility(View.GONE);
		}
		
		// The VIP and service entries end hidden in every case, whatever the check above decided.
		vipLayout.setVisibility(View.GONE);
		serviceLayout.setVisibility(View.GONE);
		
		// The ad entry appears only when adSwitch equals 1; a null config hides it.
		if(MyApplication.userDataConfig!=null&&MyApplication.userDataConfig.getAdSwitch()==1) {
			adLayout.setVisibility(View.VISIBLE);
		} else {
			adLayout.setVisibility(View.GONE);
		}
		
		signLayout.setVisibility((MyApplication.isDataConfigDisabled() ? View.GONE : View.VISIBLE));
		
		
		// This only ever sets VISIBLE. With levels enabled it shows the entry for modes 0 and 2,
		// and for mode 1 only for VIP users, even after a restricted config has hidden it.
		if(MyApplication.userDataConfig.isLevelEnabled()){
    		if(MyApplication.userDataConfig.getLevelShowMode()==0
    				||(MyApplication.userDataConfig.getLevelShowMode()==1 && MyApplication.hasVipLevel())
    				||(MyApplication.userDataConfig.getLevelShowMode()==2)){
    			levelLayout.setVisibility(View.VISIBLE);
    		}
    	}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The notice count is cleared before anything else, so notices alone no longer light the
		// shared notice and reply badge.
		MyApplication.userSettings.setNoticeCount(0);
		LogUtil.Log2("onCreate", "onCreate");
		// Without a signed-in user, the screen hands off to Navigator, sets launchState to 1 and
		// finishes without binding views.
		if (MyApplication.currentUser == null) {
			Navigator.startActivityIfLoggedIn(getThisActivity(), MineActivity.class);
			launchState = 1;
			finish();
		} else {
			setContentView(R.layout.hq);
			launchState = 0;
			openAppSettings();
		}
	}
	
	@Override
	protected void onDestroy() {
		LogUtil.Log2("onDestroy", "onDestroy");
		// mine_isFirstLaunch defaults to true here and is cleared only after a launch that built
		// the layout.
		if(SharedPrefs.getBoolean("mine_isFirstLaunch", true) && launchState==0){
			SharedPrefs.putBoolean("mine_isFirstLaunch", false);
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		LogUtil.Log2("onResume", "onResume");
		super.onResume();
		// Level visibility is rechecked on each resume with the same rule as openAppSettings,
		// which can only show the entry.
		binding.updateLiveTabVisibility();
		if(MyApplication.userDataConfig.isLevelEnabled()){
    		if(MyApplication.userDataConfig.getLevelShowMode()==0
    				||(MyApplication.userDataConfig.getLevelShowMode()==1 && MyApplication.hasVipLevel())
    				||(MyApplication.userDataConfig.getLevelShowMode()==2)){
    			levelLayout.setVisibility(View.VISIBLE);
    		}
    	}
		MobclickAgent.onEvent(getThisActivity(), "wo_zhuye_01");
		binding.selectTab(binding.mineTab);
		if (MyApplication.currentUser != null) {
		    LogUtil.Log2("xxx", MyApplication.currentUser.getHeadUrl());
		    new ImageLoadTask(MyApplication.currentUser.getHeadUrl(),"photo").load(avatarView, R.drawable.q5, 200);
			idText.setText("ID:" + MyApplication.currentUser.getUserId());
			// Balances above 1,000,000 are capped in the display. For example, 2,500,000 shows as
			// 1,000,000+ and 999,999 as 999,999.
			if (MyApplication.currentUser.getCoins() > 1000000)
				moneyText.setText(moneyFormat.format(1000000) + "+");
			else
				moneyText.setText("" + moneyFormat.format(MyApplication.currentUser.getCoins()));

			// One drawable marks that a sign-in is still possible today and the other marks that
			// it is done.
			signImage.setImageResource(canSignToday() ? R.drawable.qg : R.drawable.qh);
		}
		recordDailyLogin();
		// The wallet reply comes back as handler 111 and redraws the balance.
		ApiRequests.fetchWalletInfo().send(getThisActivity(), 111, "refreshMoney");
	}

	@Override
	protected void onStart() {
		LogUtil.Log2("onStart", "onStart");
		super.onStart();
	}

	@Override
	public void onResult(ApiResponse result, int handlerId) {
        // The base class handles the reply before this screen's own cases.
        super.onResult(result, handlerId);
        JSONObject json = result.getJson();
        switch (handlerId) {
        case 111: // 更新金钱钻石数量
            if (json.optInt("ret") == 0) {
                Double coin = json.optDouble("coin");
                Double fcoin = json.optDouble("fcoin");
                Double stamp = json.optDouble("stamp");
                if (fcoin != null && MyApplication.currentUser != null) {
                    // fcoin and stamp are passed to updateLatLngAlt, then the balance is redrawn
                    // from currentUser with the same cap as onResume.
                    MyApplication.updateLatLngAlt(null, fcoin, stamp);
                    if (MyApplication.currentUser.getCoins() > 1000000)
                        moneyText.setText(moneyFormat.format(1000000) + "+");
                    else
                        moneyText.setText("" + moneyFormat.format(MyApplication.currentUser.getCoins()));
                }
            }
            break;
            
        // Reply 222 with ret 0 currently leads to no action.
        case 222:
            if (json.optInt("ret") == 0) {
                
            }
            break;
        }
    }
    
    @Override
    public void onConfigRefreshed() {
    }
	
	/**
	 * Empty body that does not call the base implementation, so network errors from this screen's
	 * requests cause no reaction here.
	 */
	@Override
	public void onNetworkError(int handlerId) {
	}
}
