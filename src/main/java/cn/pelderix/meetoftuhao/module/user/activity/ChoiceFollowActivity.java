/*
 * Hosts a UserGoodsFragment that lists users through a paged adapter, for the Goods passed in the
 * intent. onCreate reads an optional title and the Goods, shows a purchase-limit tip when Goods is
 * present and adds the fragment to container d1. A reply with serial 662 and ret 0 toasts success,
 * returns RESULT_OK to the caller and closes.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.net.http.ApiResponse;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.ui.main.TitleBar;
import cn.pelderix.meetoftuhao.adapter2.UserPageAdapter;
import cn.pelderix.meetoftuhao.goods.fragments.UserGoodsFragment;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

import frame.base.bean.PageList;

import org.json.JSONObject;

public class ChoiceFollowActivity extends BaseActivity {

	User user;
	UserPageAdapter adapter;
	private PageList<User> pageList;
	private UserGoodsFragment fragment;
	private String titleName;
	private Handler handler = new ChoiceFollowHandler(this);
	private LinearLayout goodsTipLayout;
	private TextView goodsTipText;
	/**
	 * 道具
	 */
	Goods goods;

	// 初始化提示信息
	private void initGoodsTip() {
		goodsTipLayout = findViewById(R.id.d2);
		goodsTipText = findViewById(R.id.d3);

		// Example: sort 1 with a max buy count of 3 formats R.string.dn with 3 and the a0o text;
		// without goods the tip is hidden.
		if (this.goods != null) {
			String type = getGoodsTypeName();
			int maxBuyCount = goods.getMaxBuyCount();
			goodsTipText.setText(String.format(getString(R.string.dn), maxBuyCount, type));
			goodsTipLayout.setVisibility(View.VISIBLE);
		} else {
			goodsTipLayout.setVisibility(View.GONE);
		}
	}

	// 获取Goods类型
	private String getGoodsTypeName() {
		String name = "";
		int sort = goods.getSort();
		// Sorts other than 0 and 1 give an empty type name.
		switch (sort) {
			case 0:
				name = getString(R.string.a0m);
				break;
			case 1:
				name = getString(R.string.a0o);
				break;

		}
		return name;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a stored user id the screen hands off to Navigator and closes before any layout
		// is set.
		if (MyApplication.getUserLongId() == null) {
			Navigator.startActivityIfLoggedIn(getSelf(),ChoiceFollowActivity.class);
			finish();
			return;
		}

		setContentView(R.layout.hs);
		titleName = getIntent().getStringExtra("title_name");
		goods = (Goods) getIntent().getSerializableExtra("good_object");

		// Runs after goods is read from the intent, since the tip depends on it.
		initGoodsTip();

		// A missing or empty title falls back to R.string.dl.
		if (TextUtils.isEmpty(titleName)) {
			titleName = getString(R.string.dl);
		}

		TitleBar titleBar = new TitleBar(getSelf(), findViewById(R.id.b02));
		titleBar.setup(Integer.valueOf(R.drawable.ft), titleName);
		titleBar.backButton.setOnClickListener(new ChoiceFollowCloseListener(this));

		pageList = new PageList();
		adapter = new UserPageAdapter(getSelf(), pageList, this.handler);
		// The fragment receives the same adapter, the user id and the goods, which may be null
		// here.
		fragment = (new UserGoodsFragment(adapter, MyApplication.getUserLongId(), goods));

		FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
		transaction.add(R.id.d1, fragment);
		transaction.commit();
	}

	@Override
	public void onResult(ApiResponse result, int serial) {
		JSONObject json = result.getJson();
		int ret = json.optInt("ret");
		// A nonzero ret shows msg for any serial; only serial 662 has a success path.
		if (ret != 0) {
			showMessageToast("" + json.optString("msg"));
		}
		if (ret == 0 && serial == 662) {
			showMessageToast(getString(R.string.od));
			Intent intent = new Intent();
			setResult(RESULT_OK, intent);
			finish();
		}
	}

}
