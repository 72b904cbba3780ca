/*
 * Shows the state of a prepaid offer. Each resume requests that state as request 111, and onResult
 * turns the returned status code into which panels, texts, dates, phone number and task progress
 * are shown. Clicks on the five clickable views all go to one PrepaidClickListener built with this
 * activity. A result for request id 222 saves phoneNumber under a per-user preference key and
 * closes the screen.
 */
package cn.pelderix.meetoftuhao.module.pay.activity;

import android.graphics.drawable.ClipDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.net.http.ApiResponse;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.module.date.view.InputDialog;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import org.json.JSONObject;

public class PrepaidActivity extends BaseActivity{

	private Button confirmButton;
	private LinearLayout vipInfoLayout;
	private LinearLayout vipDetailLayout;
	private LinearLayout taskLayout;
	private TextView statusText;
	private TextView taskCountText;
	private TextView titleText;
	private TextView balanceText;
	private TextView submitText;
	private TextView dateText;
	/**
	 * Left package-private, like phoneNumber and loadingDialog below, so other classes in this
	 * package, including the listener that receives this activity, can reach them.
	 */
	EditText phoneEdit;
	private Button retryButton;
	private ImageView levelIcon;
	private RelativeLayout progressContainer;
	private LinearLayout payButtonLayout;
	/**
	 * Taken from levelIcon in bindViews. Its level, from 0 to 10000, sets how much of the icon is
	 * drawn, and that drawn part serves as the task progress display.
	 */
	ClipDrawable progressDrawable;
	/**
	 * Written to preferences under a per-user key when the id-222 result arrives.
	 */
	String phoneNumber;
	InputDialog loadingDialog;
	
	/**
	 * One listener instance is shared by all five clickable views bound in bindViews.
	 */
	View.OnClickListener clickListener = new PrepaidClickListener(this);
	
	/**
	 * 设置布局并初始化控件
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cf);
		
		// Must run after setContentView, since every findViewById here looks up the layout
		// inflated just before.
		bindViews();
	}
	/**
	 * 初始化控件
	 */
	private void bindViews() {	

		payButtonLayout = (LinearLayout) findViewById(R.id.a8s);
		payButtonLayout.setOnClickListener(clickListener);
		vipInfoLayout = (LinearLayout) findViewById(R.id.a8h);
		vipDetailLayout = (LinearLayout) findViewById(R.id.a8i);
		vipDetailLayout.setOnClickListener(clickListener);
		taskLayout = (LinearLayout) findViewById(R.id.a8l);
		balanceText = (TextView) findViewById(R.id.a8r);
		
		phoneEdit = (EditText) findViewById(R.id.a8m);
		confirmButton = (Button) findViewById(R.id.a8j);
		confirmButton.setOnClickListener(clickListener);
		
		retryButton = (Button) findViewById(R.id.a8v);
		retryButton.setOnClickListener(clickListener);
		
		levelIcon = (ImageView) findViewById(R.id.a8o);
		titleText = (TextView) findViewById(R.id.a8t);
		statusText = (TextView) findViewById(R.id.a8n);
		dateText = (TextView) findViewById(R.id.a8u);
		
		progressContainer = (RelativeLayout) findViewById(R.id.a8p);
		taskCountText = (TextView) findViewById(R.id.a8q);
		
		submitText = (TextView) findViewById(R.id.a8k);
		submitText.setOnClickListener(clickListener);
		
		// The cast requires levelIcon's drawable to be a ClipDrawable; any other drawable type
		// throws ClassCastException when the screen is created.
		progressDrawable = (ClipDrawable) levelIcon.getDrawable();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		// Runs on each resume, not only on create, so coming back from another screen reloads the
		// state; the result reaches onResult with id 111.
		showLoadingWithCancel("");
		// The loading dialog is dismissed right after the request is queued, not when the response
		// arrives. onResult also calls dismissDialog.
		ApiRequests.fetchNotices().execute(getSelf(), 111);
		
		if(loadingDialog != null && loadingDialog.isShowing()){
			loadingDialog.dismiss();
		}
		
	}
	
