/*
 * Shows one post with its author bar, a header whose layout depends on the post type, a paged
 * comment list, and a reply box driven by the soft keyboard. onCreateView binds whatever post it
 * was given or restored, then sends request 211; onResult swaps in the parsed post and rebinds the
 * header, adapter, like and follow state. Other request codes append comment pages, confirm posted
 * comments, finish the screen, or complete a say-hello. The `dynamic` field and
 * `firstCommentIndex` are shared by the header, the adapter, the preview cache and the result
 * handlers. Delayed keyboard and scroll work runs on `handler`, which onPause clears.
 */
package cn.pelderix.meetoftuhao.dynamic.comment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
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
import cn.pelderix.meetoftuhao.bean.LongContentSection;
import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.dynamic.adapter.DynamicCommentAdapter;
import cn.pelderix.meetoftuhao.dynamic.adapter.PictureGridAdapter;
import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.module.dynamic.view.DynamicHeaderView;
import cn.pelderix.meetoftuhao.module.dynamic.view.PictureViewerDialog;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.AudioPlayer;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.DetailButtomScrollView;
import cn.pelderix.meetoftuhao.view.DetailListView;
import cn.pelderix.meetoftuhao.view.TextureVideoView;

import com.chat.videochat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.AbstractDraweeControllerBuilder;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import frame.analytics.MicrospotEvents;
import frame.base.BaseFragment;

@SuppressLint("ValidFragment")
public class DynamicDetailFragment extends BaseFragment {

	private Handler parentHandler;
	private ScreenInfo screenInfo;
	private int gridItemWidth;
	private boolean fromOther;

	private User replyUser;
	DetailButtomScrollView scrollView;
	android.widget.LinearLayout layoutTopic;
	android.widget.LinearLayout layoutRetry;
	android.widget.LinearLayout layoutReply;
    private android.widget.LinearLayout layoutUser;
    private android.widget.LinearLayout layoutFollow;
    private LinearLayout layoutSend;
    private LinearLayout layoutFooter;
    private ImageView imgFollow;
    private ImageView imgSayHello;
    private TextView textFollow;
	DetailListView listView;
	private int itemIndex;
	public void setItemIndex(int itemIndex) {
		this.itemIndex = itemIndex;
	}
	public int getItemIndex() {
		return itemIndex;
	}

	/**
	 * The post on screen. It is set by the two-argument constructor or restored from the saved
	 * bundle, then replaced wholesale by the parsed post when request 211 succeeds.
	 */
	Dynamic dynamic;
	private View rootView;
	Button buttonLike;
	private Button buttonAction;


	private Button buttonSend;
	EditText editComment;
	PictureViewerDialog commentInputView;
	RelativeLayout layoutReplyBar;
	private RelativeLayout layoutLoading;
	private TextView textLoading;
	private ProgressBar progressBar;
	private PictureGridAdapter pictureAdapter;
	DynamicHeaderView headerView;
	DynamicCommentAdapter commentAdapter;
	boolean autoScroll = true;
	/**
	 * Keyboard, scroll and header-toggle runnables are posted here with delays, so onPause can
	 * cancel every pending one with a single removeCallbacksAndMessages(null).
	 */
	Handler handler = new DetailMessageHandler(this);

	/**
	 * Tracks whether the keyboard is believed open. closeSoftInput toggles the keyboard only while
	 * this is true and then clears it.
	 */
	boolean softInputOpen;
	/**
	 * 评论列表中第一条真实评论的位置（长文段落及分隔行之后）
	 * */
	int firstCommentIndex;

	int scrollOffset;
	int scrollPosition;
	int lastPosition;

	private final int limit = 200;
	ChoiceDialog2 dateView;
	DynamicComment replyComment;  // 本次准备回复哪条评论
	DynamicComment draftComment;
	private String replyText;

	private AbsListView.OnScrollListener scrollListener = new DetailScrollListener(this);
	ConcurrentHashMap<String, Object> extras;

	Runnable refreshRunnable = new ScrollSnapRunnable(this);

	Greet greet;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		// Both extras come from the hosting activity's intent. from_other changes how onResult
		// merges pictures, and a reply user makes prepareReplyToUser open the reply box once the
		// full post has loaded.
		Intent intent = activity.getIntent();
		fromOther = intent.getBooleanExtra("from_other", false);

		replyUser= (User) activity.getIntent().getSerializableExtra("reply_user_from_new_dynamic");
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// After recreation through the no-argument constructor the field is null, so the post is
		// read back from the key written in onSaveInstanceState.
		if(dynamic==null) {
			Bundle bundle=savedInstanceState;
			dynamic=(Dynamic)bundle.getSerializable("bundle_dynamic");
		}
		// This is a static field, so the value is shared by every scroll view of that class and is
		// reset each time this view is created.
		DetailButtomScrollView.marginDp=0;

		rootView = inflater.inflate(R.layout.f4, container, false);
		scrollView = (DetailButtomScrollView)rootView.findViewById(R.id.o);
		initHeaderViews();

