/*
 * Shows the city date list: a cached copy is drawn first, page 1 is fetched, and later pages are
 * appended on demand. Requests go out with flags 21 (page 1), 22 (next page), 4 (block) and 444
 * (reply), and onResult dispatches on these flags to update the shared cityDate the adapter draws.
 * Row actions arrive through ListMessageHandler. It writes selectedMessage, pendingMessage or
 * position, and the matching activity result or response later reads them back. Theme rows from
 * each response are merged into the appointment list before it is shown.
 */
package cn.pelderix.meetoftuhao.date.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.prefs.CacheStore;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.AppointmentMessage;
import cn.pelderix.meetoftuhao.bean.CityDate;
import cn.pelderix.meetoftuhao.bean.DateThemePush;
import cn.pelderix.meetoftuhao.bean.UserDataConfig;
import cn.pelderix.meetoftuhao.dialog.BaseFragment;
import cn.pelderix.meetoftuhao.module.date.activity.DateListActivity;
import cn.pelderix.meetoftuhao.module.date.adapter.AppointmentListAdapter;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.pay.activity.VipActivity;
import cn.pelderix.meetoftuhao.network.NetworkUtils;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.ApkDownloadUtils;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MessageJson;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;

import com.chat.videochat.R;

import frame.analytics.MicrospotEvents;
import frame.view.RefreshListView;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class DateListFragment extends BaseFragment {
	private View rootView;
	public RefreshListView listView;
	private TextView emptyView;
	/**
	 * Kept so ListMessageHandler can skip building a second prompt while this one is showing.
	 */
	ChoiceDialog2 progressDialog2;
	/**
	 * Row index from the last block prompt; a successful flag 4 response removes this index.
	 */
	int position;

	private DateListActivity activity;
	/**
	 * Row opened in the detail screen; onActivityResult changes its like count.
	 */
	AppointmentMessage selectedMessage;
	/**
	 * Row being replied to; set before checkAppointment and read again when the flag 444 response
	 * arrives.
	 */
	AppointmentMessage pendingMessage;
	private AppointmentListAdapter adapter;
	/**
	 * The host activity, cast in onAttach.
	 */
	ItemRemoveListener callback;
	private CacheStore<CityDate> cityDateCache;
	private final int requestCode = 150;
	private Handler handler = new ListMessageHandler(this);

	// 回调接口
	public interface ItemRemoveListener {
		public void onItemRemove(int index);
	}

	/**
	 * Registered by setupListView; when triggered it reloads page 1.
	 */
	public RefreshListView.OnLoadMoreListener loadMoreListener = new LoadMoreListener(this);
	/**
	 * Registered as the load listener once a page reports more data; when triggered it fetches the
	 * next page.
	 */
	RefreshListView.OnRefreshListener refreshListener = new RefreshListener(this);
	/**
	 * The list shown now. Each page-1 response replaces it whole and each next-page response grows
	 * it. It is saved to the cache after page 1.
	 */
	CityDate cityDate = new CityDate();

	/**
	 * Runs after a next-page response has been merged. Load-more stays on only while the response
	 * reported more pages; hasMore false turns it off, so scrolling stops requesting.
	 */
	private void finishLoadMore() {
		adapter.setMessages(cityDate.getAppointments());
		listView.onLoadMoreComplete();
		if (cityDate.isHasMore()) {
			listView.setOnLoadListener(refreshListener);
		} else {
			listView.setCanLoadMore(false);
		}
	}

	/**
	 * Unlike finishLoadMore, this also turns load-more back on when more pages exist, since a
	 * reload can follow a list whose load-more was turned off.
	 */
	private void finishRefresh() {
		adapter.setMessages(cityDate.getAppointments());
		listView.onRefreshComplete();
		if (cityDate.isHasMore()) {
			listView.setOnLoadListener(refreshListener);
			listView.setCanLoadMore(true);
		} else {
			listView.setCanLoadMore(false);
		}
		listView.setCanRefresh(true);
	}

	/**
	 * Starts with refresh allowed, load-more off and no load listener; finishRefresh enables
	 * loading once page 1 reports more data.
	 */
	private void setupListView() {
		listView.reset();
		listView.setOnRefreshListener(loadMoreListener);
		listView.setOnMyScrollListener(activity.scrollListener);
		listView.setCanRefresh(true);
		listView.setCanLoadMore(false);
		listView.setOnLoadListener(null);
	}

	private void initViews() {
		listView = rootView.findViewById(R.id.hu);
		emptyView = rootView.findViewById(R.id.hv);
		emptyView.setText(R.string.fz);

		setupListView();
		// Built with the initial CityDate's list; loadCache and later responses hand the adapter
		// new lists through setMessages.
		adapter = new AppointmentListAdapter(getActivity(), cityDate.getAppointments(), handler);
		listView.setAdapter(adapter);
	}

	/**
	 * Must run after initViews, since it uses the adapter. A cached list is drawn only when one
	 * was saved earlier; either way page 1 is requested at once.
	 */
	protected void loadCache() {
		cityDateCache = new CacheStore<>();
		cityDate = cityDateCache.load("yk_city_date_list");
		if (cityDate != null) {
			adapter.setMessages(cityDate.getAppointments());
		}

		refreshData();
	}

	protected void loadMore() {
		LogUtil.Log2("xxx", "loadMoreData");
		Integer filterSex;
		// With no signed-in user the sex counts as 2. The filter asks for the other sex: own sex 0
		// gives filter 1, 1 gives 0, and null or any other value gives 2.
		Integer sex = MyApplication.currentUser == null ? 2 : MyApplication.currentUser.getSex();

		if (sex != null && sex == 0) {
			filterSex = 1;
		} else if (sex != null && sex == 1) {
			filterSex = 0;
		} else {
			filterSex = 2;
		}

		// The page number is the one stored from the last response; the other filters come from
		// saved preferences, with defaults where unset.
		ApiRequest request = ApiRequests.searchDates(cityDate.getPage() + "",
				filterSex, SharedPrefs.getInt("time", 0),
				SharedPrefs.getInt("money", 0),
				SharedPrefs.getInt("date_type_local", -1),
				SharedPrefs.getString("jm_filter_city", "北京市"),
				SharedPrefs.getString("jm_city"),
				SharedPrefs.getString("jm_district"));
		request.send(getSelf(), 22, "loadmore");
	}

	protected void refreshData() {
		LogUtil.Log2("xxx", "refreshData");

		Integer filterSex;
		Integer sex = MyApplication.currentUser == null ? 2 : MyApplication.currentUser.getSex();

		if (sex != null && sex == 0) {
			filterSex = 1;
		} else if (sex != null && sex == 1) {
			filterSex = 0;
		} else {
			filterSex = 2;
		}

		// Same filters as loadMore but always page "1"; flag 21 makes onResult replace the whole
		// list rather than append.
		ApiRequest request = ApiRequests.searchDates("1",
				filterSex, SharedPrefs.getInt("time", 0),
				SharedPrefs.getInt("money", 0),
				SharedPrefs.getInt("date_type_local", -1),
				SharedPrefs.getString("jm_filter_city", "北京市"),
				SharedPrefs.getString("jm_city"),
				SharedPrefs.getString("jm_district"));
		request.send(getSelf(), 21, "refresh");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Code 150 is the detail screen started by ListMessageHandler. RESULT_OK marks the
		// selected row as liked and 507 clears the mark; any other result leaves it.
		switch (requestCode) {
		case 150:
			if (resultCode == Activity.RESULT_OK) {
				selectedMessage.setLikeCount(1);
				adapter.notifyDataSetChanged();
			} else if (resultCode == 507) {
				selectedMessage.setLikeCount(0);
				adapter.notifyDataSetChanged();
			}
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (DateListActivity) activity;

		try {
			callback = (ItemRemoveListener) activity;
		} catch (ClassCastException e) {
			throw new ClassCastException(activity.toString()
					+ " must implement OnHeadlineSelectedListener");
		}
	}

	@Override
	protected void loadData() {
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The view and its data are built once per fragment instance, and later calls reuse the
		// same root.
		if (rootView == null) {
			rootView = inflater.inflate(R.layout.es, container, false);
			initViews();
			loadCache();
		}

		ViewGroup parent = (ViewGroup) rootView.getParent();
		// A reused root may still sit under its old container, and Android refuses to add a view
		// that already has a parent, so it is detached first.
		if (parent != null) {
			parent.removeView(rootView);
		}

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
	}

	public static DateListFragment newInstance(int index) {
		Bundle args = new Bundle();
		args.putInt("index", index);
		DateListFragment fragment = new DateListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Removes the entry from the fragment's current list, then lets the adapter update for that
	 * index. The index counts theme rows, since they sit in the same list.
	 */
	private void removeItem(int index) {
		cityDate.getAppointments().remove(index);
		this.adapter.refreshIfInRange(index);
	}

	void checkAppointment(AppointmentMessage message) {
		int status = message.getStatus();
		// A date the current user published is refused before its status is looked at.
		if (message.getPartner().getUserId().longValue() == MyApplication.getUserLongId().longValue()) {
			showToast(getString(R.string.yc));
		} else {
			switch (status) {
			// Status 0 sends a reply only while likeCount is 0. A likeCount of 1, which a
			// successful reply sets, shows a toast, and any other count does nothing. Statuses
			// outside 0 to 6 show nothing.
			case 0:
				if (message.getLikeCount() == 0) {
					replyAppointment(message);
				} else if (message.getLikeCount() == 1) {
					showToast(getString(R.string.xk));
				}

				break;
			case 1:
				showToast(getString(R.string.xk));
				break;
			case 2:
				showToast(getString(R.string.ye));
				break;
			case 3:
				showToast(getString(R.string.yg));
				break;
			case 4:
			case 5:
			case 6:
				showToast(getString(R.string.yd));
				break;
			}
		}
	}

	/**
	 * Handles a tapped ad row. An installed package is launched. Otherwise a file named after the
	 * package in the public Downloads folder decides what happens: install it, say it is still
	 * downloading, or start a download when the network is up.
	 */
	void installApp(String packageName, String url) {
		if (ApkDownloadUtils.isAppInstalled(getContext(), packageName)) {
			ApkDownloadUtils.launchApp(getActivity(), packageName);
			ApkDownloadUtils.reportAppLaunch(packageName);
		} else {
			File file = new File(Environment.getExternalStoragePublicDirectory(
					Environment.DIRECTORY_DOWNLOADS), packageName + ".apk");
			if (ApkDownloadUtils.isApkPresent(file)) {
				if (ApkDownloadUtils.isApkComplete(getContext(), file.getPath())) {
					ApkDownloadUtils.installApk(getContext(), ApkDownloadUtils.apkUri(getContext(), file));
					ApkDownloadUtils.trackPackage(packageName);
				} else {
					showToast("应用下载中...");
				}
			} else {
				if (NetworkUtils.isNetworkAvailable(getActivity())) {
					ApkDownloadUtils.downloadApk(getContext(), url, file.getName());
					ApkDownloadUtils.trackPackage(packageName);
					MicrospotEvents.trackAdDownloadRequest(packageName);
					showToast("应用开始下载");
				} else {
					showToast(getString(R.string.mz));
				}
			}
		}
	}

	@Override
	public void onResult(ApiResponse response, int flag) {
		super.onResult(response, flag);
		// Every branch reads the numeric ret field: 0 means success, and any other value shows the
		// server's msg.
		JSONObject ret = response.getJson();
		switch (flag) {
		case 21:
			if (ret.optInt("ret") == 0) {
				cityDate = ResponseParser.parseCityDate(response.getJson());
				// Emptiness is checked before theme rows are added, so a page holding only themes
				// still shows the empty view.
				emptyView.setVisibility(!cityDate.getAppointments().isEmpty() ? View.GONE : View.VISIBLE);
				appendThemes(cityDate.getAppointments(), response.getJson());
				finishRefresh();
				// Saved under the key loadCache reads, so the next start can draw this page at
				// once.
				CacheStore.save("yk_city_date_list", cityDate);
			} else {
				listView.onRefreshComplete();
				showToast(ret.optString("msg"));
			}
			break;
		case 22:
			if (ret.optInt("ret") == 0) {
				CityDate temp = ResponseParser.parseCityDate(response.getJson());
				// Themes go into the new page before it is joined. PushId lookups and -1 placement
				// therefore see only the new rows, e.g. a -1 theme lands at the start of this
				// page's rows, not at the top of the whole list.
				appendThemes(temp.getAppointments(), response.getJson());
				cityDate.getAppointments().addAll(temp.getAppointments());
				cityDate.setHasMore(temp.isHasMore());
				cityDate.setPage(temp.getPage());
				finishLoadMore();
			} else {
				showToast(ret.optString("msg"));
			}
			break;
		case 4:
			if (ret.optInt("ret") == 0) {
				removeItem(position);
			} else {
				showToast(ret.optString("msg"));
			}
			break;
		case 444:
			dismissProgressDialog();
			if (ret.optInt("ret") == 0) {
				// Only non-VIP users have their daily reply count raised.
				if (!MyApplication.isVipUser()) {
					UserDataConfig userDataConfig = MyApplication.userDataConfig;
					userDataConfig.setReplyCountToday(userDataConfig.getReplyCountToday() + 1);
					LogUtil.Log2("xxx", "今天已应约次数             " + MyApplication.userDataConfig.getReplyCountToday());
				}

				ChatMessageHelper.saveReplyAndAgreeStatus(pendingMessage
						.getPartner().getUserId() + "", null, true, false,
						pendingMessage.getOwnerId() + "");
				String message_content = getString(R.string.xq);
				// reply_id must be a numeric string, since parseLong throws otherwise, and a
				// signed-in user is needed for getUserId.
				String extra = MessageJson.buildChatReply("addreply",
						pendingMessage.getOwnerId(),
						Long.parseLong(ret.optString("reply_id")),
						MyApplication.currentUser.getUserId(), "查看约会");
				ChatMessageHelper.sendTextMessage(message_content,
						pendingMessage.getPartner().getUserId() + "", extra,
						null, 0);
				ChatMessageHelper.saveRelationType(pendingMessage
						.getPartner().getUserId() + "", 1);
				ChatMessageHelper.markRelationCounted(pendingMessage
						.getPartner().getUserId() + "");
				MicrospotEvents.trackDateDetailReply();
				// Marking the row as liked makes a second tap show a toast instead of replying
				// again.
				pendingMessage.setLikeCount(1);
				adapter.notifyDataSetChanged();
				showToast(getString(R.string.yl));
			} else {
				showToast(ret.optString("msg"));
			}
			break;
		}
	}

	// Theme entries go after the appointment they point to, first for -1, last when unset.
	private void appendThemes(List<AppointmentMessage> messages, JSONObject response) {
		// Each push becomes a row with item type "400" that carries its themes. Pushes apply in
		// order, so with two -1 pushes the later one ends on top. A pushId that matches no owner
		// id adds no row; e.g. owners [5, 7] and pushId 7 insert at index 2.
		List<DateThemePush> themes = ResponseParser.parseDateThemePushes(response);
		for (int i = 0; i < themes.size(); i++) {
			DateThemePush push = themes.get(i);
			AppointmentMessage themeMessage = new AppointmentMessage();
			themeMessage.setItemType("400");
			themeMessage.setThemeList(push.getThemes());
			if (push.getPushId() == null) {
				messages.add(themeMessage);
			} else if (push.getPushId() == -1) {
				messages.add(0, themeMessage);
			} else {
				for (int j = 0; j < messages.size(); j++) {
					// The loop stops right after inserting, so the grown list is not walked
					// further and a theme follows only the first match.
					if (messages.get(j).getOwnerId() != null && messages.get(j).getOwnerId().equals(push.getPushId())) {
						messages.add(j + 1, themeMessage);
						break;
					}
				}
			}
		}
	}

	@Override
	public void onNetworkError(int index) {
		super.onNetworkError(index);
		// Both indicators are ended, since the failed request could have been either kind.
		listView.onRefreshComplete();
		listView.onLoadMoreComplete();
	}

	protected void replyAppointment(AppointmentMessage message) {
		// Only the integer part of the price counts. Non-VIP users are sent to the VIP page for
		// prices of 1 or more, while a null price or 0.5 (intValue 0) sends the reply with flag
		// 444.
		Double appointmentMoney = message.getPrice();

		if (!MyApplication.isVipUser() && appointmentMoney != null
				&& appointmentMoney.intValue() != 0) {
			openActivity(VipActivity.class);
		} else {
			showProgressDialog("addReply");
			ApiRequest request = ApiRequests.postDateReply(message.getOwnerId(), null, null,
					null, 0L, 0);
			request.send(getSelf(), 444, "addReply");
		}
	}
}
