/*
 * Holds the header block of a dynamic (feed post) detail screen: the author's identity, the like
 * and comment counters, the avatar grid of likers and an inline video player. The constructor
 * inflates layout f2 and looks up every child view, so the setters can be called in any order
 * afterwards. setVideo wires the play button to VideoPlayClickListener and the video surface to
 * VideoToggleClickListener. Both listeners call back into toggleVideo and read the public fields
 * shared here. The video surface is created in code rather than inflated. On older platforms it
 * can stay null, so every use of it is guarded.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.dynamic.adapter.UserAvatarAdapter;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.AudioPlayer;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.view.MyGridView;
import cn.pelderix.meetoftuhao.view.TextureVideoView;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

/**
 * NewApi is suppressed because the TextureVideoView use is guarded at run time by the SDK level
 * check in initViews.
 */
@SuppressLint("NewApi")
public class DynamicHeaderView {
	public Context context;
	public View rootView;
	public SimpleDraweeView coverView;
	public SimpleDraweeView thumbnailView;
	public SimpleDraweeView avatarThumb;
	public TextView summaryText;
	public TextView contentText;
	public TextView titleText;
	public TextView nameText;
	public TextView locationText;
	public TextView ageText;
	public TextView cityText;
	public TextView timeText;
	public ImageView genderIcon;
	public ImageView levelIcon;
	public ImageView badgeImage;
	public RelativeLayout genderContainer;
	public LinearLayout tagContainer;
	public TextView commentCountText;
	public RelativeLayout commentContainer;
	public HVListView photoList;
	public TextView likeCountText;
	public GridView photoGrid;
	public SimpleDraweeView avatarView;
	public LinearLayout shareLayout;
	public ImageView vipIcon;
	public LinearLayout actionContainer;
	public RelativeLayout moreContainer;
	public RelativeLayout mediaContainer;
	public RelativeLayout replyContainer;
	public LinearLayout gridHeader;
	public RelativeLayout gridContainer;
	public LinearLayout likeLayout;
	public LinearLayout commentLayout;
	public AudioPlayer videoController;
	public RelativeLayout videoContainer;
	public Button playButton;
	public TextView videoTitleText;
	public String videoUrl;
	public ProgressBar loadingBar;
	/**
	 * Stays null when the platform is below level 14, or when the video class cannot be loaded;
	 * the setters and toggleVideo then skip all video work.
	 */
	public TextureVideoView videoView = null;

    public DynamicHeaderView(Context context) {
        // Inflating with a null parent means the layout's root layout params are not applied until
        // the caller attaches rootView somewhere.
        rootView = LayoutInflater.from(context).inflate(R.layout.f2, null);
        this.context = context;
        initViews();
    }

	/**
	 * Writes the formatted like count into commentCountText, followed by two spaces. A null or
	 * empty user list hides both the grid and its header, and a non-empty list gets a fresh
	 * UserAvatarAdapter on every call.
	 */
	public void setLikeUsers(ArrayList<User> likeUsers, int likeCount,
			Long dynamicId) {
		commentCountText.setText(String.format(
				context.getString(R.string.hd), likeCount)+"  ");

		if (likeUsers == null || likeUsers.size() == 0) {
			gridContainer.setVisibility(View.GONE);
			gridHeader.setVisibility(View.GONE);
		} else {
			gridContainer.setVisibility(RelativeLayout.VISIBLE);
			gridHeader.setVisibility(View.VISIBLE);
			photoGrid.setAdapter(new UserAvatarAdapter(context, likeUsers));
		}
	}

	/**
	 * Sex 0 selects one background and icon pair, and every other value selects the other pair;
	 * levelIcon is hidden in both branches. The badge is shown only when badgeType is non-null and
	 * non-zero.
	 */
	public void bindUser(User dynamicOfUser) {
		nameText.setText(dynamicOfUser.getName());
		
		if (dynamicOfUser.getSex() == 0) {
			levelIcon.setVisibility(View.GONE);
			genderContainer.setBackgroundResource(R.drawable.fo);
			genderIcon.setImageResource(R.drawable.ow);
		} else {
			levelIcon.setVisibility(View.GONE);
			genderContainer.setBackgroundResource(R.drawable.fm);
			genderIcon.setImageResource(R.drawable.ov);
		}
		
		if (dynamicOfUser.getBadgeType() != null && dynamicOfUser.getBadgeType() != 0) {
			badgeImage.setVisibility(View.VISIBLE);
			badgeImage.setBackgroundResource(R.drawable.ya);
		} else {
			badgeImage.setVisibility(View.GONE);
		}
		
		String city=dynamicOfUser.getLocCity();
		String province=dynamicOfUser.getLocProvince();
		locationText.setText(AppUtils.joinWords(city, province));
		
		ageText.setText(dynamicOfUser.getAge() + "");
		
		// Index 0 and null both mean no age range and clear the text; any other value is used
		// directly as an index into MyApplication.ageRanges.
		if (dynamicOfUser.getAgeRangeIndex() == null || dynamicOfUser.getAgeRangeIndex() == 0) {
			cityText.setText("");
		} else {
			cityText.setText(MyApplication.ageRanges[dynamicOfUser
					.getAgeRangeIndex()]);
		}
	}
	