		layoutTopic = (android.widget.LinearLayout) rootView.findViewById(R.id.nj);
		layoutTopic.setOnClickListener(new FinishClickListener(this));

		layoutRetry = (android.widget.LinearLayout) rootView.findViewById(R.id.ni);
		layoutRetry.setOnClickListener(new FinishClickListener2(this));

		layoutReply = (android.widget.LinearLayout) rootView.findViewById(R.id.ail);
		layoutReply.setOnClickListener(new ReplyMenuClickListener(this));

		buttonAction = (Button) rootView.findViewById(R.id.ny);
		buttonLike = (Button) rootView.findViewById(R.id.o4);
		layoutFooter = (LinearLayout) rootView.findViewById(R.id.o6);
		listView = (DetailListView) rootView.findViewById(R.id.yl);
		buttonSend = (Button) rootView.findViewById(R.id.od);
		layoutSend = (LinearLayout) rootView.findViewById(R.id.oe);
		editComment = (EditText) rootView.findViewById(R.id.nw);
		// The comment box starts with tag "-1" and cannot take focus. A click goes to the toggle
		// listener, and requestEditFocus later makes it focusable.
		editComment.setTag("-1");
		editComment.setFocusable(false);
		editComment.setOnClickListener(new ToggleInputClickListener(this));




		layoutLoading = (RelativeLayout) rootView.findViewById(R.id.ai5);
		textLoading = (TextView) rootView.findViewById(R.id.ai6);
		progressBar = (ProgressBar) rootView.findViewById(R.id.ai4);
		layoutLoading.setOnClickListener(null);
		layoutLoading.setVisibility(View.GONE);

		layoutReplyBar = (RelativeLayout) rootView.findViewById(R.id.nv);
		layoutReplyBar.setOnClickListener(new CoverClickListener(this));

		headerView = new DynamicHeaderView(getActivity());
		listView.addHeaderView(headerView.rootView);
		// The header view is added before any adapter is set, as older ListView versions require.
		// The real comment adapter is attached later in bindDynamicView.
		listView.setAdapter(null);
		setupListView();

		commentInputView = new PictureViewerDialog(getActivity(), null, false);

		// Without an author there is nothing to lay out, so every media and action area in the
		// header is hidden instead of being bound.
		if(dynamic==null || dynamic.getUser()==null) {
			headerView.replyContainer.setVisibility(View.GONE);
			headerView.moreContainer.setVisibility(View.GONE);
			headerView.mediaContainer.setVisibility(View.GONE);
			headerView.photoList.setVisibility(View.GONE);
			headerView.videoContainer.setVisibility(View.GONE);
			headerView.actionContainer.setVisibility(View.GONE);
		}
		else {
			bindHeader();
		}

		layoutSend.setOnClickListener(new RestrictedActionClickListener(this));

		// A global layout listener on the root view reacts to size changes such as the keyboard
		// opening or closing.
		final View activityRootView = rootView.findViewById(R.id.ab0);
		ViewTreeObserver viewTreeObserver = activityRootView.getViewTreeObserver();
		viewTreeObserver.addOnGlobalLayoutListener(new ChatKeyboardLayoutListener(this, activityRootView));

		buttonAction.setOnClickListener(new SendCommentClickListener(this));
		layoutFooter.setOnClickListener(new ToggleLikeClickListener(this));

		// The loading cover is shown here and hidden only by a successful 211 result. A failure
		// reveals the retry area and hides the spinner instead.
		layoutLoading.setVisibility(View.VISIBLE);

		// Request 211 loads the full detail, and onResult rebinds the header and comment list
		// from it. The loading cover stays visible until it succeeds.
		ApiRequest request = ApiRequests.fetchDynamicList(dynamic.getId(), null, true, null,null);
		getSelf();
		request.send(this, 211);

	    imgSayHello= (ImageView) rootView.findViewById(R.id.jk);
	    imgSayHello.setOnClickListener(new DetailActionListener(this));
		return rootView;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// The video view is released when the fragment's views are torn down. onPause also
		// releases it when the fragment leaves the foreground.
		TextureVideoView videoView=(TextureVideoView)headerView.videoView;
		if(videoView!=null){
			videoView.release();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		LogUtil.debug("onPause","onPause");
		rootView.requestFocus();
		// Clearing the handler here stops delayed keyboard, scroll or header runnables from acting
		// on a paused screen.
		handler.removeCallbacksAndMessages(null);
		TextureVideoView videoView=(TextureVideoView)headerView.videoView;
		if(videoView!=null) {
			videoView.release();
			// For type 0 posts the thumbnail is shown again once the video is released, so the
			// header does not go blank.
			if ( dynamic!= null && dynamic.getType() != null && dynamic.getType() == 0) {
				headerView.avatarThumb.setVisibility(View.VISIBLE);
			}
		}
		closeSoftInput();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		Bundle bundle=outState;
		// Saved under the same key that onCreateView reads back when the field is null after
		// recreation.
		bundle.putSerializable("bundle_dynamic",dynamic);
	}

