/*
 * Lists date themes in a ThemePageFragment driven by a DateThemeAdapter2 over a PageList, placed
 * into the container right after the views are set up. The toolbar's back item finishes the
 * screen, and its want-go item opens WantGoActivity. The want-go item is shown only when a user id
 * exists.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.DateTheme;
import cn.pelderix.meetoftuhao.module.date.adapter.DateThemeAdapter2;
import cn.pelderix.meetoftuhao.module.user.activity.WantGoActivity;
import cn.pelderix.meetoftuhao.date.list.ThemePageFragment;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import frame.base.bean.PageList;

public class DateThemeListActivity extends BaseActivity {

	private LinearLayout backLayout;
	private TextView wantGoView;

	private ToolbarClickListener clickListener = new ToolbarClickListener();
	DateTheme theme;
	Handler handler = new DateThemeHandler(this);

	/**
	 * Starts empty and is handed to the adapter; the same "DateThemeAdapter" tag is given to both
	 * adapter and fragment.
	 */
	private PageList<DateTheme> themeList = new PageList<DateTheme>();
	private DateThemeAdapter2 adapter;
	private ThemePageFragment fragment;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ep);
		initViews();
		// Builds the adapter and fragment and puts them into the container.
		recordDailyLogin();
	}

	protected void recordDailyLogin() {
		adapter = new DateThemeAdapter2(getSelf(), themeList, handler, "DateThemeAdapter");
		fragment = new ThemePageFragment(adapter, "DateThemeAdapter");
		FragmentTransaction transaction = getSupportFragmentManager()
				.beginTransaction();
		transaction.replace(R.id.aug, fragment);
		// Allowing state loss avoids an IllegalStateException if state was already saved, but the
		// transaction can then be lost on restore.
		transaction.commitAllowingStateLoss();
	}

	private void initViews() {
		backLayout = (LinearLayout) findViewById(R.id.aud);
		backLayout.setOnClickListener(clickListener);
		wantGoView = (TextView) findViewById(R.id.aul);
		wantGoView.setOnClickListener(clickListener);
		// A null user id means no logged-in user, so want-go is hidden.
		if (MyApplication.getUserLongId() != null) {
			wantGoView.setVisibility(View.VISIBLE);
		} else {
			wantGoView.setVisibility(View.GONE);
		}
	}

	class ToolbarClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.aud:
				finish();
				break;
			case R.id.aul:
				startActivity2(WantGoActivity.class);
				break;
			}
		}
	}

}
