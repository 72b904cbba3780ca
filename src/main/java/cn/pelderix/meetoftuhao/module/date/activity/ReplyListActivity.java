/*
 * When no user is logged in, onCreate stops at once. Otherwise it builds the title bar and list,
 * reads dateId from prefs and asks for page 1. Each list response sets hasNextPage and nextPage,
 * which decide whether load-more stays on. Agree and confirm results write currentReply back at
 * replyPosition and hand the list to the adapter again. The pay dialog fields work out the amount
 * due from the reply's score and the user's coins.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;

import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.module.date.adapter.ReplyMessageAdapter;
import cn.pelderix.meetoftuhao.module.date.view.AgreeDateDialog;
import cn.pelderix.meetoftuhao.module.date.view.AvatarDialog;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.date.view.ReplyConfirmDialog;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.ui.main.BottomTabHolder;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;

import frame.view.RefreshListView;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the replies to one date (id read from prefs) with pull-to-refresh, load-more, and the
 * agree and confirm actions. Responses come back through onResult by action type: 111 refresh,
 * 115 load more, 114 agree, 117 confirm.
 */
public class ReplyListActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * When this panel is showing on resume, its prices and pay button are recomputed, since the
	 * coin balance may have changed meanwhile.
	 */
	AgreeDateDialog payDialog;
	ReplyMessageAdapter adapter;
	/** 报价管理页模型集合 */
	private ArrayList<ReplyMessage> replyList = new ArrayList<ReplyMessage>();
	/** 约会ID */
	long dateId;
	private BottomTabHolder titleBar;
	RefreshListView listView;
	private RelativeLayout vipLayout;
	private Button vipButton;
	ChoiceDialog2 payPanel;
	private View headerView;
	private ReplyConfirmDialog confirmDialog;
	private boolean reportEnabled = true;
	private Handler mHandler = new ReplyListHandler(this);

	private void addHeader() {
		headerView = getSelf().getLayoutInflater().inflate(R.layout.ee, null);
		listView.addHeaderView(headerView);
	};

	/**
	 * Runs after load-more has appended to replyList, so the adapter is only notified and is not
	 * given the list again. The load listener is set again while has_next was true; otherwise
	 * load-more is switched off.
	 */
	private void finishLoadMore() {
		adapter.notifyDataSetChanged();
		listView.onLoadMoreComplete();
		if (hasNextPage) {
			listView.setOnLoadListener(loadListener);
		} else {
			listView.setCanLoadMore(false);
		}
	}

	/**
	 * Runs after a refresh has replaced replyList with a new list, so that list goes to the
	 * adapter before load-more is re-enabled from has_next.
	 */
	private void finishRefresh() {
		adapter.setMessages(replyList);
		listView.onRefreshComplete();
		if (hasNextPage) {
			listView.setOnLoadListener(loadListener);
			listView.setCanLoadMore(true);
		} else {
			listView.setCanLoadMore(false);
		}
		listView.setCanRefresh(true);
	}

	/**
	 * Builds the extra for the agree chat message. With dateId 42 it holds extratype "agreereply"
	 * and date_id "42", and the id is sent as a string.
	 */
	private String buildAgreeReplyJson() {
		JSONObject object = new JSONObject();
		try {
			object.put("extratype", "agreereply");
			object.put("date_id", dateId + "");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return object.toString();
	}

	/**
	 * The header is added before setupAdapter sets the adapter, which is the order older ListView
	 * versions require for addHeaderView.
	 */
	private void initViews() {
		listView = (RefreshListView) findViewById(R.id.ayn);
		vipLayout = (RelativeLayout) findViewById(R.id.aym);
		vipButton = (Button) findViewById(R.id.ayl);
		setupListeners();
		addHeader();
		setupAdapter();
	}

	/**
	 * replyPrice is the capped value of currentReply's score, and totalPrice is the formatted
	 * score parsed as a long, so formatNumber must yield an integer string or parseLong throws.
	 * The hint shows replyPrice times ten and replyPrice, e.g. 50 and 5. The discount tag is then
	 * reapplied.
	 */
	private void refreshPayDialog() {
		replyPrice = AppUtils.computeCappedValue(currentReply.getScore());
		totalPrice = Long.parseLong(AppUtils.formatNumber(currentReply.getScore().doubleValue()));
		payDialog.priceHintText.setText(AppUtils.getFormattedString(getSelf(), new String[] { "" + replyPrice * 10, "" + replyPrice }, R.string.vd));
		payAmount = totalPrice;
		payDialog.totalText.setText(AppUtils.getFormattedString(getSelf(), new String[] { "" + totalPrice }, R.string.v6));
		updatePayState(payDialog.discountCheck.getTag());
	}

	/** 设置管理页适配器 **/
	private void setupAdapter() {
		// Load-more stays off, with no listener, until the first refresh result reports has_next.
		listView.prepare();
		listView.setOnRefreshListener(refreshListener);
		listView.setCanRefresh(true);
		listView.setCanLoadMore(false);
		listView.setOnLoadListener(null);
		adapter = new ReplyMessageAdapter(mHandler, getSelf(), replyList);
		listView.setAdapter(adapter);
	}

	private void setupListeners() {
		vipButton.setOnClickListener(this);
	}

	private void setupTopBar() {
		titleBar = new BottomTabHolder(getSelf(), findViewById(R.id.ayq));
		titleBar.bottomBar.setVisibility(View.VISIBLE);
		titleBar.subtitleText.setVisibility(View.VISIBLE);
		titleBar.createDateButton.setVisibility(View.GONE);
		titleBar.bottomBar.setOnClickListener(this);
		titleBar.subtitleText.setText(R.string.w3);
	}

	/**
	 * Runs in onResume, so the banner hides once the user returns as a VIP from VipActivity.
	 */
	private void updateVipVisibility() {
		if (MyApplication.isVipUser()) {
			vipLayout.setVisibility(View.GONE);
		} else {
			vipLayout.setVisibility(View.VISIBLE);
		}
	}

	void readDateId() {
		dateId = SharedPrefs.getLong("replyList_dateId");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ag3:
			finish();
			break;
		case R.id.aso:
			if (confirmDialog != null && confirmDialog.isShowing()) {
				confirmDialog.dismiss();
			}
			break;
		case R.id.ayl:// 开启VIP
			startActivityWithClassExtra(VipActivity.class, "jump_class_after_openvip_success", ReplyListActivity.class);
			break;
		default:
			break;
		}
	}

	/**
	 * pageIndex counts from 1. actionType is given to send and comes back as onResult's
	 * actionType, which picks whether to replace or append.
	 */
	private void requestDateAction(int pageIndex, final int actionType) {
		ApiRequests.fetchDatePages(dateId, pageIndex).send(getSelf(), actionType);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Without a logged-in user the activity hands off through Navigator and finishes before
		// setContentView, so no view or field below is set up.
		if (MyApplication.currentUser == null) {
			Navigator.startActivityIfLoggedIn(getSelf(), CreateDateActivity.class);
			finish();
			return;
		}
		setContentView(R.layout.ec);
		setupTopBar();
		initViews();
		readDateId();
		requestDateAction(1, 111);
	}

	@Override
	protected void onDestroy() {
		try {
			// Any exception from stopping playback is swallowed so that super.onDestroy still
			// runs; onPause does the same.
			ReplyMessageAdapter.stopPlaying();
		} catch (Exception e) {
		}
		super.onDestroy();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		try {
			ReplyMessageAdapter.stopPlaying();
		} catch (Exception e) {
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		updateVipVisibility();
		if (payDialog != null && payDialog.isShowing()) {
			refreshPayDialog();
		}
	}

	protected void confirmReply(String replyId) {
		// The same "confirm_jm" string is given to the loading view and to the request.
		showLoadingWithCancel("confirm_jm");
		ApiRequests.replyOperation(replyId, 1).send(getSelf(), 117, "confirm_jm");
	}

	protected void showGoodsDialog(Goods goods) {
		AvatarDialog dialog = new AvatarDialog(getSelf(), R.style.dn);
		dialog.avatarView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(goods.getImageUrl())));
		dialog.nameText.setText(goods.getName());
		// Only pay types 1 and 2 set infoText, each with its own format string; any other type
		// leaves the text as the layout set it.
		if (goods.getPayType() == 1) {
			dialog.infoText.setText(String.format(getString(R.string.vu), AppUtils.formatNumber(goods.getPrice())));
		} else if (goods.getPayType() == 2) {
			dialog.infoText.setText(String.format(getString(R.string.vv), AppUtils.formatNumber(goods.getPrice())));
		}
		dialog.show();
	}

	/**
	 * tag is the action type that comes back to onResult, and "agree_am" is shared with the
	 * loading view.
	 */
	protected void agreeAppointment(String userId, long score, Double latitude, Double longitude, int tag) {
		showLoadingWithCancel("agree_am");
		ApiRequests.buyPrivileges(userId, score, latitude, longitude).send(getSelf(), tag, "agree_am");
	}

	/**
	 * The tag must be a String or null. "unselected" charges totalPrice with no discount.
	 * "selected" subtracts replyPrice, e.g. 100 - 10 = 90 with discountAmount 10. Any other tag
	 * keeps the previous payAmount. The coin balance, parsed as a long, then decides whether the
	 * button is tagged "pay" or "charge" and whether the recharge tip shows.
	 */
	private void updatePayState(Object tag) {
		String str = (String) tag;
		if (TextUtils.equals(str, "unselected")) {
			payAmount = totalPrice;
			discountAmount = 0;
			payDialog.discountCheck.setImageResource(R.drawable.mt);

			payDialog.amountText.setText(payAmount + getString(R.string.a1i));
		} else if (TextUtils.equals(str, "selected")) {
			payAmount = totalPrice - replyPrice;
			discountAmount = replyPrice;
			payDialog.discountCheck.setImageResource(R.drawable.mu);

			payDialog.amountText.setText(payAmount + getString(R.string.a1i));

		}
		payDialog.amountText.setText(payAmount + getString(R.string.a1i));

		if (Long.parseLong(AppUtils.formatNumber(MyApplication.currentUser.getCoin().doubleValue())) >= (payAmount)) {
			payDialog.rechargeTip.setVisibility(View.GONE);
			payDialog.payButton.setText(R.string.vr);
			payDialog.payButton.setTag("pay");
		} else {
			payDialog.rechargeTip.setVisibility(View.VISIBLE);
			payDialog.payButton.setText(R.string.vs);
			payDialog.payButton.setTag("charge");
		}

	}

	/**
	 * Index of currentReply in replyList. The 114 and 117 results write the reply back at this
	 * index, so it must lie within the list.
	 */
	int replyPosition;
	long replyPrice;
	long totalPrice;
	long payAmount;
	/**
	 * The response's page plus one, e.g. 2 after page 1.
	 */
	int nextPage;
	public RefreshListView.OnRefreshListener refreshListener = new RefreshListView.OnRefreshListener() {
		public void onRefresh() {
			requestDateAction(1, 111);
		}
	};
	private boolean hasNextPage;
	RefreshListView.OnLoadListener loadListener = new RefreshListView.OnLoadListener() {
		public void onLoad() {
			requestDateAction(nextPage, 115);
			// Load-more is turned off at once, so a second load can't start before this page
			// returns.
			listView.setCanLoadMore(false);
		}
	};
	private ConcurrentHashMap<String, Object> contactInfo;
	ReplyMessage currentReply;
	ReplyMessage selectedReply;
	private long discountAmount;

	/**
	 * Sends a private text message to the reply's author with buildAgreeReplyJson as its extra;
	 * ReplyListSendCallback receives the send result.
	 */
	protected void sendAgreeMessage(ReplyMessage reply) {
		TextMessage message = TextMessage.obtain(getString(R.string.xn));
		message.setExtra(buildAgreeReplyJson());
		RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, "" + reply.getUser().getUserId().longValue(), message, null, null, new ReplyListSendCallback(this), null);

	}

	@Override
	public void onResult(ApiResponse response, int actionType) {
		JSONObject json = response.getJson();
		switch (actionType) {
		case 115://上拉加载更多
			if (json.optInt("ret") == 0) {
				ArrayList<ReplyMessage> messages = ResponseParser.parseReplyMessages(response.getJson());
				replyList.addAll(messages);
				hasNextPage = json.optBoolean("has_next");
				nextPage = json.optInt("page") + 1;
				finishLoadMore();
			} else {
				showMessageToast(json.optString("msg"));
			}
			break;
		case 114://同意约会
			dismissDialog();
			if (json.optInt("ret") == 0) {
				MobclickAgentUtil.reportPayResult();
				showMessageToast(getString(R.string.vm));
				// The agree branch sets the reply count to 1, replaces the row at replyPosition
				// and hands the list to the adapter again.
				currentReply.setReplyCount(1);
				replyList.set(replyPosition, currentReply);
				adapter.setMessages(replyList);
				if (payDialog != null && payDialog.isShowing()) {
					payDialog.dismiss();
				}
				// The agreed counter grows only when the agree limit isn't -1.
				if (MyApplication.userDataConfig.getAgreeLimit() != -1) {
					MyApplication.userDataConfig.setAgreedCount(MyApplication.userDataConfig.getAgreedCount() + 1);
				}

				if (reportEnabled) {
					MobclickAgentUtil.reportDefaultEvent();
				}
				MyApplication.updateLatLng(json.optDouble("coin"), json.optDouble("fcoin"));
				LogUtil.Log2("xxx","onSuccess  同意约会限制次数： "+MyApplication.userDataConfig.getAgreeLimit()+ "    已同意过次数"+MyApplication.userDataConfig.getAgreedCount());
				contactInfo = ChatMessageHelper.getRelationMap("" + currentReply.getUser().getUserId().longValue());
				// A missing map becomes an empty one, so contact_state reads as null and the next
				// check takes the "1" branch.
				if (contactInfo == null) {
					contactInfo = new ConcurrentHashMap<String, Object>();
				}
				// When contact_state is neither "1" nor "2", status "1" is saved; otherwise null
				// is passed in its place with the same other arguments.
				if (!TextUtils.equals((String) contactInfo.get("contact_state"), "2") && !TextUtils.equals((String) contactInfo.get("contact_state"), "1")) {
					ChatMessageHelper.saveReplyAndAgreeStatus("" + currentReply.getUser().getUserId().longValue(), "1", false, true, "" + dateId);
				} else {
					ChatMessageHelper.saveReplyAndAgreeStatus("" + currentReply.getUser().getUserId().longValue(), null, false, true, "" + dateId);
				}
				sendAgreeMessage(currentReply);
			} else {
				showMessageToast(json.optString("msg"));
			}
			break;
		case 111:// 刷新
			if (json.optInt("ret") == 0) {
				// The old list is emptied and then replaced by the parsed page, which
				// finishRefresh gives to the adapter.
				replyList.clear();
				replyList = ResponseParser.parseReplyMessages(response.getJson());
				hasNextPage = json.optBoolean("has_next");
				nextPage = json.optInt("page") + 1;
				finishRefresh();
			} else {
				showMessageToast(json.optString("msg"));
				// The refresh is ended even on failure, so the list leaves its refreshing state.
				listView.onRefreshComplete();
			}
			break;
		case 117:
			dismissDialog();
			if (json.optInt("ret") == 0) {
				if (confirmDialog != null && confirmDialog.isShowing()) {
					confirmDialog.dismiss();
				}
				// Confirm sets the reply count to 8, then writes the row back as the agree branch
				// does.
				currentReply.setReplyCount(8);
				replyList.set(replyPosition, currentReply);
				adapter.setMessages(replyList);
			} else {
				showMessageToast(json.optString("msg"));
			}
			break;

		default:
			break;
		}
	}

}
