/*
 * Shows one dynamic's detail page: a header with its media, text, topics and likes above a paged
 * comment list, plus like, share, follow and hello actions. onCreateView binds the dynamic it was
 * given or restored, then requests the full detail with tag 211. onResult dispatches every reply
 * by tag, and a successful 211 replaces dynamic and rebinds the whole page through
 * bindDynamicData. The package-private fields are shared with the listener and runnable classes
 * built with this fragment, and the handler carries their callbacks. dynamic must be set before
 * onCreateView, either by the one-argument constructor or from saved state.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.Statistics.LogSDKEvent;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicClickSpan;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.dynamic.adapter.DynamicCommentAdapter;
import cn.pelderix.meetoftuhao.dynamic.adapter.PictureGridAdapter;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicPhotoDetailActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.module.dynamic.view.DynamicHeaderView;
import cn.pelderix.meetoftuhao.module.dynamic.view.PictureViewerDialog;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.DetailButtomScrollView;
import cn.pelderix.meetoftuhao.view.DetailListView;

import com.chat.videochat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import frame.analytics.MicrospotEvents;
import frame.base.BaseFragment;

/**
 * 动态详情碎片
 */
@SuppressLint("ValidFragment")
public class DynamicDetailFragment2 extends BaseFragment {

	private ImageView avatarView;
	/**
	 * User id read from prefs; onCreateView compares it with the signed-in user to decide whether
	 * sliding follows the VIP level.
	 */
	Long userId = SharedPrefs.getLong("videoAndPhoto_userId");

	private int position;

	/**
	 * Installed as the list's userScrollListener in initListView.
	 */
	private AbsListView.OnScrollListener scrollListener = new ListScrollListener(
			DynamicDetailFragment2.this);


	private View rootView;
	PictureViewerDialog commentPanel;
	private LinearLayout bottomLayout;
	private LinearLayout commentLayout;
	EditText commentInput;

	DetailListView listView;
	DetailButtomScrollView scrollView;

	private TextView loadingText;
	private ProgressBar loadingBar;
	RelativeLayout inputPanel;
	DynamicHeaderView headerView;

	int index;
	int offset;

	DynamicPhotoDetailActivity activity;
	private ScreenInfo screenInfo;
	private int gridItemWidth;

	Dynamic dynamic;

	int pictureIndex;
	private Button shareButton;
	Button likeButton;
	LinearLayout likeLayout;
	LinearLayout shareLayout;
	DynamicCommentAdapter commentAdapter;
	Runnable refreshTask = new SnapToScrollRunnable(this);

	/**
	 * The platform rebuilds a page through this constructor after a turn or a restart;
	 * onCreateView then takes its dynamic, position and key back from the saved state.
	 */
	public DynamicDetailFragment2() {
		this.screenInfo = MyApplication.screenInfo;
		// Width of one picture cell: a quarter of the screen less 78 dp, plus 2 dp. At 1080 px and
		// 3 px per dp this is (1080 - 234) / 4 = 211 by integer division, + 6 = 217 px.
		// MyApplication.screenInfo must be set before any instance is built.
		this.gridItemWidth = (screenInfo.width - screenInfo.dpToPx(78)) / 4
				+ screenInfo.dpToPx(2);
	}

	/**
	 * Used for a fresh page; because dynamic is already set, onCreateView does not read saved
	 * state.
	 */
	public DynamicDetailFragment2(Dynamic dynamic2) {
		this();
		this.dynamic = dynamic2;
	}

	// 负责接收各种回调消息
	Handler handler = new DynamicMessageHandler3(this);
	private PictureGridAdapter picAdapter;
	private Button sendButton;
	DynamicComment targetComment;
	DynamicComment replyComment;
	Greet greet;
	ConcurrentHashMap<String, Object> pendingRequests;



