/*
 * Binds ReplyMessage rows, each showing the replier's avatar, name, sex and age, credit rating and
 * level, then either a voice clip or text, plus controls chosen by the reply's status value. Child
 * views are found once per inflated row and kept in a ReplyViewHolder on the view tag. Clicks go
 * to small listener objects that hold this adapter and the row's data. Voice playback runs through
 * one static MediaPlayer, animation and icon shared by all instances, so playVoice and stopPlaying
 * act on whatever clip is playing.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MediaDownloader;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ReplyMessageAdapter extends BaseAdapter {


	public interface PlaybackListener {

	}

	private PlaybackListener listener = null;
	private LayoutInflater inflater;
	Context context;
	private ArrayList<ReplyMessage> messages;
	Handler handler;
    /**
     * Static playback state allows one clip and one animated icon at a time across all adapter
     * instances; playVoice replaces them and stopPlaying clears the player.
     */
    static AnimationDrawable animationDrawable;
    static ImageView animatingView;
    public static MediaPlayer mediaPlayer;

	public ReplyMessageAdapter(Handler handler, Context context, ArrayList<ReplyMessage> messages) {
		this.handler = handler;
		inflater = LayoutInflater.from(context);
		this.context = context;
		this.messages = messages;
		// Reassigns the static drawable, so the newest adapter's drawable is the one later
		// playVoice and stopPlaying calls use.
		animationDrawable = (AnimationDrawable) context.getResources().getDrawable(R.drawable.e9);
	}



    /**
     * Releases the player and clears the reference so a second call does nothing, then stops the
     * animation and resets the last animated icon; any exception is swallowed.
     */
    public static void stopPlaying() {
        try {
            if (mediaPlayer != null) {
                mediaPlayer.release();
                mediaPlayer = null;
                animationDrawable.stop();
                animatingView.setBackgroundResource(R.drawable.jv);
            }
        } catch (Exception e) {

        }
    }

	@Override
	public int getCount() {
		return messages.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	/**
	 * Long.parseLong throws NumberFormatException when the reply id is null or not a decimal
	 * number.
	 */
	@Override
	public long getItemId(int position) {
		// The row id is the reply id.
		return Long.parseLong(messages.get(position).getReplyId());
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ReplyViewHolder viewHolder = null;

		// A row's first use inflates the layout and caches its child views in a holder; recycled
		// rows only read the holder back from the tag.
		if (convertView == null) {
			view = inflater.inflate(R.layout.ef, null);
			viewHolder = new ReplyViewHolder();

			viewHolder.headerText = (TextView) view.findViewById(R.id.aa1);
			viewHolder.attachmentLayout = (LinearLayout) view.findViewById(R.id.aa7);
			viewHolder.statusText = (TextView) view.findViewById(R.id.aa5);
			viewHolder.actionText = (TextView) view.findViewById(R.id.aaj);
			viewHolder.textLayout = (LinearLayout) view.findViewById(R.id.aag);
			viewHolder.actionLayout = (LinearLayout) view
					.findViewById(R.id.aai);

			viewHolder.bubbleLayout = (RelativeLayout) view
					.findViewById(R.id.aa9);
			viewHolder.avatar = (SimpleDraweeView) view
					.findViewById(R.id.aa8);
			viewHolder.contentText = (TextView) view
					.findViewById(R.id.aab);
			viewHolder.contentTextCopy = (TextView) view
					.findViewById(R.id.aac);
			viewHolder.measureText = (TextView) view
					.findViewById(R.id.aad);
			viewHolder.nameText = (TextView) view
					.findViewById(R.id.aae);
			viewHolder.voiceIcon = (ImageView) view
					.findViewById(R.id.a_z);

			viewHolder.voiceBubble = (ImageView) view
					.findViewById(R.id.aa2);

			viewHolder.durationText = (TextView) view
					.findViewById(R.id.a_x);
			viewHolder.loadingBar = (ProgressBar) view
					.findViewById(R.id.a_y);
			viewHolder.voiceLayout = (RelativeLayout) view
					.findViewById(R.id.aa0);
			viewHolder.tagText = (TextView) view
					.findViewById(R.id.aal);
			viewHolder.verifiedIcon = (ImageView) view
					.findViewById(R.id.aam);
			viewHolder.badgeIcon = (ImageView) view
					.findViewById(R.id.aap);
			viewHolder.maleLayout = (LinearLayout) view
					.findViewById(R.id.aa_);
			viewHolder.femaleLayout = (LinearLayout) view
					.findViewById(R.id.aan);

			viewHolder.maleAgeText = (TextView) view
					.findViewById(R.id.aaa);
			viewHolder.femaleAgeText = (TextView) view
					.findViewById(R.id.aao);

			viewHolder.starRating = (RatingBar) view
					.findViewById(R.id.aa4);
			viewHolder.negativeRating = (RatingBar) view
					.findViewById(R.id.aa3);
			viewHolder.levelIcon = (ImageView) view
					.findViewById(R.id.aaf);
			viewHolder.labelText = (TextView) view
					.findViewById(R.id.aak);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ReplyViewHolder) view.getTag();
		}

		ReplyMessage message = messages.get(position);

		// A new OpenUserProfileListener is attached on each bind, so it refers to this row's
		// message.
		viewHolder.avatar.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(message.getUser().getAvatarUrl())));
		viewHolder.avatar.setOnClickListener(new OpenUserProfileListener(this, message));
		viewHolder.nameText.setText(message.getUser().getName());

		// A verifiedStatus above zero shows the verified icon; zero or below hides it.
		if (message.getUser().getVerifiedStatus() > 0) {
			viewHolder.verifiedIcon.setVisibility(View.VISIBLE); // 先显示
            viewHolder.verifiedIcon.setBackgroundResource(R.drawable.ya);
		} else {
			viewHolder.verifiedIcon.setVisibility(View.GONE);
		}

		// Sex 0 shows the female block and 1 the male block, each with the age written in; any
		// other value hides both blocks and the badge icon.
		if (message.getUser().getSex() == 0) {
			viewHolder.maleLayout.setVisibility(View.GONE);
			viewHolder.femaleLayout.setVisibility(View.VISIBLE);
			viewHolder.femaleAgeText.setText(message.getUser().getAge()+"");
		} else if (message.getUser().getSex() == 1) {
			viewHolder.femaleLayout.setVisibility(View.GONE);
			viewHolder.maleLayout.setVisibility(View.VISIBLE);
			viewHolder.maleAgeText.setText(message.getUser().getAge()+"");
		} else { // 性别未知
			viewHolder.maleLayout.setVisibility(View.GONE);
			viewHolder.femaleLayout.setVisibility(View.GONE);
			viewHolder.badgeIcon.setVisibility(View.GONE);
		}
        // getAgeRangeIndex must be a valid index into MyApplication.ageRanges, or this throws
        // ArrayIndexOutOfBoundsException.
        viewHolder.tagText.setText(MyApplication.ageRanges[message.getUser().getAgeRangeIndex()]);

		if (message.getUser().getCredit() != null) {
			viewHolder.starRating.setRating(message.getUser().getCredit());
		} else {
            viewHolder.starRating.setRating(5.0f);
		}

		// Positive credit shows five stars filled to the credit, e.g. 3 gives 3 of 5; zero shows 1
		// of 5; negative switches to the second bar with as many stars as its magnitude, all
		// filled, e.g. -2 gives 2 of 2; null hides both bars.
		if (message.getUser().getCredit() != null) {
			if (message.getUser().getCredit() > 0) {
				viewHolder.starRating.setVisibility(View.VISIBLE);
				viewHolder.negativeRating.setVisibility(View.GONE);
				viewHolder.starRating.setNumStars(5);
				viewHolder.starRating.setRating(message.getUser().getCredit());
			} else if (message.getUser().getCredit() < 0) {
				viewHolder.starRating.setVisibility(View.GONE);
				viewHolder.negativeRating.setVisibility(View.VISIBLE);
				viewHolder.negativeRating.setNumStars(-message.getUser()
						.getCredit());
				viewHolder.negativeRating.setRating(-message.getUser()
						.getCredit());
			} else {
				viewHolder.starRating.setVisibility(View.VISIBLE);
				viewHolder.negativeRating.setVisibility(View.GONE);
				viewHolder.starRating.setNumStars(5);
				viewHolder.starRating.setRating(1);
			}
		} else {
			viewHolder.starRating.setVisibility(View.GONE);
			viewHolder.negativeRating.setVisibility(View.GONE);
		}

		// Levels 1 and 2 each pick a badge drawable, and 3 or null clears it; other levels leave
		// the icon untouched.
		if (message.getUser().getLevel() != null) {
			switch (message.getUser().getLevel()) {
			case 1:
				viewHolder.levelIcon
						.setBackgroundResource(R.drawable.oo);
				break;
			case 2:
				viewHolder.levelIcon
						.setBackgroundResource(R.drawable.on);
				break;
			case 3:
				viewHolder.levelIcon.setBackgroundDrawable(null);
				break;
			}
		} else {
			viewHolder.levelIcon.setBackgroundDrawable(null);
		}

		// 判断是否是语音
		if (!TextUtils.isEmpty(message.getTime())) {
			// A non-empty time marks a voice reply: the bubble, icon and duration are shown, and
			// all three text views are hidden.
			viewHolder.voiceBubble.setVisibility(View.VISIBLE);
			viewHolder.voiceIcon.setVisibility(View.VISIBLE);
			viewHolder.contentText.setVisibility(View.GONE);
			viewHolder.contentTextCopy.setVisibility(View.GONE);
			viewHolder.measureText.setVisibility(View.GONE);
			viewHolder.loadingBar.setVisibility(View.GONE);
			viewHolder.durationText.setVisibility(View.VISIBLE);
			// The status value is shown as the duration, e.g. 12 becomes 12'.
			viewHolder.durationText.setText(message.getStatus() + "'");

            // 设置气泡的宽度
			if (message.getStatus() != null) {
				// The bubble is 60dp plus 1dp per unit of status, so 12 gives dpToPx(72).
				viewHolder.voiceBubble.getLayoutParams().width = MyApplication.screenInfo.dpToPx(60 + message.getStatus());
			}

			final TextView durationText = viewHolder.durationText;
			final ProgressBar progressBar = viewHolder.loadingBar;
			final ImageView bubbleImage = viewHolder.voiceIcon;
			final ImageView bubbleLayout = viewHolder.voiceBubble; // 气泡框
			// Each bind gets its own MediaDownloader and resets the icon to the drawable playVoice
			// also restores on a stopped icon, then passes the bubble, duration, progress bar,
			// downloader, message and icon to ImageRetryClickListener.
			final MediaDownloader downloader = new MediaDownloader();
			bubbleImage.setBackgroundResource(R.drawable.jw);
			bubbleLayout.setOnClickListener(new ImageRetryClickListener(this,
                    bubbleLayout, durationText, progressBar, downloader, message,
                    bubbleImage));

		} else {
			viewHolder.voiceBubble.setVisibility(View.GONE);
			viewHolder.voiceIcon.setVisibility(View.GONE);
			viewHolder.durationText.setVisibility(View.GONE);
			viewHolder.loadingBar.setVisibility(View.GONE);

			// Empty content clears both text views without changing their visibility; otherwise
			// both get the content and are shown.
			if (TextUtils.isEmpty(message.getContent())) {
				viewHolder.contentText.setText("");
				viewHolder.contentTextCopy.setText("");
			} else {
				viewHolder.contentText.setText(message.getContent());
				viewHolder.contentTextCopy.setText(message.getContent());

				final TextView contentText = viewHolder.contentText;
				final TextView contentTextCopy = viewHolder.contentTextCopy;
				final TextView measureText = viewHolder.measureText;
				contentText.setVisibility(View.VISIBLE);
				contentTextCopy.setVisibility(View.VISIBLE); // 有内容才显示
				// The copy starts clipped to two lines, and a LineCountChecker holding the copy,
				// measureText and contentText is posted to the copy's queue, so it runs only after
				// this bind returns.
				contentTextCopy.setLines(2); // 先显示2行

				// 布局完成后检查文本行数
				contentTextCopy.post(new LineCountChecker(
                        this, contentTextCopy, measureText,
                        contentText));
			}

		}

		// The bubble's click and long-click listeners capture this row's message, and the
		// long-click listener also captures the position.
		viewHolder.bubbleLayout.setOnClickListener(new ReplyOptionClickListener(this, message));
		viewHolder.bubbleLayout.setOnLongClickListener(new ReplyLongClickListener(this, message,position));

		// getReplyCount works as a status code: 0 shows only textLayout; 1 and 8 show status text
		// plus a styled label; 3 and 9 show the label alone; 4 and 5 show action and status text
		// with both layouts hidden. Values not listed change nothing here.
		int msgStatus = message.getReplyCount();
		switch (msgStatus) {
		case 0:
			viewHolder.actionLayout.setVisibility(View.GONE);
			viewHolder.textLayout.setVisibility(View.VISIBLE);
			break;
		case 1:
			viewHolder.textLayout.setVisibility(View.GONE);
			viewHolder.actionText.setVisibility(View.GONE);
			viewHolder.statusText.setVisibility(View.VISIBLE);
			viewHolder.statusText.setText(R.string.vq);

			viewHolder.actionLayout.setVisibility(View.VISIBLE);
			viewHolder.labelText.setTextAppearance(context, R.style.js);
			viewHolder.labelText
					.setBackgroundResource(R.drawable.mr);
			viewHolder.labelText.setText(R.string.vn);
			// The label's tag stores the case value (1, 3, 8 or 9), so code that holds only the
			// view can tell which state it shows.
			viewHolder.labelText.setTag(1);
			break;
		case 3:

			viewHolder.textLayout.setVisibility(View.GONE);
			viewHolder.actionText.setVisibility(View.GONE);
			viewHolder.statusText.setVisibility(View.GONE);
			viewHolder.actionLayout.setVisibility(View.VISIBLE);
			viewHolder.labelText.setTextAppearance(context, R.style.jt);
			viewHolder.labelText
					.setBackgroundResource(R.drawable.mp);
			viewHolder.labelText.setText(R.string.vy);
			viewHolder.labelText.setTag(3);
			break;
		// Cases 4 and 5 differ only in the action text string.
		case 4:

			viewHolder.textLayout.setVisibility(View.GONE);
			viewHolder.actionLayout.setVisibility(View.GONE);
			viewHolder.actionText.setText(R.string.vp);
			viewHolder.statusText.setText(R.string.vx);
			viewHolder.actionText.setVisibility(View.VISIBLE);
			viewHolder.statusText.setVisibility(View.VISIBLE);
			break;
		case 5:
			viewHolder.textLayout.setVisibility(View.GONE);
			viewHolder.actionLayout.setVisibility(View.GONE);
			viewHolder.actionText.setText(R.string.vo);
			viewHolder.statusText.setText(R.string.vx);
			viewHolder.actionText.setVisibility(View.VISIBLE);
			viewHolder.statusText.setVisibility(View.VISIBLE);
			break;
		case 8:

			viewHolder.textLayout.setVisibility(View.GONE);
			viewHolder.actionText.setVisibility(View.GONE);
			viewHolder.statusText.setVisibility(View.VISIBLE);
			viewHolder.statusText.setText(R.string.vq);

			viewHolder.actionLayout.setVisibility(View.VISIBLE);
			viewHolder.labelText.setTextAppearance(context, R.style.jr);
			viewHolder.labelText
					.setBackgroundResource(R.drawable.mp);
			viewHolder.labelText.setText(R.string.w4);
			viewHolder.labelText.setTag(8);
			break;
		case 9:
			viewHolder.textLayout.setVisibility(View.GONE);
			viewHolder.actionText.setVisibility(View.GONE);
			viewHolder.statusText.setVisibility(View.GONE);
			viewHolder.actionLayout.setVisibility(View.VISIBLE);
			viewHolder.labelText.setTextAppearance(context, R.style.jt);
			viewHolder.labelText
					.setBackgroundResource(R.drawable.mp);
			viewHolder.labelText.setText(R.string.w0);
			viewHolder.labelText.setTag(9);
			break;

		}

		// The attachment block is visible only when the reply carries goods, but its click
		// listener is attached either way.
		if (message.getGoods() != null) {
			viewHolder.attachmentLayout.setVisibility(View.VISIBLE);
		} else {
			viewHolder.attachmentLayout.setVisibility(View.GONE);
		}

		viewHolder.attachmentLayout.setOnClickListener(new ReplyActionClickListener(this,message));


		// These listeners capture this row's position and message and are rebuilt on every bind,
		// so recycled views report the row they now show.
		viewHolder.labelText.setOnClickListener(new ReplyTagClickListener(this, position, message));
		viewHolder.textLayout.setOnClickListener(new ReplyAuxClickListener(this,position,message));

		viewHolder.headerText.setOnClickListener(new ReplyMessageClickListener(this,position,message));

		return view;
	}

	/**
	 * A static holder keeps no reference to an adapter instance; its fields are filled once per
	 * inflated row.
	 */
	public static class ReplyViewHolder {
		public TextView headerText;
		public LinearLayout attachmentLayout;
		public TextView statusText;
		public TextView actionText;
		public LinearLayout textLayout;
		public LinearLayout actionLayout;

		public RelativeLayout bubbleLayout;
		public SimpleDraweeView avatar;
		public TextView contentText;
		public TextView contentTextCopy;
		public TextView measureText;
		public TextView nameText;
		public ImageView voiceIcon;

		public ImageView voiceBubble;

		public TextView durationText;
		public ProgressBar loadingBar;
		public RelativeLayout voiceLayout;

		public TextView tagText;
		public ImageView verifiedIcon;
		public ImageView badgeIcon;
		public LinearLayout maleLayout;
		public LinearLayout femaleLayout;
		public TextView maleAgeText;
		public TextView femaleAgeText;
		public RatingBar starRating;
		public RatingBar negativeRating;
		public ImageView levelIcon;
		public TextView labelText;

	}
	/**
	 * Plays the audio at path through the shared static player, first releasing any clip already
	 * playing and resetting its icon, so only one clip runs at a time.
	 */
	final void playVoice(final String path, final ImageView imageView) {
		if (path == null)
			return;

		// 是否已经播放了
		try {
			// animatingView is checked because it stays null until the first call reaches the
			// assignment below.
			if (mediaPlayer != null) {
				mediaPlayer.release();
				if (animatingView != null) {
					animationDrawable.stop();
					animatingView.setBackgroundResource(R.drawable.jw);
				}
			}
			animatingView = imageView;
			mediaPlayer = new MediaPlayer();
			mediaPlayer.setDataSource(path);
			// prepare() is synchronous and blocks the calling thread until the source is ready;
			// the icon switches to the shared animation only after start returns.
			mediaPlayer.prepare();
			mediaPlayer.start();
			// 修改图片
			imageView.setBackgroundDrawable(animationDrawable);
			animationDrawable.start();
			mediaPlayer.setOnCompletionListener(new PlaybackCompleteListener(this));
		} catch (Exception e) {
			mediaPlayer.release();
			e.printStackTrace();
		}
	}


	/**
	 * A null list keeps the current messages, but the list is redrawn either way.
	 */
	public void setMessages(ArrayList<ReplyMessage> messages) {

		if (messages != null) {
			this.messages = messages;
		}
		notifyDataSetChanged();
	}

}
