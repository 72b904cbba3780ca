/*
 * Inflates one feed-entry layout and looks up its child views once into public fields. It then
 * fills them from a user, a like state and a list of comments. The constructor does the lookup, so
 * every field is ready as soon as an instance exists. Each bind call rebuilds its part of the view
 * and attaches listeners that receive this object. The comment area is rebuilt from scratch on
 * each bindCommentHeader call, with one inflated row per comment and clickable spans over the user
 * names. A video view is created and attached only on API 14 and above.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.DynamicComment;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.bean.UserLinkSpan;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.TextureVideoView;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class DynamicItemView {
	public RelativeLayout avatarLayout;
	public SimpleDraweeView avatarView;
	public TextView ageText;
	public RelativeLayout genderLayout;
	public ImageView genderIcon;
	public ImageView vipIcon;
	public RelativeLayout contentLayout;
	public TextView contentText;
	public RelativeLayout videoContainer;
	public RelativeLayout imageContainer;
	public SimpleDraweeView coverImage;
	public LinearLayout imagesLayout;
	public RelativeLayout photoLayout;
	public SimpleDraweeView image1;
	public SimpleDraweeView image2;
	public TextView tagText;
	public TextView locationText;
	public TextView distanceText;
	public TextView titleText;
	public TextView praiseText;
	public TextView viewCountText;
	public TextView regionText;
	public TextView levelText;
	public TextView commentHeaderText;
	public Button likeButton;
	public Button commentButton;
	public LinearLayout likeLayout;
	public LinearLayout commentLayout;
	public LinearLayout bottomBar;
	public TextView nameText1;
	public TextView timeText;
	public Button deleteButton;
	public LinearLayout shareLayout;
	public Button followButton;
	public ImageView vipBadge;
	public ImageView playIcon;
	public LinearLayout commentsLayout;
	public RelativeLayout footerLayout;
	public TextView moreText;
	/**
	 * Stays null below API 14, or if constructing TextureVideoView throws NoClassDefFoundError, so
	 * any use must check it first.
	 */
	public TextureVideoView videoView = null;
	public ProgressBar loadingBar;
	public TextView durationText;
	public SimpleDraweeView mediaImage;
	public TextView heightText;
	public HVListView imageList;
	public RelativeLayout listContainer;

	public View rootView;
	public Context context;
	Dynamic dynamic;

	Handler handler;
	int position;


	public DynamicItemView( Context context) {
		// Inflated with a null parent, so rootView is not attached anywhere and the layout root's
		// params apply only once a caller adds it to a parent.
		rootView = LayoutInflater.from(context).inflate(R.layout.f7, null);
		this.context=context;
		findViews();
	}

	private void findViews() {
		genderLayout = (RelativeLayout) rootView.findViewById(R.id.p4);

		viewCountText=(TextView)rootView.findViewById(R.id.o9);
		regionText=(TextView)rootView.findViewById(R.id.p5);
		genderIcon=(ImageView)rootView.findViewById(R.id.p3);

		contentText=(TextView)rootView.findViewById(R.id.oo);
		titleText=(TextView)rootView.findViewById(R.id.oj);
		// LinkMovementMethod is what lets ClickableSpans inside the text receive taps; without it
		// the user-name links in the content would be inert.
		contentText.setMovementMethod(LinkMovementMethod.getInstance());

		praiseText=(TextView)rootView.findViewById(R.id.pj);
		levelText=(TextView)rootView.findViewById(R.id.og);
		commentHeaderText = (TextView)rootView.findViewById(R.id.oi);
		avatarView = (SimpleDraweeView)rootView.findViewById(R.id.oq);
		distanceText = (TextView)rootView.findViewById(R.id.oa);

		likeButton = (Button)rootView.findViewById(R.id.pg);
		commentButton = (Button)rootView.findViewById(R.id.od);
		likeLayout = (LinearLayout)rootView.findViewById(R.id.pi);
		commentLayout = (LinearLayout) rootView.findViewById(R.id.oe);


		imageContainer = (RelativeLayout) rootView.findViewById(R.id.oy);
		image1 = (SimpleDraweeView) rootView.findViewById(R.id.ow);
		tagText = (TextView) rootView.findViewById(R.id.oz);
		imagesLayout = (LinearLayout) rootView.findViewById(R.id.o_);

		photoLayout = (RelativeLayout) rootView.findViewById(R.id.pc);
		bottomBar = (LinearLayout) rootView.findViewById(R.id.pd);

		image2 = (SimpleDraweeView) rootView.findViewById(R.id.pb);
		locationText = (TextView) rootView.findViewById(R.id.p_);
		ageText = (TextView) rootView.findViewById(R.id.pa);
		heightText = (TextView) rootView.findViewById(R.id.p9);
		followButton = (Button) rootView.findViewById(R.id.p8);

		avatarLayout = (RelativeLayout) rootView.findViewById(R.id.om);
		mediaImage = (SimpleDraweeView)rootView.findViewById(R.id.or);
		listContainer = (RelativeLayout)rootView.findViewById(R.id.ot);
		imageList = (HVListView) rootView.findViewById(R.id.os);

		vipBadge = (ImageView)rootView.findViewById(R.id.oc);

		contentLayout = (RelativeLayout) rootView.findViewById(R.id.on);
		footerLayout = (RelativeLayout) rootView.findViewById(R.id.p7);
		commentsLayout = (LinearLayout) rootView.findViewById(R.id.of);

		shareLayout = (LinearLayout) rootView.findViewById(R.id.oh);
		vipIcon = (ImageView) rootView.findViewById(R.id.pe);

		coverImage = (SimpleDraweeView) rootView.findViewById(R.id.ol);
		playIcon = (ImageView) rootView.findViewById(R.id.op);

		commentHeaderText.setMovementMethod(LinkMovementMethod.getInstance());

		nameText1 = (TextView) rootView.findViewById(R.id.ou);
		timeText = (TextView) rootView.findViewById(R.id.p6);
		moreText = (TextView) rootView.findViewById(R.id.p0);
		deleteButton = (Button) rootView.findViewById(R.id.o2);

		durationText = (TextView)rootView.findViewById(R.id.o1);
		loadingBar = (ProgressBar)rootView.findViewById(R.id.nz);
		videoContainer = (RelativeLayout)rootView.findViewById(R.id.o0);

		// The container starts hidden and is shown only on ICE_CREAM_SANDWICH (API 14) or later,
		// where the TextureView-based player can be created.
		videoContainer.setVisibility(View.GONE);
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			try {
				videoContainer.setVisibility(View.VISIBLE);

				videoView = new TextureVideoView(context);
				videoContainer.addView(videoView, new ViewGroup.LayoutParams(
						ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				// The playback listener gets this object, so it can reach the public views such as
				// loadingBar and playIcon.
				videoView.setListener(new TopicVideoPlaybackListener(this));
				videoView.setScaleType(TextureVideoView.ScaleType.TOP);
			} catch (NoClassDefFoundError e) {
				// video view classes unavailable; the container is left visible but empty
			}
		}
	}

	public void setPosition(int position) {
		this.position = position;
	}
	public void setHandler(Handler handler) {
		this.handler = handler;
	}
	public void setDynamic(Dynamic dynamic) {
		this.dynamic = dynamic;
	}

	public void bindCommentClick() {
		//点评论
		commentLayout.setOnClickListener(new ReplyClickListener(this));
	}

	public void bindUser(User item){
		// Gender 0 gets the fo background with the ow icon, and any other value gets the fm/ov
		// pair. vipBadge is hidden in both branches.
		if (item.getGender().intValue() == 0) {
			vipBadge.setVisibility(View.GONE);
			genderLayout.setBackgroundResource(R.drawable.fo);
			genderIcon.setImageResource(R.drawable.ow);
		} else {
			vipBadge.setVisibility(View.GONE);
			genderLayout.setBackgroundResource(R.drawable.fm);
			genderIcon.setImageResource(R.drawable.ov);
		}

		// A null or non-positive VIP level hides the icon, and any level of 1 or more shows it.
		if (item.getVipLevel() == null || item.getVipLevel() <= 0) {
			vipIcon.setVisibility(View.GONE);
		} else {
			vipIcon.setVisibility(View.VISIBLE);
			vipIcon.setBackgroundResource(R.drawable.ya);
		}

		String firstName=item.getFirstName();
		String lastName=item.getLastName();
		// joinWords receives the last name first, so the surname leads the displayed name.
		nameText1.setText(AppUtils.joinWords(lastName,firstName));
		viewCountText.setText(""+item.getViewCount());
		// A null or zero index clears the text. Any other index is looked up in
		// MyApplication.ageRanges, so index 2 shows ageRanges[2].
		if(item.getAgeRangeIndex()== null || item.getAgeRangeIndex().intValue() == 0 ) regionText.setText("");
		else regionText.setText(MyApplication.ageRanges[item.getAgeRangeIndex().intValue()]);
	}
	/**
	 * The Boolean is unboxed: true selects the ff background and false the fe one. The like
	 * listener is attached again on every bind.
	 */
	public void bindLikeButton(Boolean dynamicState){
		if(dynamicState){
			likeButton.setBackgroundResource(R.drawable.ff);
		}else{
			likeButton.setBackgroundResource(R.drawable.fe);
		}
		likeLayout.setOnClickListener(new FavorClickListener(this));
	}
	public void bindCommentHeader(ArrayList<DynamicComment> comments, int commentCount, Long dynamicUserId) {
		// A single span covers the whole header string from 0 to its length, so a tap anywhere on
		// the header fires TopicClickableSpan.
		String format = context.getString(R.string.h1);
		int nameLCount = format.length();
		// A null owner id becomes 0, so the unboxing into renderComments' long parameter cannot
		// throw. The owner check then matches only a current user whose id is 0.
		if(dynamicUserId == null)dynamicUserId = 0L;
		SpannableStringBuilder builder = new SpannableStringBuilder(format);
		builder.setSpan(new TopicClickableSpan(this), 0, nameLCount, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		commentHeaderText.setText(builder, TextView.BufferType.SPANNABLE);
		this.renderComments(comments, dynamicUserId);
	}
	private void renderComments(ArrayList<DynamicComment> comments, long dynamicUserId){
		// Removes rows from any earlier bind so they do not pile up. The InLayout variant skips
		// the layout request that removeAllViews would trigger.
		commentsLayout.removeAllViewsInLayout();
		// Null or empty comments hide the whole block and add no rows.
		if(comments != null && comments.size() > 0){
			commentsLayout.setVisibility(View.VISIBLE);
		}else{
			commentsLayout.setVisibility(View.GONE);
			return;
		}

		for(int i = 0; i < comments.size(); i ++){
			final DynamicComment comment = comments.get(i);
			View itemView = LayoutInflater.from(context).inflate(R.layout.f8, null);
			TextView commentText = (TextView)itemView.findViewById(R.id.dd);
			// Needed for the UserLinkSpans on each row to respond to taps.
			commentText.setMovementMethod(LinkMovementMethod.getInstance());
			String content = "";
			if(comment.getContent() == null){
				content = "";
			}else{
				content = comment.getContent();
			}

			// only the dynamic's owner and the two users in the exchange see the real content
			if (MyApplication.currentUser.getUserId().longValue() != dynamicUserId
					&& !TextUtils.equals(MyApplication.currentUser.getUserId().longValue() + "", comment.getUserName())
					&& !TextUtils.equals(MyApplication.currentUser.getUserId().longValue() + "", comment.getStatus())
					) {
				// For example, take current user 7, owner 3, commenter id "5" and reply target
				// "9". None of these match, so the text is replaced. If the commenter were "7",
				// the real content would stay.
				content=context.getString(R.string.fg);
			}

			// Status "-1" marks a comment with no reply target. For name "Ann" the text is
			// "Ann：content", with one link span over characters 0 to 3.
			if ("-1".equals(comment.getStatus())) {
				int nameLen = comment.getName().length();
				int offset = 0;
				// The separator is a full-width colon, which counts as one character.
				String msg = comment.getName() +
						"：" +
						content;
				SpannableString spannableString = new SpannableString(msg);
				spannableString.setSpan(new UserLinkSpan(context, comment.getUserName(), comment.getName()), offset, offset + nameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				commentText.setText(spannableString);
				commentsLayout.addView(itemView);
			}else{
				int nameLen = comment.getName().length();
				int offset = 0;
				// Builds "name + separator + target name + ： + content". For "Ann" replying to
				// "Bo", the first span covers 0 to 3, offset becomes 5, and the second span covers
				// 5 to 7.
				String msg = comment.getName() +
						context.getString(R.string.gq) +
						comment.getAvatar() +
						"：" +
						content;
				SpannableString spannableString = new SpannableString(msg);
				spannableString.setSpan(new UserLinkSpan(context, comment.getUserName(), comment.getName()), offset, offset + nameLen, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				// the replied-to name follows a two-character separator
				offset += nameLen + 2;
				// The second link takes getStatus as the user id and getAvatar as the displayed
				// name, matching the text inserted after the separator.
				spannableString.setSpan(new UserLinkSpan(context, comment.getStatus(), comment.getAvatar()), offset, offset + comment.getAvatar().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				commentText.setText(spannableString);
				commentsLayout.addView(itemView);
			}
			// Each row gets its own listener carrying this view and that row's comment.
			commentText.setOnClickListener(new CommentClickListener(this,comment));
		}
	}
}