	@Override
	public void onResult(ApiResponse response, int id) {
		super.onResult(response, id);
		
		JSONObject result = response.getJson();
		dismissDialog();
		
		// A nonzero ret counts as failure for every request id: the server msg is toasted and no
		// view is changed.
		if(result.optInt("ret") != 0){
			showMessageToast(result.optString("msg"));
			return;
		}
		
		switch (id) {
		case 111:
			// Statuses 1 to 3 fill the info panel, while 4 and 5 show the task panel with the
			// retry button instead. Any other status leaves the layout as inflated.
			if(result.optInt("status") == 1){
				vipInfoLayout.setVisibility(View.VISIBLE);
				vipDetailLayout.setVisibility(View.VISIBLE);
				progressContainer.setVisibility(View.GONE);
				titleText.setText(R.string.sn);
				statusText.setText(R.string.sw);
				dateText.setText(getString(R.string.so)+result.optString("start_date") + "-" + result.optString("end_date"));
				// A phone_num of "0" means no number is stored, so the field is cleared rather
				// than showing 0; statuses 2 and 3 repeat this check.
				if(result.optString("phone_num").equals("0")){
					phoneEdit.setText("");
				}else{
					phoneEdit.setText(result.optString("phone_num"));
				}
				submitText.setVisibility(View.VISIBLE);
				
			}else if(result.optInt("status") == 2){
				vipInfoLayout.setVisibility(View.VISIBLE);
				titleText.setText(R.string.sr);
				statusText.setVisibility(View.GONE);
				dateText.setText(getString(R.string.ss)+result.optString("start_date") + "-" + result.optString("end_date"));
				// Status 2 gives the confirm button the bc background and disables it, and hides
				// the status line rather than setting its text.
				confirmButton.setBackgroundResource(R.drawable.bc);
				confirmButton.setEnabled(false);//此时不可点击
				if(result.optString("phone_num").equals("0")){
					phoneEdit.setText("");
				}else{
					phoneEdit.setText(result.optString("phone_num"));
				}
				submitText.setVisibility(View.VISIBLE);
			} else if(result.optInt("status") == 3){
				vipInfoLayout.setVisibility(View.VISIBLE);
				vipDetailLayout.setVisibility(View.VISIBLE);
				titleText.setText(R.string.sn);
				statusText.setText(R.string.sw);
				// Shows progress as done/total, for example 3/10.
				taskCountText.setText(result.optInt("task_count") + "/" + result.optInt("all_task_count"));
				dateText.setText(getString(R.string.so)+result.optString("start_date") + "-" + result.optString("end_date"));
				// Multiplies before dividing so integer math keeps precision: 3 of 10 tasks gives
				// 3*10000/10 = 3000, so 30% of the icon is drawn.
				progressDrawable.setLevel(result.optInt("task_count")*10000/result.optInt("all_task_count"));
				confirmButton.setBackgroundResource(R.drawable.bc);
				confirmButton.setEnabled(false);//此时不可点击
				if(result.optString("phone_num").toString().equals("0")){
					phoneEdit.setText("");
				}else{
					phoneEdit.setText(result.optString("phone_num"));
				}
				submitText.setVisibility(View.VISIBLE);
			}else if(result.optInt("status") == 4){
				
				// Statuses 4 and 5 are handled the same way: the task panel and retry button
				// appear and the submit text is hidden.
				taskLayout.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.VISIBLE);
				submitText.setVisibility(View.GONE);
			}else if(result.optInt("status") == 5){
				taskLayout.setVisibility(View.VISIBLE);
				retryButton.setVisibility(View.VISIBLE);
				submitText.setVisibility(View.GONE);
			}
			break;
		case 222:
			
			showMessageToast(result.optString("msg"));
			// The key is suffixed with the current user id, so each account keeps its own saved
			// number; finish then closes the screen after the toast.
			SharedPrefs.putString("vip_phone_bill"+MyApplication.currentUser.getUserId(), phoneNumber);
			finish();
			break;

		default:
			break;
		}
		
		
	}
	
}
