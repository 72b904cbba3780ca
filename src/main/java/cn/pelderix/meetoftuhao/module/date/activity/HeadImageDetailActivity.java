/*
 * Shows a user's pictures in a swipeable pager, with buttons to close, open the profile, say
 * hello, message, or start a paid call. It starts from the head picture in the launching intent
 * and appends more pictures fetched from the server. onCreate wires the views, builds a one-page
 * list, attaches the adapter and sends the picture request. onResult then routes each response by
 * request id: 111 pictures, 118 hello, 331 call state, 332 RTM token and 110 report. The pics list
 * and pageViews hold one inflated page per picture, and the adapter counts the same pageViews list
 * object.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.BitmapUtils;
import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import app.widget.ClickDelayListener;
import cn.pelderix.meetoftuhao.Statistics.LogSDKEvent;
import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.bean.Agora;
import cn.pelderix.meetoftuhao.bean.Greet;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.rtm.RtmHelper;
import cn.pelderix.meetoftuhao.rtm.RtmManager;
import cn.pelderix.meetoftuhao.module.agoracall.activity.SingleTalkCallActivity;
import cn.pelderix.meetoftuhao.module.base.view.photoview.HackyViewPager;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import cn.pelderix.meetoftuhao.module.pay.view.RechargeDialog;
import cn.pelderix.meetoftuhao.module.user.activity.MeHomeActivity;
import cn.pelderix.meetoftuhao.module.user.activity.OthersHomeActivity;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.ClickFilter;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.Navigator;

import com.chat.videochat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import frame.analytics.MicrospotEvents;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.message.TextMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class HeadImageDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener
{
	/**
	 * Read from the "showUser" extra in onCreate; initView already reads it through
	 * refreshButtons, so it has to be set before that call.
	 */
	User user;

	private HackyViewPager pager;
	private LinearLayout closeLayout;

	private Button profileButton;

	private RelativeLayout loadingLayout;
	private View loadingView;
	private LinearLayout callLayout;
	private ImageView callIcon;
	private LinearLayout sayHelloLayout;
	private ImageView sayHelloIcon;
	private TextView sayHelloText;
	private TextView pageIndicator;
	private LinearLayout messageLayout;
	/**
	 * Zero-based index of the visible page; the indicator shows it plus one.
	 */
	private int currentIndex;
	private PhotoPagerAdapter pagerAdapter;
	/**
	 * The adapter is given this same list object, so createPageViews clearing and refilling it
	 * changes what the adapter's getCount returns.
	 */
	private List<View> pageViews = new ArrayList<View>();
	private List<Pic> pics;
	/**
	 * Channel data parsed from a successful call response and passed on to the call screen.
	 */
	private Agora agoraInfo;

	private void initView()
	{
		pager = (HackyViewPager) findViewById(R.id.a7y);
		closeLayout = (LinearLayout) findViewById(R.id.a7l);
		pageIndicator = (TextView) findViewById(R.id.a7x);
		profileButton = (Button) findViewById(R.id.a7q);
		loadingLayout = (RelativeLayout) findViewById(R.id.a7s);
		loadingView = findViewById(R.id.a7r);
		callLayout = (LinearLayout) findViewById(R.id.a80);
		callIcon = (ImageView) findViewById(R.id.a7z);
		sayHelloLayout = (LinearLayout) findViewById(R.id.a7u);
		sayHelloIcon = (ImageView) findViewById(R.id.a7t);
		messageLayout = (LinearLayout) findViewById(R.id.a7n);
		sayHelloText = (TextView) findViewById(R.id.a7v);

		pager.setOnPageChangeListener(this);
		closeLayout.setOnClickListener(this);
		profileButton.setOnClickListener(this);
		sayHelloLayout.setOnClickListener(this);
		messageLayout.setOnClickListener(this);
		// The call button reaches onClick through a ClickDelayListener built with 1000, while the
		// other buttons call onClick directly.
		callLayout.setOnClickListener(new ClickDelayListener(this, 1000));

		// Button visibility depends on user, which onCreate assigns before calling initView.
		refreshButtons();
	}

	private void setupPager()
	{

		// Keeps one page on each side of the current one attached.
		pager.setOffscreenPageLimit(1);
		pager.setPageMargin(1);
		pagerAdapter = new PhotoPagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		// currentIndex is still 0 here, so the pager opens on the head picture.
		pager.setCurrentItem(currentIndex);
	}

	private void initPics()
	{
		// The head picture is the only entry at first, so the indicator reads 1/1 until the fetch
		// returns; fetched pictures are appended after it.
		pics = new ArrayList<Pic>();
		Pic pic = new Pic();
		pic.setPath(user.getHeadPath());
		pic.setName(user.getHeadName());
		pics.add(pic);
		createPageViews();
		updateIndexText();
	}

	private void loadPhotos()
	{
		// The response comes back in onResult under id 111, and errors come to onNetworkError
		// under the same id.
		ApiRequests.fetchPersonPictures(user.getUserId(), 0).send(this, 111, "videoAndPhoto");
		// The bar keeps animating until the 111 response or a network error for 111 clears it.
		loadingView.startAnimation(createLoadingAnimation());
	}

	private Animation createLoadingAnimation()
	{
		AnimationSet animationSet = new AnimationSet(true);
		// Moves from the left edge across one full parent width while the width grows from zero to
		// full and the height stays unchanged; each 2000 ms cycle accelerates and repeats without
		// end.
		TranslateAnimation translation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 1.0f, Animation.RELATIVE_TO_PARENT, 0.0f,
				Animation.RELATIVE_TO_PARENT, 0.0f);
		translation.setRepeatCount(Animation.INFINITE);

		ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f);
		scaleAnimation.setRepeatCount(Animation.INFINITE);

		animationSet.addAnimation(translation);
		animationSet.addAnimation(scaleAnimation);

		animationSet.setInterpolator(new AccelerateInterpolator());
		animationSet.setDuration(2000);

		return animationSet;
	}

	private void createPageViews()
	{
		// Rebuilds from scratch with one new view per picture, so pageViews.size() equals
		// pics.size() afterwards; instantiateItem relies on that when it indexes by position.
		pageViews.clear();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < pics.size(); i++)
		{
			View contentView = inflater.inflate(R.layout.i9, null);
			pageViews.add(contentView);
		}
	}

	private void refreshButtons()
	{
		// The call button shows only when RTM is enabled and the current user has a VIP level.
		if (RtmHelper.isRtmEnabled() && MyApplication.hasVipLevel())
		{
			callLayout.setVisibility(View.VISIBLE);
			callIcon.setVisibility(View.VISIBLE);
		} else
		{
			callLayout.setVisibility(View.GONE);
			callIcon.setVisibility(View.GONE);
		}
		// A positive message right replaces say-hello with direct messaging.
		if (MyApplication.currentUser.getMessageRight() > 0)
		{
			messageLayout.setVisibility(View.VISIBLE);
			sayHelloLayout.setVisibility(View.GONE);
		} else
		{
			messageLayout.setVisibility(View.GONE);
			// Hello counts as used when the interact state is positive, or when it is zero and the
			// hello state is 1. For example, 0 and 1 disables the button with the other text and
			// color, while 0 and 0 keeps it enabled. A negative interact state also keeps it
			// enabled.
			if (user.getInteractState() > 0 || (user.getInteractState() == 0 && user.getHelloState() == 1))
			{
				sayHelloIcon.setVisibility(View.GONE);
				sayHelloText.setText(R.string.xi);
				sayHelloText.setTextColor(getResources().getColor(R.color.bk));
				sayHelloLayout.setEnabled(false);
			} else
			{
				sayHelloIcon.setVisibility(View.VISIBLE);
				sayHelloText.setText(R.string.y6);
				sayHelloLayout.setEnabled(true);
			}
		}
	}

	private void updateIndexText()
	{
		// For example, index 0 with three pictures shows "1/3".
		pageIndicator.setText((currentIndex + 1) + "/" + pics.size());
	}

	@Override
	public void onPageSelected(int index)
	{
		currentIndex = index;
		updateIndexText();
	}

	@Override
	public void onPageScrollStateChanged(int state)
	{
	}

	@Override
	public void onClick(View v)
	{
		// Clicks the filter rejects return before any branch runs.
		if (!ClickFilter.isValidClick())
			return;

		switch (v.getId())
		{
		case R.id.a7l:
			finish();
			break;
		case R.id.a7u:
			showLoadingWithCancel(null);
			// 请求服务器端的招呼接口
			ApiRequests.sendHello(user.getUserId().longValue() + "", user.getUserType().intValue() + "", 1).send(getSelf(), 118, "obtain_sayHello_info");
			break;
		case R.id.a7q:
			// The profile opens first, then this viewer finishes so it is not left behind it.
			openProfile(user.getUserId().longValue());
			finish();
			break;

		case R.id.a7n:
			// A null user skips the chat; the other branches do not check.
			if (user != null)
			{
				RongIM.getInstance().startPrivateChat(HeadImageDetailActivity.this, user.getUserId().toString(), user.getName());
			}

			break;
		case R.id.a80:
			if (RtmHelper.isRtmAvailable())
			{
				// The coin balance compared with the configured call price picks the dialog type.
				// Enough coins gives type 1; otherwise a coin-block event is tracked and type 2 is
				// used. Both pass 1 as the second argument.
				if (MyApplication.currentUser.getCoin() >= MyApplication.userDataConfig.getCallPrice())
					showPayDialog(1, 1);
				else
				{

					MicrospotEvents.trackAudioTalkEnterCoinBlock();
					showPayDialog(2, 1);
				}
			} else
				showMessageToast(getString(R.string.yp));
			break;

		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.e1);
		Window window = getWindow();
		// The window takes full width and only the height of its content.
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.kd);
		user = (User) getIntent().getSerializableExtra("showUser");
		initView();
		// initPics has to run before setupPager so the adapter starts with the head picture's
		// page; the fetch is sent last.
		initPics();
		setupPager();
		loadPhotos();
	}

	class PhotoPagerAdapter extends PagerAdapter
	{
		/**
		 * Receives message 100 from MeshPostprocessor, carrying the scaled bitmap and the target
		 * views.
		 */
		private Handler handler = new PhotoLoadHandler(this);
		private List<View> views;

		public PhotoPagerAdapter(List<View> views)
		{
			super();
			// A null list is replaced by an empty one, so getCount returns zero instead of
			// throwing.
			this.views = views == null ? new ArrayList<View>() : views;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object)
		{
			container.removeView((View) object);
		}

		@Override
		public int getCount()
		{
			return views.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position)
		{
			System.out.println("pos:" + position);
			// The page comes from the outer pageViews, not from the adapter's own list; the two
			// are the same object when the adapter was built from pageViews.
			View contentView = pageViews.get(position);
			ImageView loadingView = (ImageView) contentView.findViewById(R.id.b0o);
			PhotoView photoView = (PhotoView) contentView.findViewById(R.id.b0n);
			SimpleDraweeView simpleDraweeView = (SimpleDraweeView) contentView.findViewById(R.id.b0p);
			simpleDraweeView.setVisibility(View.VISIBLE);
			// getPath serves as the low-res request and later as the failure fallback. getName is
			// the main request, resized to half the screen width and height.
			Uri uri = Uri.parse(AppUtils.ensureHttpUrl(pics.get(position).getPath()));
			ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppUtils.ensureHttpUrl(pics.get(position).getName())));
			builder.setResizeOptions(new ResizeOptions(MyApplication.screenInfo.width / 2, MyApplication.screenInfo.height / 2));
			builder.setPostprocessor(new MeshPostprocessor(photoView, simpleDraweeView, loadingView));
			ImageRequest request = builder.build();
			PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
			controller.setControllerListener(new ImageLoadListener(loadingView, simpleDraweeView, uri, photoView));
			controller.setLowResImageRequest(ImageRequest.fromUri(uri));
			controller.setImageRequest(request);
			// Passing the previous controller lets the drawee view reuse it when the page is bound
			// again.
			controller.setOldController(simpleDraweeView.getController());
			simpleDraweeView.setController(controller.build());
			container.addView(contentView);
			return contentView;
		}

		@Override
		public boolean isViewFromObject(View view, Object obj)
		{
			return view == obj;
		}

		class MeshPostprocessor extends BasePostprocessor
		{
			private PhotoView photoView;
			private SimpleDraweeView draweeView;
			private ImageView overlayView;

			public MeshPostprocessor(PhotoView photoView, SimpleDraweeView draweeView, ImageView overlayView)
			{
				this.photoView = photoView;
				this.draweeView = draweeView;
				this.overlayView = overlayView;
			}

			@Override
			public void process(Bitmap bitmap)
			{
				// The default target is two thirds of the screen, divided first: a 1080 px wide
				// screen gives 1080/3*2 = 720.
				int reqWidth = MyApplication.screenInfo.width / 3 * 2;
				int reqHeight = MyApplication.screenInfo.height / 3 * 2;
				// When either side exceeds maxSize, only the target of the longer side becomes
				// maxSize. For example, 5000x3000 with maxSize 4096 sets reqWidth to 4096 and
				// leaves reqHeight at two thirds of the screen height. Equal sides take the else
				// branch and set the height.
				if (bitmap.getWidth() > MyApplication.screenInfo.maxSize || bitmap.getHeight() > MyApplication.screenInfo.maxSize)
				{
					if (bitmap.getWidth() > bitmap.getHeight())
					{
						reqWidth = MyApplication.screenInfo.maxSize;
					} else
					{
						reqHeight = MyApplication.screenInfo.maxSize;
					}
				}
				Bitmap newBp = BitmapUtils.scaleBitmap(bitmap, reqWidth, reqHeight);
				// The scaled bitmap and the three views go to the handler as message 100 in this
				// map, under four string keys.
				ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
				map.put("pimg", photoView);
				map.put("bitmap", newBp);
				map.put("simg", draweeView);
				map.put("limg", overlayView);
				handler.obtainMessage(100, map).sendToTarget();
			}

			@Override
			public String getName()
			{
				return "redMeshPostprocessor";
			}

		}

		class ImageLoadListener extends BaseControllerListener<ImageInfo>
		{
			private ImageView overlay;
			private SimpleDraweeView drawee;
			private Uri uri;
			private PhotoView photoView;
			private AnimationDrawable loadingAnimation;

			public ImageLoadListener(ImageView overlay, SimpleDraweeView drawee, Uri uri, PhotoView photoView)
			{
				this.overlay = overlay;
				this.drawee = drawee;
				this.uri = uri;
				this.photoView = photoView;
				// The overlay's drawable has to be an AnimationDrawable or this cast throws; the
				// frames only start when the overlay is visible.
				this.loadingAnimation = (AnimationDrawable) overlay.getDrawable();
				if (overlay.getVisibility() == View.VISIBLE)
					loadingAnimation.start();
			}

			@Override
			public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable)
			{
				// Whether the load succeeds or fails, the loading frames stop and the overlay is
				// hidden.
				loadingAnimation.stop();
				overlay.setVisibility(View.GONE);
			}

			@Override
			public void onFailure(String id, Throwable throwable)
			{
				loadingAnimation.stop();
				overlay.setVisibility(View.GONE);
				// The retry loads the getPath URI with the same resize and postprocessor, but with
				// no low-res request and no listener, so a second failure does not retry again.
				ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);
				builder.setResizeOptions(new ResizeOptions(MyApplication.screenInfo.width / 2, MyApplication.screenInfo.height / 2));
				builder.setPostprocessor(new MeshPostprocessor(photoView, drawee, overlay));
				ImageRequest request = builder.build();
				PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder();
				controller.setImageRequest(request);
				controller.setOldController(drawee.getController());
				AbstractDraweeController dControl = controller.build();
				drawee.setController(dControl);
			}
		}
	}

	private void showPayDialog(int type, int what)
	{

		RechargeDialog dialog = new RechargeDialog(getSelf(), type);
		// The callback receives the dialog together with the same type and second argument.
		dialog.setListener(new HeadImageBuyCallback(this, dialog, type, what));
		dialog.show();
	}

	void requestCall(int cost, int scene)
	{
		// An active state queries the talk state (reply 331). An idle state or an expired token
		// fetches a channel token (reply 332) for RTM login. Any other state sends nothing.
		if (RtmHelper.isActive())
		{
			showLoadingWithCancel("requestCallTalk");
			ApiRequests.fetchTalkState(user.getUserId().longValue(), cost, scene).send(getSelf(), 331, "requestCallTalk");
		} else if (RtmHelper.isIdle() || RtmManager.getInstance().isTokenExpired())
			ApiRequests.fetchAgoraChannel().send(getSelf(), 332);
	}

	private void openProfile(long fuid)
	{
		if (MyApplication.currentUser != null)
		{
			// The user's own id opens their own home page. Any other id is stored under
			// "othersHome_userId" before that user's page starts.
			if (fuid == MyApplication.getUserLongId().longValue())
			{
				startActivity2(MeHomeActivity.class);
			} else
			{
				SharedPrefs.putLong("othersHome_userId", fuid);
				startActivity2(OthersHomeActivity.class);
			}
			
		} else
		{
			// With no logged-in user, this goes through the login path with the "goBackOnlyFinish"
			// flag.
			Navigator.startActivityOrLoginWithFlag(this, HeadImageDetailActivity.class, "goBackOnlyFinish", true);
		}
		// The transition is applied after each of the three branches.
		overridePendingTransition(R.anim.z, R.anim.a1);

	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2)
	{
		// The pager is redrawn on every scroll step.
		if (pager != null)
			pager.invalidate();
	}

	@Override
	public void onNetworkError(int requestId)
	{
		super.onNetworkError(requestId);
		// Only the picture request hides its loading bar here; other ids get just the base
		// handling.
		if (requestId == 111)
		{
			loadingView.clearAnimation();
			loadingLayout.setVisibility(View.GONE);
		}

	}

	@Override
	public void onResult(ApiResponse ar, int requestId)
	{
		super.onResult(ar, requestId);
		JSONObject object = ar.getJson();
		switch (requestId)
		{
		case 111:
			loadingView.clearAnimation();
			loadingLayout.setVisibility(View.GONE);
			// A successful reply with pictures appends them, rebuilds every page view, notifies
			// the adapter and refreshes the indicator. An empty list leaves the single head
			// picture.
			if (object.optInt("ret") == 0)
			{
				List<Pic> _pics = ResponseParser.parsePics(object);
				if (!_pics.isEmpty())
				{
					pics.addAll(_pics);
					createPageViews();
					pagerAdapter.notifyDataSetChanged();
					updateIndexText();
				}
			}
			break;
		// 发起通话，服务器端发来的状态
		case 110:
			if (object.optInt("ret") == 0)
			{

				LogUtil.Log2("add", "Service_state=" + ResponseParser.parseAgora(ar.getJson()).getUid().intValue());
			}
			break;

		case 331:

			dismissDialog();
			// 需要跳转到通话页面
			if (object.optInt("ret") == 0)
			{
				if (object.optInt("agora_operation") == 1)
				{
					MicrospotEvents.trackAudioTalkMatchSuccessed();

					agoraInfo = ResponseParser.parseAgoraChannel(ar.getJson());
					// A token equal to the account is treated as unusable: a toast is shown and
					// the method returns, skipping the fcoin update below.
					if (TextUtils.equals(agoraInfo.getToken(), agoraInfo.getAccount()))
					{
						showMessageToast(getString(R.string.ya));
						return;
					} else
					{
						// The user is marked as interacted before the call screen opens.
						user.setInteractState(1);
						startActivityWithFourExtras(SingleTalkCallActivity.class, "showCallUserInfo", user, "showCallAgoraInfo", agoraInfo,
								"bool_audio_talk_delay", false, "key_signaling", 1002);

					}
				} else
				{
					MicrospotEvents.trackAudioTalkMatchFailed();

					String s = object.optString("msg");
					// The server's msg is shown, or a fixed string when it is empty.
					showMessageToast(TextUtils.isEmpty(s) ? getString(R.string.yk) : s);

				}

				// When fcoin is present, it is passed to updateLatLng whether or not the match
				// succeeded.
				if (!object.isNull("fcoin"))
					MyApplication.updateLatLng(null, object.optDouble("fcoin"));

			} else
			{
				// A non-zero ret shows a toast and reports state 2 and 4 with the current time;
				// that reply arrives under 110, which only logs.
				showMessageToast(getString(R.string.y_));
				// 给服务器发送报告结束
				ApiRequests.reportAgoraState(2, 4, System.currentTimeMillis(), 0, 0).send(getSelf(), 110,
						"requestAgoraState");
			}
			break;
		// RTM token for signaling login
		case 332:
			if (object.optInt("ret") == 0)
			{
				String rtmToken = object.optString("rtmToken");
				if (RtmHelper.isRtmAvailable())
				{
					// An expired token is renewed; otherwise a full login runs with the account
					// from the config.
					if (RtmManager.getInstance().isTokenExpired())
						RtmManager.getInstance().renewToken(rtmToken);
					else
						RtmManager.getInstance().login(rtmToken, MyApplication.userDataConfig.getRtmAccount());
				}
			}
			break;
		case 118:

			dismissDialog();
			if (object.optInt("ret") == 0)
			{
				showMessageToast(getString(R.string.y7));
				// The hello state is set to 1 before refreshButtons, so the button turns disabled.
				user.setHelloState(1);
				refreshButtons();

				sendGreetMessage(ResponseParser.parseGreet(ar.getJson()));
				MicrospotEvents.trackInitiateQA();
				LogSDKEvent.flush();
			} else
				showMessageToast(object.optString("msg"));
			break;
		}
	}

	/**
	 * 发送招呼默认消息
	 * 
	 * @param greet
	 */
	protected void sendGreetMessage(Greet greet)
	{
		// The greet count is handed on to SayHelloCallback.
		Integer saidType = greet.getCount();
		// 构造招呼消息
		TextMessage content = TextMessage.obtain(greet.getTitle());
		// The greet title is the message text and its content travels as the extra.
		content.setExtra(greet.getContent());
		// 检查当前连接状态
		if (RongIM.getInstance().getCurrentConnectionStatus().equals(RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED))
		{
			RongIM.getInstance().sendMessage(Conversation.ConversationType.PRIVATE, user.getUserId().longValue() + "", content, null, null, new SayHelloCallback(this, saidType), null);
		} else
		{
			showMessageToast(getString(R.string.mz));
		}
	}

}