	@Override
	public void onStop() {
		super.onStop();
		AudioPlayer audioPlayer=(AudioPlayer)headerView.videoController;
		// The header's controller is cast to AudioPlayer, and its stopped flag is raised when the
		// fragment is no longer visible.
		if(audioPlayer!=null)
			audioPlayer.stopped=true;
	}

	/**
	 * 准备回复指定用户
	 */
	private void prepareReplyToUser() {
		// Runs only when the activity passed a reply user. It is called after each successful 211
		// result, so the reply box opens on top of the loaded post.
		if (replyUser != null) {

			DynamicComment dynamicComment=new DynamicComment();
			dynamicComment.setUserName(replyUser.getUserId() +"");
			dynamicComment.setName(replyUser.getName());
			replyComment =dynamicComment;

			layoutReplyBar.setVisibility(View.VISIBLE);
			editComment.setFocusable(true);
			editComment.requestFocus();
			editComment.setTag("1");
			editComment.setHint(getString(R.string.gq)+replyUser.getName()+":");
			// The tag ends up holding the target's user id as a Long, replacing both the "1" set
			// just above and the initial "-1".
			editComment.setTag(Long.valueOf(replyUser.getUserId().longValue()));

			showKeyboard();
			// Posted on the shared handler with a delay, so a pause within 500 ms cancels it
			// together with the keyboard runnable.
			handler.postDelayed(new HeaderToggleRunnable(this), 500);
		}
	}

	private void setupListView() {
		listView.setOnLoadListener(new LoadMoreListener(this));
		// Paging down loads more comments through the load listener, while pull-to-refresh is
		// turned off. The detail scroll listener is handed to the list through its
		// userScrollListener field.
		listView.setCanLoadMore(true);
		listView.setCanRefresh(false);
		listView.setOnRefreshListener(null);
		listView.userScrollListener = scrollListener;
	}

	public DynamicDetailFragment() {
		super();
	}

	/**
	 * Only this constructor sets parentHandler, screenInfo and gridItemWidth, which bindHeader's
	 * layout math and the say-hello result use.
	 */
	public DynamicDetailFragment(Dynamic dynamic, Handler handler) {
		super();
		this.dynamic = dynamic;
		parentHandler = handler;
		screenInfo = MyApplication.screenInfo;
		// Cell width for the photo strip. Suppose the screen is 1080 px wide, dpToPx(78) returns
		// 234 and dpToPx(2) returns 6: then (1080-234)/4 is 211 by integer division, plus 6 gives
		// 217.
		gridItemWidth = (screenInfo.width - screenInfo.dpToPx(78)) / 4 + screenInfo.dpToPx(2);
	}

	public String getReplyText() {
		return replyText;
	}

	public void setReplyText(String replyText) {
		this.replyText = replyText;
	}

	final void showKeyboard() {
		LogUtil.debug("","键盘打开");
		// Focus is requested at once, but showing the keyboard waits 100 ms on the handler, so
		// onPause can still cancel it.
		requestEditFocus();
		handler.postDelayed(new ShowKeyboardRunnable2(this), 100);
	}

	private void requestEditFocus() {
		editComment.setFocusable(true);
		editComment.setFocusableInTouchMode(true);
		editComment.requestFocus();
		editComment.requestFocusFromTouch();
	}
	
	final void scrollToBottomDelayed() {
		// Posted with a 400 ms delay on the same handler, so it is cancelled by onPause as well.
		handler.postDelayed(new ScrollToCommentRunnable(this), 400);
	}

	/**
	 * 缓存动态的预览：最多6条评论，以及浏览数、点赞用户、是否已赞和状态
	 */
	final void cacheDynamicPreview() {
		// The shared cache map is created on first use and keyed by post id, so a later call for
		// the same post replaces its earlier preview.
		if (MyApplication.dynamicsById == null) {
			MyApplication.dynamicsById = new ConcurrentHashMap<>();
		}

		Dynamic cacheDynamic = new Dynamic();
		ArrayList<DynamicComment> cacheComments = new ArrayList<DynamicComment>();
		int peerNum=6;
		// The copy starts at firstCommentIndex, which skips inserted long-content rows. With
		// firstCommentIndex 4 and 20 comments, n is 10 and indices 4 to 9 are copied. With 7
		// comments, n is 7 and only indices 4 to 6 are copied.
		int n = dynamic.getComments().size()>firstCommentIndex+peerNum?firstCommentIndex+peerNum: dynamic.getComments().size();
		for (int j = firstCommentIndex; j < n; j++) {

			cacheComments.add(dynamic.getComments().get(j));
		}
		// Only the id, view count, like users, liked flag and status are carried over. The cached
		// post gets a new comment list holding just the preview slice.
		cacheDynamic.setId(dynamic.getId());
		cacheDynamic.setViewCount(dynamic.getViewCount());
		cacheDynamic.setLikeUsers(dynamic.getLikeUsers());
		cacheDynamic.setLiked(dynamic.getLiked());
		cacheDynamic.setStatus(dynamic.getStatus());

		cacheDynamic.setComments(cacheComments);
		MyApplication.dynamicsById.put(dynamic.getId(), cacheDynamic);
	}