	ChoiceDialog2 dateView;
	private LinearLayout followLayout;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.activity = (DynamicPhotoDetailActivity) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// marginDp is static, so this resets it for every DetailButtomScrollView, not only this
		// page's.
		DetailButtomScrollView.marginDp = 0;
		if (dynamic == null) {
			// These keys match the ones written in onSaveInstanceState.
			dynamic = (Dynamic) savedInstanceState.getSerializable("bundle_dynamic");
			position = savedInstanceState.getInt("bundle_position");
			voidPicId = savedInstanceState.getString("bundle_voidPicId");
		}
		rootView = inflater.inflate(R.layout.f4, container, false);
		titleText = ((TextView) rootView.findViewById(R.id.ayk));
		titleText.setText(R.string.lm);
		scrollView = (DetailButtomScrollView) rootView.findViewById(R.id.o);

		LogUtil.Log2("userId", "userId" + userId + MyApplication.getUserLongId());
		// Compared through longValue because two Long objects with the same value need not be the
		// same reference. On the user's own content the sliding setting is left as it is.
		if (userId.longValue() != MyApplication.getUserLongId().longValue()) {
			scrollView.setSlide(MyApplication.hasVipLevel());
		}

		// This runs before the detail reply arrives, so follow visibility is decided from the
		// dynamic held now and is not re-checked after tag 211.
		initFollowButton();
		likeLayout = ((LinearLayout) rootView.findViewById(R.id.nj));
		likeLayout.setOnClickListener(new ExitCheckClickListener(
				DynamicDetailFragment2.this));

		errorLayout = ((LinearLayout) rootView.findViewById(R.id.ni));
		errorLayout.setOnClickListener(new FinishActivityClickListener(
				DynamicDetailFragment2.this));

