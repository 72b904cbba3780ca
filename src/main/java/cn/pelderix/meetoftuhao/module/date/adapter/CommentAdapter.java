/*
 * Binds a list of Comments objects to list rows and reuses inflated rows through a view holder
 * stored in each row's tag. getView fills in the name, level, time and comment text. When a
 * comment's commentId is not -1, it prefixes the text with a colored reply label. It also loads
 * the avatar and attaches new click listeners for the avatar, the user area and the like area.
 * Those listeners report back through the Handler given here and read the adapter's context and
 * clazz fields.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Comments;

import com.chat.videochat.R;

import app.image.ImageLoadTask;

import java.util.List;

public class CommentAdapter extends BaseAdapter {
	Context context;
	/**
	 * Holds the caller's list reference, not a copy, so rows reflect changes to that list once
	 * notifyDataSetChanged is called.
	 */
	public List<Comments> comments;
	public Handler handler;
	/**
	 * Rebuilt for every reply row during getView, so between calls it only holds the prefix of the
	 * last reply row that was bound.
	 */
	private String replyPrefix = "";
	private LayoutInflater inflater;
	private String avatarUrl;
	public Class clazz;

	/**
	 * The clazz argument is not stored; the clazz field keeps its default unless code elsewhere
	 * assigns it.
	 */
	public CommentAdapter(Context context, Class clazz, List<Comments> comments, Handler handler) {
		this.context = context;
		this.handler = handler;
		this.comments = comments;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return comments.size();
	}

	@Override
	public Object getItem(int position) {
		return comments.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		CommentViewHolder viewHolder = null;
		// A null convertView means no row is being recycled, so the layout is inflated and its
		// child views are looked up once and cached in the tag; recycled rows skip the
		// findViewById work.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.ex, null);
			viewHolder = new CommentViewHolder();
			viewHolder.userArea = (RelativeLayout) convertView.findViewById(R.id.m6);
			viewHolder.likeArea = (RelativeLayout) convertView.findViewById(R.id.lx);
			viewHolder.name = (TextView) convertView.findViewById(R.id.m3);
			viewHolder.content = (TextView) convertView.findViewById(R.id.m4);
			viewHolder.replyContent = (TextView) convertView.findViewById(R.id.lz);
			viewHolder.avatar = (ImageView) convertView.findViewById(R.id.m1);
			viewHolder.time = (TextView) convertView.findViewById(R.id.m0);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (CommentViewHolder) convertView.getTag();
		}
		Comments comment = comments.get(position);
		viewHolder.name.setText(comment.getCommentPeople().getName());
		// The level is turned into text by concatenating it with an empty string, then placed into
		// the h6 format string shown in the time view.
		String lev = String.format(context.getResources().getString(R.string.h6), comment.getLevel() + "");
		viewHolder.time.setText(lev);
		viewHolder.content.setText(comment.getTime());
		String content = comment.getContent();
		// A commentId of -1 marks a plain comment whose text is shown as is; any other id builds a
		// prefix from the gq string, the comment's getAvatar() value and a colon.
		if (comment.getCommentId() != -1) {
			this.replyPrefix = context.getString(R.string.gq) + comment.getAvatar() + ":";
			// The reply view is cleared first so that a recycled row never briefly keeps the
			// previous row's text.
			viewHolder.replyContent.setText("");
			String replyText = replyPrefix + content;
			// Color the reply prefix and the reply text separately
			SpannableStringBuilder builder = new SpannableStringBuilder(replyText);
			// indexOf finds the first colon, so the first span covers the prefix up to and
			// including it. For example, a 5-character prefix ending in its only colon gives spans
			// 0 to 5 and 4 to the end. A colon inside the label or the getAvatar() value would
			// move this boundary earlier. The flag 33 is Spanned.SPAN_EXCLUSIVE_EXCLUSIVE.
			builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.cf)), 0, replyPrefix.indexOf(":") + 1, 33);
			builder.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.b_)), replyPrefix.indexOf(":"), replyText.length(),
					33);
			viewHolder.replyContent.setText(builder);
		} else {
			viewHolder.replyContent.setText(content);
		}
		avatarUrl = comment.getCommentPeople().getAvatarUrl();
		// Avatar loading is delegated to ImageLoadTask with the commenter's URL, a key combining
		// getTime() with the row position, and q5 as the placeholder drawable.
		new ImageLoadTask(avatarUrl, comment.getTime() + position, 100).display(viewHolder.avatar, R.drawable.q5, 100);
		// Listeners are created on every bind so that a recycled row always acts on the comment
		// and position it currently shows.
		viewHolder.avatar.setOnClickListener(new CommentAvatarClickListener2(this, comment));
		viewHolder.userArea.setOnClickListener(new LeftClickListener(this));
		viewHolder.likeArea.setOnClickListener(new LikeClickListener(this, comment, position));
		return convertView;
	}

	/**
	 * Caches one row's child views so rebinding only sets values and does not search the view
	 * tree.
	 */
	public class CommentViewHolder {
		public TextView name;
		public TextView content;
		public TextView time;
		public TextView replyContent;
		public RelativeLayout userArea;
		public RelativeLayout likeArea;
		public ImageView avatar;

	}
}