	private void initHeaderViews() {
		imgFollow = (ImageView)  rootView.findViewById(R.id.ji);
		textFollow= (TextView)  rootView.findViewById(R.id.avj);
		layoutUser= (LinearLayout)  rootView.findViewById(R.id.nl);
		layoutFollow= (LinearLayout)  rootView.findViewById(R.id.avh);
		// The author bar with follow and say-hello is hidden when there is no post or author, or
		// when the author is the current user. It is decided once here, from the post held at view
		// creation.
		if(dynamic==null || dynamic.getUser()==null || dynamic.getUser().getUserId().longValue()==MyApplication.currentUser.getUserId().longValue()){
			layoutUser.setVisibility(View.GONE);
		}else{
			layoutUser.setVisibility(View.VISIBLE);
			layoutUser.setOnClickListener(new MoreClickListener(this));
		}
	}

	protected void updateFollowIcon() {
		if (dynamic!=null &&  dynamic.getUser()!=null) {
			// The hello state is reset to 0 before the icon is chosen. A follow state of exactly 0
			// gives the disabled look, and null or any other value shows the follow icon.
			dynamic.getUser().setHelloState(0);
			if(dynamic.getUser().getFollowState()!=null&&dynamic.getUser().getFollowState()==0){
				showFollowDisabled();
			}
			else {
				imgFollow.setImageResource(R.drawable.od);
			}
		}
	}

	public void showFollowDisabled() {
		imgFollow.setVisibility(View.GONE);
		textFollow.setText(R.string.xi);
		// parseColor reads the eight-digit string as ARGB, so the leading 90 is the alpha of the
		// text colour.
		textFollow.setTextColor(Color.parseColor("#90a7a6a8"));
		layoutFollow.setBackgroundResource(R.drawable.fg);
	}

	void bindDynamicView() {
		bindHeader();

		// The count and like-user rows are filled only here, after a load, and not in the first
		// bindHeader call from onCreateView.
		headerView.setCommentCount(dynamic.getStatus());
		headerView.setLikeUsers(dynamic.getLikeUsers(), dynamic.getViewCount(),dynamic.getId());

		// A new adapter is built on each rebind with the current post and handler. refreshComments
		// later pushes list changes into this instance.
		commentAdapter = new DynamicCommentAdapter(getActivity(),dynamic,handler,dynamic.getUser().getUserId());
		listView.setAdapter(commentAdapter);
		// The like button's background reflects the liked flag of the freshly parsed post.
		if(dynamic.getLiked()) {
			buttonLike.setBackgroundResource(R.drawable.ff);
		}
		else {
			buttonLike.setBackgroundResource(R.drawable.fe);
		}
		if(dynamic.getUser().getFollowState()!=null&&dynamic.getUser().getFollowState()==0){
			showFollowDisabled();
		}
		else {
			imgFollow.setImageResource(R.drawable.od);
		}
	}

