/*
 * Shows two swipeable pages of users, the current user's follows and fans, with two radio-button
 * tabs kept in step with the ViewPager through MyFollowsTabClickListener and
 * MyFollowsPageListener. Each page gets its own UserListAdapter over an empty PageList, a per-user
 * cache key and the shared FollowHandler. Server replies come back to onResult, which updates
 * selectedUser and redraws the lists, so selectedUser must be set before replies 122, 123 or 124
 * arrive.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.adapter2.UserListAdapter;
import cn.pelderix.meetoftuhao.goods.fragments.UserGoodsFragment;
import cn.pelderix.meetoftuhao.goods.fragments.UserListFragment;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

import frame.base.bean.PageList;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * 关注/粉丝页面
 */
public class MyFollowsActivity  extends BaseActivity 
{
	private LinearLayout tabLayout;
	RadioButton  followsTab;
	RadioButton fansTab;
	ViewPager viewPager;
	private android.support.v4.app.FragmentPagerAdapter pagerAdapter;
	private UserGoodsFragment followsFragment;
	private UserListFragment fansFragment;
	List<Fragment> mFragments;
	
	private PageList<User> followsList;
	private PageList<User> fansList;
		
	private UserListAdapter followsAdapter;
	private UserListAdapter fansAdapter;
	User selectedUser;
	
	/**
	 * Must run before initPager, which checks the tab buttons and sets up the pager found here;
	 * tabLayout shares the tab listener with both buttons.
	 */
	private void initView(){
		tabLayout = (LinearLayout) findViewById(R.id.ta);
		followsTab = (RadioButton) findViewById(R.id.td);
		fansTab = (RadioButton) findViewById(R.id.tb);
		viewPager = (ViewPager) findViewById(R.id.tg);
		
		followsTab.setText(getString(R.string.ix));
		fansTab.setText(getString(R.string.iw));
		tabLayout.setOnClickListener(tabClickListener);
		followsTab.setOnClickListener(tabClickListener);
		fansTab.setOnClickListener(tabClickListener);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a logged-in user id the page hands off to Navigator and finishes before any
		// layout or list is built, so none of the view or list fields are set in that case.
		if(MyApplication.getUserLongId()==null)
		{
			Navigator.startActivityIfLoggedIn(getSelf(),MyFollowsActivity.class);
			finish();
			return;
		}
		setContentView(R.layout.hl);
		initView();
		initData();
		initPager();
	}
	
	private void initData()
	{
		Long myId=MyApplication.getUserLongId();
		// The keys include the user id, e.g. id 42 gives myFollows_follows_42 and
		// myFollows_fans_42, so cached lists of different accounts stay apart; each key goes to
		// both the adapter and the fragment of the same page.
		String cacheKey1="myFollows_follows_"+myId;
		String cacheKey2="myFollows_fans_"+myId;
		mFragments=new ArrayList<Fragment>();
		followsList=new PageList<User>();
		fansList=new PageList<User>();
		
		followsAdapter=new UserListAdapter(getSelf(), followsList,handler,cacheKey1);
		fansAdapter=new UserListAdapter(getSelf(), fansList,handler,cacheKey2);
		
		followsFragment=new UserGoodsFragment(followsAdapter,myId,cacheKey1);
		fansFragment=new UserListFragment(fansAdapter, myId,cacheKey2);
		
		// Page 0 is follows and page 1 is fans; the setCurrentItem indexes in initPager rely on
		// this order.
		mFragments.add(followsFragment);
		mFragments.add(fansFragment);
	}
	
	private void initPager()
	{
		pagerAdapter=new MyFollowsPagerAdapter(this,getSupportFragmentManager());
		viewPager.setAdapter(pagerAdapter);
		// The isFans extra opens the fans page; when it is missing or false the follows page is
		// shown.
		boolean isFans=getIntent().getBooleanExtra("isFans", false);
		if(isFans)
		{
			fansTab.setChecked(true);
			viewPager.setCurrentItem(1);
		}
		else
		{
			followsTab.setChecked(true);
			viewPager.setCurrentItem(0);
		}
		// Registered after setCurrentItem, so the listener does not hear the initial page
		// selection, which is why the matching tab is checked by hand above.
		viewPager.setOnPageChangeListener(pageChangeListener);
	}
	
	/**
	 * 切换标签
	 */
	private android.view.View.OnClickListener tabClickListener=new MyFollowsTabClickListener(this);
	
	/**
	 * pager切换监听器
	 */
	private ViewPager.OnPageChangeListener pageChangeListener=new MyFollowsPageListener(this);
	
	/**
	 * 请求接口处理
	 */
	@Override
	public void onResult(ApiResponse response,int requestCode) {
		JSONObject json = response.getJson();
		switch (requestCode) {
		// On success selectedUser is removed from the follows adapter's pages and the follows
		// fragment rebuilds its views; otherwise the server's msg is shown.
		case 122:
			dismissDialog();
			if(json.optInt("ret") == 0){
				this.followsAdapter.pages.removeItem(selectedUser);
				this.followsAdapter.notifyDataSetChanged();
				this.followsFragment.setupViews();
			} else {
				showMessageToast(response.getString("msg"));
			}
			
			break;
		// Requests 123 and 124 share the same success path: the returned follow_status is stored
		// on selectedUser and both adapters redraw, so whichever page shows that user reflects the
		// new state.
		case 123:
			dismissDialog();
			if(json.optInt("ret") == 0){
				int status = json.optInt("follow_status");
				selectedUser.setFollowStatus(status);
				this.followsAdapter.notifyDataSetChanged();
				this.fansAdapter.notifyDataSetChanged();
			} else {
				showMessageToast(response.getString("msg"));
			}
			break;
		case 124:
			dismissDialog();
			if(json.optInt("ret") == 0){
				int status = json.optInt("follow_status");
				selectedUser.setFollowStatus(status);
				this.followsAdapter.notifyDataSetChanged();
				this.fansAdapter.notifyDataSetChanged();
			} else {
				showMessageToast(response.getString("msg"));
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * 列表适配器使用的 Handler
	 */
	private Handler handler= new FollowHandler(this);
	
	/**
	 * Leaving out super means neither view nor fragment manager state is written to the bundle, so
	 * a recreated activity builds fresh fragments in initData instead of restoring old ones.
	 */
	@Override
	protected void onSaveInstanceState(Bundle savedInstanceState) {
		// 不调用 super，不保存状态
	}

	
}