		shareLayout = ((LinearLayout) rootView.findViewById(R.id.ail));
		shareLayout.setOnClickListener(new DropdownClickListener(
				DynamicDetailFragment2.this));
		shareButton = (Button) rootView.findViewById(R.id.ny);
		likeButton = (Button) rootView.findViewById(R.id.o4);
		bottomLayout = (LinearLayout) rootView.findViewById(R.id.o6);
		listView = (DetailListView) rootView.findViewById(R.id.yl);
		sendButton = (Button) rootView.findViewById(R.id.od);
		commentLayout = (LinearLayout) rootView.findViewById(R.id.oe);
		commentInput = (EditText) rootView.findViewById(R.id.nw);
		// The input starts out not focusable, so a tap reaches the click listener instead of
		// opening the keyboard; focusInput makes it focusable later.
		commentInput.setTag("-1");
		commentInput.setFocusable(false);
		commentInput.setOnClickListener(new VideoPicClickListener(
				DynamicDetailFragment2.this));
		loadingLayout = (RelativeLayout) rootView.findViewById(R.id.ai5);
		loadingText = (TextView) rootView.findViewById(R.id.ai6);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.ai4);
		// setOnClickListener marks the view clickable even with null, so the overlay absorbs
		// touches meant for views beneath it while it shows.
		loadingLayout.setOnClickListener(null);
		loadingLayout.setVisibility(View.GONE);
		inputPanel = (RelativeLayout) rootView.findViewById(R.id.nv);
		inputPanel.setOnClickListener(new HideInputClickListener(
				DynamicDetailFragment2.this));
		headerView = new DynamicHeaderView(getActivity());
		// The header is added before any adapter is set, which older ListView versions require;
		// the real comment adapter is set in bindDynamicData.
		listView.addHeaderView(headerView.rootView);
		listView.setAdapter(null);



		initListView();

		commentPanel = new PictureViewerDialog(getActivity(), null, false);

		// The first bind uses the dynamic as passed in, so media shows while the full detail is
		// still loading.
		bindDynamicView();

		commentLayout.setOnClickListener(new ActionClickListener(
				DynamicDetailFragment2.this));

		final View contentView = rootView.findViewById(R.id.ab0);
		contentView.getViewTreeObserver().addOnGlobalLayoutListener(
				new CommentKeyboardLayoutListener(this, contentView));

		shareButton.setOnClickListener(new SendCommentAltClickListener(this));
		bottomLayout.setOnClickListener(new LikeButtonClickListener(this));
		// The overlay stays up until the tag 211 reply hides it on success; on failure the error
		// layout is shown instead.
		loadingLayout.setVisibility(View.VISIBLE);
		getSelf();
		// Tag 211 routes this response to the full-detail branch of onResult. That branch
		// replaces dynamic.
		ApiRequests
				.fetchDynamicList(dynamic.getId(), null, true,
						dynamic.getTopicId(), dynamic.getClickCount())
				.execute(this, 211);


		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (headerView.videoView != null)
			headerView.videoView.release();
	}

	@Override
	public void onPause() {
		super.onPause();
		rootView.requestFocus();
		// Drops pending posts such as the 100 ms keyboard and 400 ms scroll runnables, so none of
		// them run on a paused page.
		handler.removeCallbacksAndMessages(null);
		if (headerView.videoView != null) {
			headerView.videoView.release();
			// For avatar dynamics the thumbnail is shown again to cover the released video.
			if (dynamic != null && dynamic.getType() == 0) {
				headerView.avatarThumb.setVisibility(View.VISIBLE);
			}
		}
		hideInputPanel();

	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putSerializable("bundle_dynamic", dynamic);
		outState.putInt("bundle_position", position);
		outState.putString("bundle_voidPicId", voidPicId);
	}

	@Override
	public void onStop() {
		super.onStop();
		if (headerView.videoController != null) {
			headerView.videoController.stopped = true;
		}

	}

	private void initListView() {
		// Load-more is on and pull-to-refresh is off; the tag 212 branch of onResult ends the
		// loading state with finishLoading.
		listView.setOnLoadListener(new DetailLoadMoreListener(this));
		this.listView.setCanLoadMore(true);
		this.listView.setCanRefresh(false);
		listView.setOnRefreshListener(null);
		listView.userScrollListener = scrollListener;

	}

	final void showKeyboard() {
		LogUtil.Log2("", "键盘打开");
		focusInput();
		// Focus is taken first and the keyboard request is posted 100 ms later on the handler, so
		// onPause can still cancel it.
		handler.postDelayed(new ShowKeyboardRunnableAlt(this), 100);
	}

	private void bindDynamicView() {
		headerView.mediaContainer.setVisibility(View.VISIBLE);
		headerView.replyContainer.setVisibility(View.GONE);
		headerView.moreContainer.setVisibility(View.GONE);
		headerView.actionContainer.setVisibility(View.GONE);

		// 判断是头像动态还是相册动态
		switch (dynamic.getType()) {
		case 0:
			// 头像动态
			headerView.mediaContainer.getLayoutParams().height = MyApplication.screenInfo.width;
			// getDateText supplies the low-res image and getTime the full one. Tag 211 copies the
			// old getTime into the new dynamic's date text, so the rebind's low-res request is the
			// image already shown.
			Uri uri = Uri.parse(AppUtils.ensureHttpUrl(dynamic.getDateText()));
			LogUtil.Log2("dynamic.getImgSmall()", "" + dynamic.getDateText());
			Uri uri2 = Uri.parse(AppUtils.ensureHttpUrl(dynamic.getTime()));
			headerView.coverView.setController(Fresco.newDraweeControllerBuilder().setLowResImageRequest(ImageRequest.fromUri(uri)).setImageRequest(ImageRequest.fromUri(uri2))
							.setOldController(headerView.coverView.getController()).build());
			headerView.setVideo(dynamic.getAddress(), this.position);
			break;
		case 1:
			List<MultiPictureBean> pictureBeans = dynamic.getPictures();

			// Returning here also skips setting the cover click listener below.
			if (pictureBeans == null || pictureBeans.isEmpty()) {
				return;
			}
			headerView.mediaContainer.setVisibility(View.VISIBLE);

			if (pictureBeans.size() != 1) {

				headerView.photoList.setVisibility(View.VISIBLE);
				// Each cell takes gridItemWidth plus 8 dp. With 217 px cells and 24 px gaps, 5
				// pictures need 5 * 241 = 1205 px, more than a 1080 px screen, so the strip
				// scrolls and is clamped to 1080. 3 pictures need 723 px and do not scroll.
				int gridWidth = (gridItemWidth + screenInfo.dpToPx(8))
						* pictureBeans.size();

				if (gridWidth > screenInfo.width) {
					headerView.photoList.setIsNeedScroll(true);
					gridWidth = screenInfo.width;
				} else {
					headerView.photoList.setIsNeedScroll(false);
				}

				headerView.photoList.getLayoutParams().width = gridWidth;
				headerView.photoList.getLayoutParams().height = gridItemWidth;

				// The first picture already marked selected wins; if none is marked, index 0 is
				// marked, so at least one picture ends up selected.
				int selectedIndex = 0;
				for (int i = 0; i < pictureBeans.size(); i++) {
					MultiPictureBean bean = pictureBeans.get(i);
					if (bean.isSelected()) {
						selectedIndex = i;
						break;
					}
				}
				pictureBeans.get(selectedIndex).setSelected(true);

				headerView.mediaContainer.getLayoutParams().height = screenInfo.width;
				// The adapter is built once per fragment; later binds only notify it.
				if (picAdapter == null) {
					picAdapter = new PictureGridAdapter(getActivity(),
							headerView.coverView, pictureBeans, gridItemWidth);
					headerView.photoList.setAdapter(picAdapter);

					// 当前选择的图片不在前4个的话， 自动滑动到目标位置
					if (selectedIndex > 3) {
						// Scrolls so that two cells come before the selected one; for index 6 at
						// 241 px per cell the offset is 4 * 241 = 964 px.
						headerView.photoList
								.smoothScrollTo((gridItemWidth + screenInfo
										.dpToPx(8)) * (selectedIndex - 2));
					}
				} else {
					picAdapter.notifyDataSetChanged();
				}

			} else {
				int targetWith = (int) pictureBeans.get(0).getWidth();
				int targetHeight = (int) pictureBeans.get(0).getHeight();

				// 只有一张图片时按比例显示，高度至少为屏幕宽度
				int showHeight = 0;
				if (targetWith > 0 && targetHeight > 0) {
					// Height follows the picture's aspect ratio, with the screen width as a floor.
					// On 1080 px, an 800 x 1200 picture gives 1080 * 1200 / 800 = 1620. A 600 x
					// 400 picture gives 720 and is raised to 1080. Sizes of zero or less leave 0,
					// which also becomes 1080.
					showHeight = screenInfo.width * targetHeight / targetWith;
				}
				if (showHeight < screenInfo.width) {
					showHeight = screenInfo.width;
				}

				headerView.mediaContainer.getLayoutParams().height = showHeight;
				headerView.mediaContainer.requestLayout();

				Uri lowResUri = Uri.parse(AppUtils.ensureHttpUrl(pictureBeans.get(0)
						.getName()));
				Uri finalResUri = Uri.parse(AppUtils.ensureHttpUrl(pictureBeans.get(0)
						.getPath()));

				// 按一半尺寸解码大图
				DetailResizePostprocessor resizePostprocessor = new DetailResizePostprocessor(this);
				ImageRequestBuilder builder = ImageRequestBuilder
						.newBuilderWithSource(finalResUri);
				builder.setPostprocessor(resizePostprocessor);
				// Decodes at half the shown size, for example 540 x 810 for a 1080 x 1620 area.
				builder.setResizeOptions((new ResizeOptions(
						screenInfo.width / 2, showHeight / 2)));
				ImageRequest imageRequest = builder.build();

				// 先加载低分辨率的图片
				DetailFallbackImageListener fallbackImageListener = new DetailFallbackImageListener(
						this, lowResUri);
				PipelineDraweeControllerBuilder controllerBuilder = Fresco
						.newDraweeControllerBuilder()
						.setControllerListener(fallbackImageListener)
						.setLowResImageRequest(ImageRequest.fromUri(lowResUri))
						.setImageRequest(imageRequest)
						.setOldController(
								headerView.coverView
										.getController());

				headerView.coverView.setController(controllerBuilder
						.build());

			}
			// Both the grid branch and the single-picture branch reach this; the listener gets the
			// same picture list the header shows.
			headerView.coverView
					.setOnClickListener(new DetailPictureListClickListener(this,
							pictureBeans));
			break;
		case 2:
			headerView.mediaContainer.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}

	private void focusInput() {
		commentInput.setFocusable(true);
		commentInput.setFocusableInTouchMode(true);
		commentInput.requestFocus();
		commentInput.requestFocusFromTouch();
	}

	final void delayedFocus() {
		// Posted on the handler after 400 ms, so onPause cancels it if the page is paused first.
		handler.postDelayed(new ScrollToPositionRunnable(this), 400);
	}

	private void initFollowButton() {
		avatarView = (ImageView) rootView.findViewById(R.id.ji);
		followLayout = (LinearLayout) rootView.findViewById(R.id.nl);
		// Shown only when the dynamic has an owner other than the current user; a null dynamic or
		// user hides it.
		if (dynamic != null && dynamic.getUser() != null
				&& dynamic.getUser().getLongId().longValue() != MyApplication.currentUser
						.getLongId().longValue()) {
			followLayout.setVisibility(View.VISIBLE);
			followLayout
					.setOnClickListener(new ActionClickListener2(
							DynamicDetailFragment2.this));
		} else {
			followLayout.setVisibility(View.GONE);
		}

	}

	final void updateDetailInfo() {
		headerView.setLikeUsers(dynamic.getLikeUsers(), dynamic.getViewCount(),
				dynamic.getId());

		// Picture-set dynamics are handed back to the activity at this page's position, so its
		// list holds the refreshed object.
		if (dynamic.getType() == 1) {
			activity.replaceDynamic(position, dynamic);
		}

	}



	public int getPosition() {
		return position;
	}

	public String getVoidPicId() {
		return voidPicId;
	}

	/**
	 * Rebinds the whole page from dynamic and needs dynamic.getUser() to be non-null. A new
	 * comment adapter is built on every call, from the comments of the current dynamic.
	 */
	void bindDynamicData() {
		bindDynamicView();
		updateDynamicInfo();
		updateDetailInfo();
		commentAdapter = new DynamicCommentAdapter(getActivity(), dynamic,
				handler, dynamic.getUser().getLongId());
		listView.setAdapter(commentAdapter);
		if (dynamic.getLiked()) {
			likeButton.setBackgroundResource(R.drawable.ff);
		} else {
			likeButton.setBackgroundResource(R.drawable.fe);
		}
		headerView.timeText.setText(dynamic.getExtra());
		headerView.bindUser(dynamic.getUser());
		if (dynamic.getContent() != null && !dynamic.getContent().equals("")) {
			headerView.contentText.setVisibility(View.VISIBLE);

			if (dynamic.getTopics() != null) {
				SpannableString builder = new SpannableString(
						dynamic.getContent());

				// Marks every occurrence of each topic code as a clickable span. For content "#a#
				// hi #a#" and code "#a#", indexOf finds 0, searches again from 3 and finds 7, then
				// from 10 returns -1 and the loop ends, giving spans 0-3 and 7-10.
				for (Topics t : dynamic.getTopics()) {
					int index = 0;
					List<Integer> spanIndex = new ArrayList<Integer>();
					while (dynamic.getContent().contains(t.getCode())) {
						index = dynamic.getContent().indexOf(t.getCode(), index);
						if (index < 0) {
							break;
						}
						spanIndex.add(index);
						index += t.getCode().length();
					}
					if (spanIndex.size() > 0) {
						for (int i = 0; i < spanIndex.size(); i++) {

							builder.setSpan(new DynamicClickSpan(getActivity(),
									dynamic, getResources().getColor(
											R.color.d5), t), spanIndex.get(i),
									spanIndex.get(i) + t.getCode().length(),
									Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

						}
					}

				}
				headerView.contentText.setText(builder);
			} else {
				headerView.contentText.setText(dynamic.getContent());
			}
		} else {
			headerView.contentText.setVisibility(View.GONE);
			// Empty content also hides the header's share layout.
			headerView.shareLayout.setVisibility(View.GONE);
		}

		headerView.avatarView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(dynamic
				.getUser().getAvatar())));
		headerView.avatarView.setOnClickListener(new HomeNavigateClickListener(
				DynamicDetailFragment2.this));
		// The header title shows only when the share count is exactly 1.
		headerView.titleText.setVisibility(dynamic.getShareCount() == 1 ? View.VISIBLE
				: View.GONE);

		// Status 0 is what tag 118 sets after a successful hello, so both paths show the mz icon;
		// null or any other value shows my.
		if (dynamic.getUser().getFollowStatus() != null && dynamic.getUser().getFollowStatus() == 0) {
			avatarView.setImageResource(R.drawable.mz);
		} else {
			avatarView.setImageResource(R.drawable.my);
		}


	}

	void refreshComments() {
		// Needs commentAdapter, which exists only once bindDynamicData has run after a successful
		// tag 211.
		commentAdapter.setComments(dynamic.getComments());
	}

	protected void sayHello() {
		if (dynamic.getUser() != null) {
			showLoadingDialog(null);
			getSelf();
			// The reply comes back under tag 118, along with the extra string passed to execute.
			ApiRequests
					.sendHello("" + dynamic.getUser().getLongId().longValue(),
							"" + dynamic.getUser().getGender().intValue(), dynamic.getUser().getFollowStatus().intValue())
					.execute(this, 118, "obtain_sayHello_info");
		}
	}



	public void updateDynamicInfo() {
		headerView.setCommentCount(dynamic.getStatus());
		if (dynamic.getType() == 1) {
			activity.replaceDynamic(position, dynamic);
		}
	}

	public void hideInputPanel() {

		// The inputOpen flag limits this to one keyboard toggle per open panel, and it is cleared
		// afterwards.
		if (inputOpen) {
			inputPanel.setVisibility(View.GONE);
			InputMethodManager imm = (InputMethodManager) getActivity()
					.getSystemService(Context.INPUT_METHOD_SERVICE); // 得到InputMethodManager的实例
			imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			inputOpen = false;

		}
	}

	public void setPosition(int position) {
		this.position = position;
	}

	boolean inputOpen;
	private TextView titleText;

	private String voidPicId;

	LinearLayout errorLayout;
	private RelativeLayout loadingLayout;

	protected String flattenText(String source) {
		String result = source.replace('\n', ' ');
		// Newlines become spaces, then runs of two or more spaces collapse into one: "a\n\n  b"
		// becomes "a    b" and then "a b".
		return result.replaceAll(" {2,}", " ");
	}
	
	@Override
	public void onResult(ApiResponse result, int tag) {
		super.onResult(result, tag);
		JSONObject jo = result.getJson();

		switch (tag) {
		case 111:
			if (jo.optInt("ret") == 0) {
				showToast(getString(R.string.gu));
				// Only index 0 is checked: if the head comment has no id yet, it takes comment_id
				// from the reply. An empty list leaves everything unchanged.
				if (dynamic.getComments().size() > 0) {
					if (dynamic.getComments().get(0).getId() == null) {
						dynamic.getComments().get(0)
								.setId(jo.optLong("comment_id"));
					}

				}

			} else {
				showToast(jo.optString("msg"));
			}
			break;
		case 112:
			if (jo.optInt("ret") == 0) {
				showToast(getString(R.string.gr));

				// Same id fill-in as tag 111, with a different success message.
				if (dynamic.getComments().size() > 0) {
					if (dynamic.getComments().get(0).getId() == null) {
						dynamic.getComments().get(0)
								.setId(jo.optLong("comment_id"));
					}
				}
			} else {
				showToast(jo.optString("msg"));
			}
			break;

		case 115:
			dismissLoadingDialog();
			if (jo.optInt("ret") == 0) {
				showToast(getString(R.string.jd));

				// For avatar dynamics the activity returns RESULT_OK with voidPicId in the intent;
				// on success the page closes for every type.
				if (dynamic.getType() == 0) {
					Intent intent = new Intent();
					intent.putExtra("voidPicId", getVoidPicId());
					getActivity().setResult(Activity.RESULT_OK, intent);
				}
				getActivity().finish();
			} else {
				showToast(jo.optString("msg"));
			}
			break;
		case 114:
			dismissLoadingDialog();
			if (jo.optInt("ret") == 0) {
				showToast(getString(R.string.gx));
			} else {
				showToast(jo.optString("msg"));
			}
			break;
		case 211:
			if (jo.optInt("ret") == 0) {
				loadingLayout.setVisibility(View.GONE);
				Dynamic temp = ResponseParser.parseDynamic(jo);
				temp.setDateText(dynamic.getTime());
				// 保持之前选中的图片
				if (temp.getPictures() != null && !temp.getPictures().isEmpty()) {
					if (dynamic.getPictures() != null
							&& !dynamic.getPictures().isEmpty()) {
						int type = dynamic.getPictures().get(0).getType();
						for (int i = 0; i < temp.getPictures().size(); i++) {
							MultiPictureBean pictureBean = temp.getPictures()
									.get(i);
							if (pictureBean.getType() == type) {
								pictureBean.setSelected(true);
								break;
							}
						}
					}
				}

				// Replaces dynamic as a whole; comments loaded earlier are not merged into it.
				dynamic = temp;
				bindDynamicData();
			} else {
				errorLayout.setVisibility(View.VISIBLE);
				loadingBar.setVisibility(View.GONE);
			}
			break;
		case 212: // 评论列表
			// Loading is finished before the ret check, so the load-more state also ends on
			// failure.
			this.listView.finishLoading();

			if (jo.optInt("ret") == 0) {
				Dynamic temp = ResponseParser.parseDynamic(jo);

				// New comments are appended to the current list, and then the adapter is given the
				// whole list.
				dynamic.getComments().addAll(temp.getComments());
				dynamic.setVisible(temp.getVisible());
				dynamic.setCreateTime(temp.getCreateTime());
				refreshComments();
			} else {
				showToast(jo.optString("msg"));
			}
			break;
		case 118:
			dismissLoadingDialog();
			if (jo.optInt("ret") == 0) {
				// Follow status 0 and the mz icon match the check in bindDynamicData.
				dynamic.getUser().setFollowStatus(0);
				avatarView.setImageResource(R.drawable.mz);

				greet = ResponseParser.parseGreet(result.getJson());
				// The greet title and content are sent through ChatMessageHelper as a text message
				// to the owner's id.
				ChatMessageHelper.sendTextMessage(greet.getTitle(),
						"" + dynamic.getUser().getLongId().longValue(),
						greet.getContent(), handler, 1);

				MicrospotEvents.trackInitiateQA();
				LogSDKEvent.flush();
				
			} else {
				showToast(result.getJson().optString("msg"));
			}
			break;
		default:
			break;
		}
	}

	public void setVoidPicId(String voidPicId) {
		this.voidPicId = voidPicId;

	}


	
	PopupWindow createMorePopup(Long userId) {
		// 用于PopupWindow的View
		View contentView = LayoutInflater.from(getActivity()).inflate(
				R.layout.fb, null, false);
		// 创建PopupWindow实例
		PopupWindow mPopWindow = new PopupWindow(contentView,
				ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.WRAP_CONTENT, true);
		LinearLayout item = (LinearLayout) contentView
				.findViewById(R.id.pr);
		TextView textView = (TextView) contentView.findViewById(R.id.ps);

		// The item's text depends on whether the popup is for the signed-in user's own id.
		if (userId.longValue() == MyApplication.getUserLongId().longValue()) {
			textView.setText(R.string.i4);
		} else {
			textView.setText(R.string.bn);
		}

		// A background drawable is set so that touches outside the popup dismiss it on older
		// platform versions.
		mPopWindow.setBackgroundDrawable(new BitmapDrawable());
		mPopWindow.setOnDismissListener(new PopupDismissListener(this));

		item.setOnClickListener(new PopupItemClickListener(this, mPopWindow, userId));

		return mPopWindow;
	}

	@Override
	public void onNetworkError(int tag) {
		super.onNetworkError(tag);
		// This runs for every tag, so a failed load-more or hello also shows the error layout.
		errorLayout.setVisibility(View.VISIBLE);
		loadingBar.setVisibility(View.GONE);
	}

	
}