	void bindHeader() {
		// Sliding on the scroll view depends on VIP level only for other users' posts. For the
		// user's own post setSlide is not called.
		if(dynamic.getUser().getUserId().longValue()!=MyApplication.currentUser.getUserId().longValue())
			scrollView.setSlide(MyApplication.hasVipLevel());
		headerView.bindUser(dynamic.getUser());
		headerView.nameText.setText(dynamic.getExtra());
		if(dynamic.getContent()!=null&&!dynamic.getContent().equals("")) {
			headerView.contentText.setVisibility(View.VISIBLE);
			// Spans are built only when a nickname or a topic list exists. Otherwise the content
			// is set as plain text, placeholders included.
			if((dynamic.getNickname()!=null && !dynamic.getNickname().equals(""))
					||dynamic.getTopics()!=null) {
				String content = dynamic.getContent();

				List<Integer> at = new ArrayList<Integer>();
				// Offsets are taken from the unreplaced content and shifted by earlier
				// replacements. Each span then covers nickname-length characters from that offset.
				Pattern pattern = Pattern.compile("@REPLACE_CONTENT@");
				Matcher matcher = pattern.matcher(content);
				// Placeholder offsets are collected from the original content, before any
				// replacement happens.
				while (matcher.find()) {
					at.add(matcher.start());
				}//所有@找到

				// Replacement happens only for a non-empty nickname. Otherwise the offsets found
				// above are not used for spans.
				if (dynamic.getNickname() != null && dynamic.getNickname().length() > 0)
					content = dynamic.getContent().replace("@REPLACE_CONTENT@", dynamic.getNickname());
				SpannableString styledText = new SpannableString(content);
				if (at.size() > 0 && dynamic.getNickname() != null && dynamic.getNickname().length() > 0) {
					for (int i = 0; i < at.size(); i++) {
						// Take the content "hi @REPLACE_CONTENT@ and @REPLACE_CONTENT@" with
						// nickname "Amy". The offsets are 3 and 25 and the placeholder is 17 chars
						// long, so the second span starts at 25 + 1*(3-17) = 11. That is where
						// "Amy" sits in "hi Amy and Amy".
						int start = at.get(i) + i * (dynamic.getNickname().length() - "@REPLACE_CONTENT@".length());
						styledText.setSpan(new DynamicClickSpan(getActivity(), dynamic, Color.parseColor("#6a8694"), null), start, start + dynamic.getNickname().length(), 33);
					}
				}


				if (dynamic.getTopics() != null) {
					for (Topics topic:dynamic.getTopics()) {

						List<Integer> aitPositionlistTopic = new ArrayList<Integer>();
						int ind=0;
						String str1=topic.getCode();
						// Finds every non-overlapping occurrence of the topic code by searching on
						// from the end of the last match. The break on -1 ends the loop once no
						// further match exists.
						while(content.contains(str1)){
							ind = content.indexOf(str1, ind);
							if(ind<0)
								break;
							aitPositionlistTopic.add(ind);
							ind += str1.length();
						}


						if(aitPositionlistTopic.size()>0) {
							for (int i = 0; i < aitPositionlistTopic.size(); i++) {
								// Topic offsets are found in the text after nickname replacement,
								// so they line up with styledText without any shifting.
								styledText.setSpan(new DynamicClickSpan(getActivity(), dynamic, getResources().getColor(R.color.d5), topic), aitPositionlistTopic.get(i), aitPositionlistTopic.get(i) + str1.length(), 33);
							}
						}
					}
				}



				headerView.contentText.setText(styledText);
			}else{
				// Plain text: no nickname and no topics.
				headerView.contentText.setText(dynamic.getContent());
			}
		}
		else {
			headerView.contentText.setVisibility(View.GONE);
		}
		// Every media and action area starts hidden, and the switch below shows only what this
		// post type needs. A type with no case keeps them all hidden.
		headerView.replyContainer.setVisibility(View.GONE);
		headerView.moreContainer.setVisibility(View.GONE);
		headerView.mediaContainer.setVisibility(View.GONE);
		headerView.photoList.setVisibility(View.GONE);
		headerView.videoContainer.setVisibility(View.GONE);
		headerView.actionContainer.setVisibility(View.GONE);
		headerView.avatarView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(dynamic.getUser().getAvatarUrl())));
		headerView.avatarView.setOnClickListener(new OpenHomeClickListener(this));

		// The title is shown only when the share count is exactly 1.
		headerView.titleText.setVisibility(dynamic.getShareCount()==1?View.VISIBLE:View.GONE);
		switch (dynamic.getType()) {
		case -2: 
			headerView.shareLayout.setVisibility(View.GONE);
			headerView.replyContainer.setVisibility(View.VISIBLE);
			headerView.moreContainer.setVisibility(View.VISIBLE);
			headerView.thumbnailView.setImageURI(Uri.parse(AppUtils.
					ensureHttpUrl(dynamic.getTime())));
			if (dynamic.getContent() != null) {
				headerView.likeCountText.setText(dynamic.getContent());
			}
			if (dynamic.getContentSections() != null && dynamic.getContentSections().size() > 0) {
				headerView.tagContainer.setVisibility(View.GONE);
				int sectionNum = dynamic.getContentSections().size();
				for (int i = 0; i < sectionNum; i++) {
					LongContentSection section = dynamic.getContentSections().get(i);
					DynamicComment comment = new DynamicComment();
					comment.setIcon("2");
					comment.setSection(section);
					// Each long-content section becomes a comment row with icon "2", inserted at
					// the front in order. With 3 sections they fill indices 0 to 2.
					dynamic.getComments().add(i,comment);
					
				}
				DynamicComment line = new DynamicComment();
				line.setIcon("3");
				dynamic.getComments().add(sectionNum, line);
				// A separator row with icon "3" follows the sections. With 3 sections it sits at
				// index 3 and real comments start at 4, the value cacheDynamicPreview and the
				// 111/112 results rely on.
				firstCommentIndex = sectionNum + 1;
			}
			break;
		case 0:
			headerView.mediaContainer.setVisibility(View.VISIBLE);
			// The media area for a type 0 post is square, its height set to the screen width.
			headerView.mediaContainer.getLayoutParams().height = screenInfo.width;
			headerView.coverView.setImageURI(Uri.parse(AppUtils.
					ensureHttpUrl(dynamic.getTime())));
			headerView.setVideo(dynamic.getAddress(),itemIndex);
			headerView.nameText.setText(dynamic.getExtra());
			if(dynamic.getContent()==null||dynamic.getContent().equals("")){
				headerView.shareLayout.setVisibility(View.GONE);
			}
			break;
		case 1: 

			final List<MultiPictureBean> dressePic = dynamic.getPictures();
			if (null == dressePic || dressePic.isEmpty()) {
				break;
			}

			headerView.mediaContainer.setVisibility(View.VISIBLE);

			// Two or more pictures use the horizontal strip. A single picture is drawn large in
			// the cover view.
			if(dressePic.size()!=1){
				headerView.photoList.setVisibility(View.VISIBLE);
				// Each cell takes the grid width plus an 8 dp gap. With a 217 px cell and a 24 px
				// gap, 3 pictures need 723 px and fit a 1080 px screen. 5 pictures need 1205 px,
				// so the width is capped and the strip scrolls.
				int w=(gridItemWidth+screenInfo.dpToPx(8))*dressePic.size();
				if(w>screenInfo.width){
					headerView.photoList.setIsNeedScroll(true);
					w=screenInfo.width;
				}
				else{
					headerView.photoList.setIsNeedScroll(false);
				}
				headerView.photoList.getLayoutParams().width=w;
				headerView.photoList.getLayoutParams().height = gridItemWidth;
				
				int i = 0;
				// The first picture flagged as selected is used. If none is flagged, the loop ends
				// at size and the index falls back to 0, so exactly one picture is then marked.
				for (; i < dressePic.size(); ++i) {
					MultiPictureBean pic = dressePic.get(i);
					if (pic.isSelected()) {
						break;
					}
				}
				if (i >= dressePic.size()) {
					i = 0;
				}
				
				dressePic.get(i).setSelected(true);  // 高亮已选中的图片，没有则第一张
				headerView.mediaContainer.getLayoutParams().height = screenInfo.width;
				if (null == pictureAdapter) {
					pictureAdapter = new PictureGridAdapter(getActivity(), headerView.coverView, dressePic, gridItemWidth);
					headerView.photoList.setAdapter(pictureAdapter);

					// Scrolling runs only when the adapter is first created and the selected index
					// is above 3. For index 5 with 241 px per cell, the strip scrolls 3*241 = 723
					// px, leaving two cells before the selection.
					if (i > 3) {
						headerView.photoList.smoothScrollTo((gridItemWidth + screenInfo.dpToPx(8)) * (i - 2));
					}
				} else {
					// On a later rebind the adapter already exists and just redraws from the list
					// it was given.
					pictureAdapter.notifyDataSetChanged();
				}
			}else{
				int originWidth=0, originHeight=0, realHeight=0;
				originWidth = (int)dressePic.get(0).getWidth();
				originHeight = (int)dressePic.get(0).getHeight();
				if (originWidth <= 0 || originHeight <= 0) {
					realHeight = 0;
				} else {
					// The height keeps the picture's aspect ratio at full screen width, but never
					// goes below the width. An 800x600 picture gives 810, raised to 1080 on a 1080
					// px screen, and a 600x1200 picture gives 2160. Missing sizes give 0 and thus
					// the width.
					realHeight = screenInfo.width * originHeight / originWidth;
				}
				 realHeight = realHeight < screenInfo.width ? screenInfo.width : realHeight;

				headerView.mediaContainer.getLayoutParams().height = realHeight;


				Uri lowUri = Uri.parse(AppUtils.ensureHttpUrl(dressePic.get(0).getThumbUrl()));
				Uri highUri = Uri.parse(AppUtils.ensureHttpUrl(dressePic.get(0).getUrl()));

				FragmentResizePostprocessor imgps = new FragmentResizePostprocessor(this);

				ImageRequestBuilder requestBuilders = ImageRequestBuilder.newBuilderWithSource(highUri);
				requestBuilders.setPostprocessor(imgps);
				// The full image is decoded at half the display size, which cuts memory use.
				ResizeOptions resize = new ResizeOptions(screenInfo.width/2, realHeight/2);
				requestBuilders.setResizeOptions(resize);
				ImageRequest imageRequest = requestBuilders.build();

				FallbackImageListener listener=new FallbackImageListener(this,lowUri);

				AbstractDraweeControllerBuilder controllerBuilder = Fresco.newDraweeControllerBuilder();
				controllerBuilder.setControllerListener(listener);
				controllerBuilder
						.setLowResImageRequest(ImageRequest.fromUri(lowUri))
						.setImageRequest(imageRequest)
						.setOldController(headerView.coverView.getController());

				AbstractDraweeController draweeController = controllerBuilder.build();

				headerView.coverView.setController(draweeController);

			}

			
			// Strip and single-picture posts alike open the picture list when the cover is tapped.
			headerView.coverView.setOnClickListener(new PictureListClickListener(this, dressePic));

			if(dynamic.getContent()==null||dynamic.getContent().equals("")){
				headerView.shareLayout.setVisibility(View.GONE);
			}
		break;
		case 4: 
			headerView.videoContainer.setVisibility(View.VISIBLE);
			headerView.avatarThumb.setImageURI(Uri.parse(AppUtils.
					ensureHttpUrl(dynamic.getTime())));
			headerView.avatarThumb.setOnClickListener(new NoopClickListener(this));
			break;
		case 3:
			// Types 3, 5 and 6 show the thumbnail only when a non-empty URL is present. Type 4
			// shows it unconditionally.
			if(dynamic.getTime()!=null&&!dynamic.getTime().equals("")) {
				headerView.videoContainer.setVisibility(View.VISIBLE);
				headerView.avatarThumb.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(dynamic.getTime())));
			}
			break;
		case 5:
			if(dynamic.getTime()!=null&&!dynamic.getTime().equals("")) {
				headerView.videoContainer.setVisibility(View.VISIBLE);
				headerView.avatarThumb.setImageURI(Uri.parse(AppUtils.
						ensureHttpUrl(dynamic.getTime())));
				headerView.avatarThumb.setOnClickListener(new AppointmentDetailClickListener(this));
				// The action area is shown only when the thumbnail is present and an address is
				// non-empty.
				if(dynamic.getAddress()!=null&&!dynamic.getAddress().equals(""))
					headerView.actionContainer.setVisibility(View.VISIBLE);
			}
			break;
			case 6:

				if(dynamic.getTime()!=null&&!dynamic.getTime().equals("")) {
					headerView.videoContainer.setVisibility(View.VISIBLE);
					headerView.avatarThumb.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(dynamic.getTime())));
					headerView.avatarThumb.setOnClickListener(new NoopClickListener(this));
				}
				break;
		}
	}

	void refreshComments() {
		// Requires bindDynamicView to have run first, because commentAdapter is created there.
		commentAdapter.setComments(dynamic.getComments());
	}

	@Override
	public void onNetworkError(int requestCode) {
		super.onNetworkError(requestCode);
		// Only the retry area and spinner change, so the loading cover stays up and hides the
		// content.
		layoutRetry.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.GONE);
	}

	@Override
	public void onResult(ApiResponse response, int requestCode) {
		super.onResult(response, requestCode);
		JSONObject root = response.getJson();

		if (requestCode == 211) {
			// A ret of 0 means success in each branch here, and any other value shows the server's
			// msg.
			int resCode = root.optInt("ret");
			if (0 == resCode) {
				layoutLoading.setVisibility(View.GONE);
				Dynamic tempDynamic = ResponseParser.parseDynamic(root);

				if (fromOther){
					// Coming from another screen, the fresh picture whose URL matches the old
					// first picture is marked selected and takes the old thumbnail URL.
					// bindHeader's selection loop then highlights it and scrolls the strip to it.
					if(tempDynamic.getPictures() != null && !tempDynamic.getPictures().isEmpty() &&
							dynamic.getPictures()!=null && !dynamic.getPictures().isEmpty()){

						String replacePath = dynamic.getPictures().get(0).getUrl();
						String newPath  = dynamic.getPictures().get(0).getThumbUrl();

						if(!TextUtils.isEmpty(replacePath)&& !TextUtils.isEmpty(newPath)) {
							for (int i = 0; i < tempDynamic.getPictures().size(); i++) {
								MultiPictureBean bean = tempDynamic.getPictures().get(i);
								if(replacePath.equals(bean.getUrl())){
									bean.setSelected(true);
									bean.setThumbUrl(newPath);
									break;
								}
							}
						}
					}
				} else if (dynamic.getPictures() != null && !dynamic.getPictures().isEmpty()){
					// Otherwise the old picture list, with its selection flags, replaces the one
					// parsed from the response.
					tempDynamic.setPictures(dynamic.getPictures());
				}

				dynamic = tempDynamic;


				// The rebind must follow the swap, since bindHeader and the adapter read the new
				// object and may insert section rows into its comment list.
				bindDynamicView();

				// Reply preparation runs last, once the header and list are bound.
				prepareReplyToUser();
			}
			else {
				showToast(root.optString("msg"));
				layoutRetry.setVisibility(View.VISIBLE);
				progressBar.setVisibility(View.GONE);
			}
		}

		if (requestCode == 212) {
			// Loading is finished before ret is checked, so the load-more state ends on failure
			// too.
			listView.finishLoading();
			int resCode = root.optInt("ret");
			if (0 == resCode) {
				
				Dynamic tempDynamic = ResponseParser.parseDynamic(root);
				// A page of comments is appended to the existing list, which may already hold
				// inserted section rows at the front, and the adapter is then refreshed.
				dynamic.getComments().addAll(tempDynamic.getComments());
				dynamic.setVisible(tempDynamic.getVisible());
				dynamic.setCreateTime(tempDynamic.getCreateTime());
				refreshComments();
			}
			else {
				showToast(root.optString("msg"));
			}
		}
		
		// 114 only dismisses the loading dialog and reports the outcome.
		if (requestCode == 114) {
			dismissLoadingDialog();
			int resCode = response.getJson().optInt("ret");
			if (0 == resCode) {
				showToast(getString(R.string.gx));
			}
			else {
				showToast(root.optString("msg"));
			}
		}


		if (requestCode == 112) {
			int resCode = response.getJson().optInt("ret");
			if (0 == resCode) {
				showToast(getString(R.string.gr));
				// The comment at firstCommentIndex, where the first real comment sits, takes the
				// server's comment_id if it has no id yet.
				if (dynamic.getComments().size() > 0 && dynamic.getComments().get(firstCommentIndex).getId() == null) {
					dynamic.getComments().get(firstCommentIndex).setId(root.optLong("comment_id"));
				}
				if (autoScroll) {
					// List position 1 is the first row after the header view, placed 50 dp below
					// the top of the list.
					listView.setSelectionFromTop(1, MyApplication.screenInfo.dpToPx(50));
				}
			} else {
				showToast(root.optString("msg"));
			}
		}
		if (requestCode == 111) {
			int resCode = response.getJson().optInt("ret");
			if (0 == resCode) {
				showToast(getString(R.string.gu));
				if (dynamic.getComments().size() > 0 && dynamic.getComments().get(firstCommentIndex).getId() == null) {
					dynamic.getComments().get(firstCommentIndex).setId(root.optLong("comment_id"));
				}
				if (autoScroll) {
					listView.setSelectionFromTop(1, MyApplication.screenInfo.dpToPx(50));
				}
			} else {
				showToast(root.optString("msg"));
			}
		}
			else if(requestCode==115){
				dismissLoadingDialog();
				int resCode = response.getJson().optInt("ret");
				if(resCode==0){
					showToast(getString(R.string.gv));
					MyApplication.pendingDynamic=dynamic;
					getActivity().finish();
				}else {
					showToast(root.optString("msg"));
				}
			}
			else if(requestCode==118){
				dismissLoadingDialog();
				int resCode = response.getJson().optInt("ret");
				if(resCode==0){
					showToast(getString(R.string.y7));
					// Message 1 is sent to the parent's handler. This needs the two-argument
					// constructor, which is the only place parentHandler is set.
					parentHandler.obtainMessage(1).sendToTarget();
					updateFollowIcon();

					greet=ResponseParser.parseGreet(response.getJson());
					// The parsed greeting's title and content go as a text message to the post's
					// author, with results reported to this fragment's handler.
					ChatMessageHelper.sendTextMessage(greet.getTitle(),dynamic.getUser().getUserId().longValue()+"",greet.getContent(),handler,1);

					MicrospotEvents.trackInitiateQA();
                    LogSDKEvent.flush();
					}else {
					showToast(response.getJson().optString("msg"));
				}
			}
		}

	public void closeSoftInput() {
		// The toggle below opens a hidden keyboard as readily as it closes a shown one, so the
		// flag check keeps it from opening one by mistake.
		if(softInputOpen) {
			LogUtil.debug("closeSoftInput","closeSoftInput");
			layoutReplyBar.setVisibility(View.GONE);
			InputMethodManager keyboard = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
			// The reply bar is hidden before the keyboard toggle, and the flag is cleared after
			// it.
			keyboard.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
			softInputOpen = false;
		}
	}

	protected String normalizeText(String text) {
		// Newlines become spaces, then runs of two or more spaces collapse to one. "a\n\n b"
		// becomes "a   b" and then "a b".
		return text.replace('\n', ' ').replaceAll(" {2,}", " ");
	}


	protected void sendSayHello() {
				 // Without an author nothing is sent. The dialog tag and request tag are the same
				 // string, and the result arrives as code 118.
				 if(dynamic.getUser()!=null) {
					 showLoadingDialog("obtain_sayHello_info");
					 ApiRequest request = ApiRequests.sendHello(dynamic.getUser().getUserId().longValue() + "", dynamic.getUser().getUserType().intValue() + "", dynamic.getUser().getFollowState().intValue());
					 getSelf();
					 request.sendTagged(DynamicDetailFragment.this,
							 118, "obtain_sayHello_info");

				 }
	}

	PopupWindow createMenuWindow( final Long userId) {

		View sexMenuView=LayoutInflater.from(getActivity()).inflate(R.layout.fb, null, false);
		// The final true makes the popup focusable, so it takes key events and can be dismissed.
		// The caller must show the returned window.
		PopupWindow menuWin = new PopupWindow(sexMenuView,WindowManager.LayoutParams.WRAP_CONTENT , WindowManager.LayoutParams.WRAP_CONTENT, true);

		LinearLayout layoutBlock= (LinearLayout) sexMenuView.findViewById(R.id.pr);
		TextView textBlock= (TextView) sexMenuView.findViewById(R.id.ps);
		// The menu label depends on whether the target id is the current user's.
		if(userId.longValue()==MyApplication.getUserLongId().longValue()){
			textBlock.setText(R.string.i4);
		}else {
			textBlock.setText(R.string.bn);
		}


		// A background drawable is set so that touches outside the popup dismiss it on older
		// platform versions.
		menuWin.setBackgroundDrawable(new BitmapDrawable());
		menuWin.setOnDismissListener(new EmptyDismissListener(this));
		// The click handler gets both the window and the user id, so it can act on the user and
		// close the menu.
		layoutBlock.setOnClickListener(new OwnerCheckClickListener(this,menuWin,userId));
		return menuWin;

	}

	
}
