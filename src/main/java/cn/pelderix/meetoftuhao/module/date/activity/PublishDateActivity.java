/*
 * Lists one user's published dates in an AppointmentListFragment and lets the viewer reply to one.
 * onCreate reads that user's id from shared preferences. It then picks the adapter and fragment
 * setup by whether the id is the logged-in user's, and only then is a third action area shown.
 * checkAppointment filters by status and like count before submitReply. submitReply either sends
 * the reply request with token 444 or opens the VIP screen. onResult handles 444 by updating the
 * daily counter, chat state and the list row.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.date.list.AppointmentListFragment;
import cn.pelderix.meetoftuhao.module.date.adapter.PushListDateAdapter;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MessageJson;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import frame.analytics.MicrospotEvents;
import frame.base.bean.PageList;

import org.json.JSONObject;

import app.net.http.ApiResponse;
import app.prefs.SharedPrefs;

import android.support.v4.app.FragmentTransaction;

public class PublishDateActivity extends BaseActivity {
	private LinearLayout firstLayout;
	private LinearLayout secondLayout;
	private LinearLayout thirdLayout;
	private long userId;
	long selectedId;
	long lastClickTime;
	AppointmentMessage selectedMessage;
	AppointmentListFragment listFragment;
	PageList<AppointmentMessage> appointments;
	private FragmentTransaction transaction;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e9);
		// The listed user comes from a stored preference, not from the intent.
		userId = SharedPrefs.getLong("PublishDate_userid");//发布约会的用户ID

		initViews();

		appointments = new PageList<>();
		// For one's own dates, the adapter and fragment get the key "all_date" plus the id, e.g.
		// "all_date42" for id 42, and appointments becomes the adapter's page list. Otherwise the
		// key is null and the local PageList stays.
		if(MyApplication.currentUser.getUserId()==(userId)){//自己发布的约会
			adapter = new PushListDateAdapter(getSelf(), appointments,"all_date"+userId,handler);
			listFragment = new AppointmentListFragment(adapter,"all_date"+userId,userId, true);
			appointments = adapter.getPages();
		}else{
			adapter = new PushListDateAdapter(getSelf(), appointments,null,handler);
			listFragment = new AppointmentListFragment(adapter, null,userId,true);
		}
		// replace swaps whatever is in container R.id.i2 for the list fragment.
		transaction = getSupportFragmentManager().beginTransaction();
		transaction.replace(R.id.i2, listFragment);
		transaction.commit();
	}

	/**
	 * Field initializers run when the object is built, before onCreate, so handler is already set
	 * when the adapters are created with it.
	 */
	private Handler handler = new PublishDateHandler(PublishDateActivity.this);

	PushListDateAdapter adapter;
	private View.OnClickListener clickListener = new PublishDateClickListener(PublishDateActivity.this);

	void initViews() {
		firstLayout = (LinearLayout) findViewById(R.id.i1);
		secondLayout = (LinearLayout) findViewById(R.id.i5);
		thirdLayout = (LinearLayout) findViewById(R.id.i3);


		firstLayout.setOnClickListener(clickListener);
		secondLayout.setOnClickListener(clickListener);

		if(MyApplication.currentUser.getUserId()==(userId)){//自己发布的约会
			thirdLayout.setVisibility(View.VISIBLE);
			thirdLayout.setOnClickListener(clickListener);
		}
	}
	/***
	 * 验证约会状态并调用回复方法
	 */
	void checkAppointment(AppointmentMessage appointment) {
		// The status switched on below is taken from getAge().
		int status = appointment.getAge();
		// A reply to one's own date stops here with a toast, before any status check; both ids are
		// compared as long values.
		if(appointment.getPartner().getUserId().longValue()==MyApplication.getLoginUserId().longValue()){//自己给自己回复
			showMessageToast(getString(R.string.yc));
			return;
		}
		switch (status){
			case 0 :
				// Status 0 submits only when the like count is 0, and count 1 shows the same toast
				// as status 1. Any other count, and any status outside 0–6, does nothing.
				if (appointment.getLikeCount()==0 ) {
					submitReply(appointment);
				}else if (appointment.getLikeCount()==1 ){
					showMessageToast(getString(R.string.y9));
				}
				break;
			case 1 :
				showMessageToast(getString(R.string.y9));
				break;
			case 2 :
				showMessageToast(getString(R.string.ye));
				break;
			case 3 :
				showMessageToast(getString(R.string.yg));
				break;
			case 4 :
			case 5 :
			case 6 :
				showMessageToast(getString(R.string.yd));
				break;
			default :
				break;
		}
	}

	/**
	 * 提交应约回复请求
	 */
	AppointmentMessage appointment;
	protected void submitReply(AppointmentMessage appointment) {
	this.appointment = appointment;
	Double price = appointment.getPrice();
	// VIP users and free dates send directly; a null price counts as free, and so does any price
	// under 1, since intValue truncates (0.5 gives 0). Everyone else goes to VipActivity.
	if(MyApplication.isVipUser()||price==null||price.intValue()==0) {
		showLoadingWithCancel("addReply");
		// Token 444 links this request to the case 444 branch in onResult.
		ApiRequests.postDateReply(appointment.getOwnerId(),
				null, null, null, 0L, 0).send(getSelf(), 444, "addReply");
	}else{
		startActivity2(VipActivity.class);
	}
}

	@Override
	public void onResult(ApiResponse response, int token) {
		super.onResult(response, token);
		JSONObject json = response.getJson();
		switch (token){
			case 444 ://应约
				dismissDialog();
				// optInt gives 0 when "ret" is absent, so such a response takes the success
				// branch.
				int ret = json.optInt("ret");//应约状态
				if (ret == 0){
					// For non-VIP users, the daily reply count in userDataConfig rises by one;
					// this is skipped when no config is loaded.
					if (!MyApplication.isVipUser() && MyApplication.userDataConfig != null) {//非会员
						MyApplication.userDataConfig.setDailyCount(MyApplication.userDataConfig.getDailyCount() + 1);
						Log.e("xxx","今天已应约次数             "+MyApplication.userDataConfig.getDailyCount());
					}

					ChatMessageHelper.saveReplyAndAgreeStatus("" + appointment.getPartner().getUserId(), null, true, false, "" + appointment.getOwnerId());//存回复和应约状态

					String text = getString(R.string.xq);//发送文本信息
					// A missing reply_id gives optString's empty string, and Long.parseLong throws
					// on that or on any non-numeric text.
					long replyId = Long.parseLong(json.optString("reply_id"));//回复id
					String replyMessage = MessageJson.buildChatReply("addreply",
							appointment.getOwnerId(), replyId, MyApplication.currentUser.getUserId(),
							getString(R.string.yq));//发送应约信息格式

					ChatMessageHelper.sendTextMessage(text, "" + appointment.getPartner().getUserId(), replyMessage, null, 0);

					ChatMessageHelper.saveRelationType("" + appointment.getPartner().getUserId(), 1);//存关系已结交成功
					ChatMessageHelper.markRelationCounted("" + appointment.getPartner().getUserId());//标记已统计过结交成功

					MicrospotEvents.trackDateDetailReply();//应约统计按钮事件
					// Like count 1 makes a later checkAppointment on this date show the
					// already-replied toast instead of sending again.
					appointment.setLikeCount(1);
					adapter.notifyDataSetChanged();
					showMessageToast(getString(R.string.yl));//显示已经应约
				}else{
					showMessageToast(json.optString("msg"));
				}
				break;
		}
	}
}