	/**
	 * A count of zero hides both commentLayout and likeLayout together, and any positive count
	 * shows them both.
	 */
	public void setCommentCount(int commentCount) {
		contentText.setText(String.format(
				context.getString(R.string.hf), commentCount));
		if (commentCount == 0) {
			commentLayout.setVisibility(View.GONE);
			likeLayout.setVisibility(View.GONE);
		} else {
			commentLayout.setVisibility(View.VISIBLE);
			likeLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Only stores the URL and wires the listeners; playback starts later, from the play button.
	 * The surface height is forced to the full screen height, and TOP scaling keeps the top of the
	 * frame in view.
	 */
	public void setVideo(String videoUrl, int selectedIndex) {
		this.videoUrl = videoUrl;		
		
		playButton.setVisibility(View.VISIBLE);
		if (videoView!=null) {
			videoView.getLayoutParams().height=MyApplication.screenInfo.height;
			videoView.setScaleType(TextureVideoView.ScaleType.TOP);
			videoView.setListener(new VideoPlaybackListener(this));
		}
		
		// selectedIndex is captured here and later appended to the URL to build the second
		// argument of VideoPlayHelper.
		playButton.setOnClickListener(new VideoPlayClickListener(this,
				selectedIndex));
		
		if (videoView!=null) {
	        videoView.setOnClickListener(new VideoToggleClickListener(this));
        }
	}    
	
	private void initViews(){
		
		ageText = (TextView) rootView.findViewById(R.id.o9);
		cityText = (TextView) rootView.findViewById(R.id.p5);
		genderContainer=(RelativeLayout) rootView.findViewById(R.id.p4);
		genderIcon = (ImageView) rootView.findViewById(R.id.p3);
		
		nameText = (TextView) rootView.findViewById(R.id.p0);
		locationText = (TextView) rootView.findViewById(R.id.ou);
		timeText = (TextView) rootView.findViewById(R.id.p6);
		badgeImage = (ImageView) rootView.findViewById(R.id.pe);
		avatarView = (SimpleDraweeView) rootView.findViewById(R.id.ol);
		vipIcon = (ImageView) rootView.findViewById(R.id.op);
		levelIcon = (ImageView) rootView.findViewById(R.id.oc);

		coverView = (SimpleDraweeView) rootView.findViewById(R.id.oq);
		titleText = (TextView) rootView.findViewById(R.id.oa);
		contentText = (TextView) rootView.findViewById(R.id.oi);
		commentCountText = (TextView) rootView.findViewById(R.id.pl);
		commentContainer = (RelativeLayout) rootView.findViewById(R.id.ox);
		thumbnailView = (SimpleDraweeView) rootView.findViewById(R.id.ow);
		tagContainer = (LinearLayout) rootView.findViewById(R.id.ov);
		actionContainer = (LinearLayout) rootView.findViewById(R.id.ob);

		likeCountText = (TextView) rootView.findViewById(R.id.oz);

		moreContainer = (RelativeLayout) rootView.findViewById(R.id.on);
		mediaContainer = (RelativeLayout) rootView.findViewById(R.id.om);
		
		replyContainer = (RelativeLayout) rootView.findViewById(R.id.ot);
		avatarThumb = (SimpleDraweeView) rootView.findViewById(R.id.or);
		photoList = (HVListView) rootView.findViewById(R.id.nx);

		summaryText = (TextView) rootView.findViewById(R.id.oo);
		summaryText.setMovementMethod(LinkMovementMethod.getInstance());
		commentCountText.setMovementMethod(LinkMovementMethod.getInstance());
		contentText.setMovementMethod(LinkMovementMethod.getInstance());
		
		photoGrid = (MyGridView) rootView.findViewById(R.id.ph);
		shareLayout = (LinearLayout) rootView.findViewById(R.id.pi);
		gridHeader = (LinearLayout) rootView.findViewById(R.id.pf);
		gridContainer = (RelativeLayout) rootView.findViewById(R.id.pk);
		
		likeLayout = (LinearLayout) rootView.findViewById(R.id.p2);
		commentLayout = (LinearLayout) rootView.findViewById(R.id.p1);

		// The container starts hidden and is shown again only once the SDK check passes. On
		// platforms below 14 the whole video area therefore stays collapsed.
		videoContainer = (RelativeLayout) rootView.findViewById(R.id.o0);
		videoContainer.setVisibility(View.GONE);
        if (Build.VERSION.SDK_INT >= 14) {
            try {
                videoContainer.setVisibility(View.VISIBLE);
    		    videoView = new TextureVideoView(context);
                // The surface fills the container but starts GONE. VideoPlayClickListener uses
                // that GONE state to tell a first play apart from a later toggle.
                videoContainer.addView(videoView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                videoView.setVisibility(View.GONE);
                
            } catch (NoClassDefFoundError e) {
            }
        } 

		playButton = (Button) rootView.findViewById(R.id.o2);
		videoTitleText=(TextView) rootView.findViewById(R.id.o1);
		loadingBar = (ProgressBar) rootView.findViewById(R.id.nz);

	}

	 /**
	  * Pauses and shows the play button when the video is playing; otherwise it hides the button
	  * and starts playback. It does nothing when no surface exists.
	  */
	 void toggleVideo() {
    	if (videoView != null) {
	        if (videoView.isPlaying()) {
	        	videoView.pause();
		        playButton.setVisibility(View.VISIBLE);
	        } else {
		        playButton.setVisibility(View.GONE);
	        	videoView.start();
	        }
    	}
	
	}
}
