/*
 * Binds a list of Comments into ListView rows, reusing inflated rows through a view holder kept in
 * each row's tag. Each row shows the commenter's name, two short text fields, an avatar, and a
 * body that is either a two-color reply line or plain text. The body text is swapped for a fixed
 * string unless the current user matches one of three ids. Clicks on the body, avatar and like
 * area go to listener objects built fresh on every bind.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.image.ImageLoadTask;
import cn.pelderix.meetoftuhao.bean.Comments;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.util.List;

public class CommentListAdapter extends BaseAdapter {
	public Handler handler;
	Context context;
	public List<Comments> comments;
	private String avatarUrl;
	private String replyPrefix = "";
	public Class targetActivity;
	private LayoutInflater inflater;
	private Long currentUserId;

	/**
	 * userId may be null; getView then compares the current user against 0. The inflater is made
	 * once from the given context and reused for every row.
	 */
	public CommentListAdapter(Context context, Class targetActivity,
			List<Comments> comments, Handler handler, Long userId) {
		this.targetActivity = targetActivity;
		this.handler = handler;
		this.context = context;
		this.comments = comments;
		this.currentUserId = userId;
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
    public View getView(final int position, final View convertView,
			ViewGroup parent) {
		View view;
		CommentViewHolder holder;
		// Only a fresh row pays for inflation and the findViewById lookups. A recycled convertView
		// brings its holder back through getTag, so each field set below must be set on every
		// bind, or it keeps the previous row's value.
		if (convertView == null) {
			view = inflater.inflate(R.layout.ev, null);
			holder = new CommentViewHolder();
			holder.contentLayout = (RelativeLayout) view.findViewById(R.id.k1);
			holder.likeLayout = (RelativeLayout) view.findViewById(R.id.jw);
			holder.replyLayout = (LinearLayout) view.findViewById(R.id.jy);
			holder.nameView = (TextView) view.findViewById(R.id.k2);
			holder.contentView = (TextView) view.findViewById(R.id.k3);
			holder.replyView = (TextView) view.findViewById(R.id.jx);
			holder.avatarView = (ImageView) view.findViewById(R.id.jz);
			holder.timeView = (TextView) view.findViewById(R.id.k4);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (CommentViewHolder) convertView.getTag();
		}

		Comments comment = comments.get(position);
		holder.nameView.setText(comment.getCommentPeople().getName());
		// timeView gets getLevel() formatted through string h6, and contentView gets getTime().
		// The comment body itself goes to replyView below.
		holder.timeView.setText(String.format(context.getResources().getString(R.string.h6), comment.getLevel()+""));
		holder.contentView.setText(comment.getTime());
		String content = comment.getContent();
		// hide the content unless the viewer is the owner, the commenter or the one replied to
		if( MyApplication.currentUser.getUserId() != (currentUserId == null ? 0l : currentUserId) ){
			if( MyApplication.currentUser.getUserId().longValue() != comment.getCommentPeople().getUserId().longValue() ){
				if( comment.getCommentId().longValue() != MyApplication.currentUser.getUserId().longValue() ){
					content = context.getString(R.string.fg);
				}
			}
			}
		// A getCommentId of -1 selects plain text. Any other value gets a prefix built from string
		// gq, getAvatar() and a colon.
		if (comment.getCommentId() != -1){
			replyPrefix =  context.getString(R.string.gq)+comment.getAvatar()+":";
			holder.replyView.setText("");
			String mText = replyPrefix+content;
			SpannableStringBuilder spann = new SpannableStringBuilder(mText);
			ForegroundColorSpan span = new ForegroundColorSpan(context.getResources().getColor(R.color.cf));
			// Both spans are placed at the first colon in the prefix. For a 10-character prefix
			// with its colon at index 9, the first color covers 0 to 10 and the second runs from 9
			// to the end of the text.
			spann.setSpan(span, 0, replyPrefix.indexOf(":")+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			ForegroundColorSpan contentSpan = new ForegroundColorSpan(context.getResources().getColor(R.color.b_));
			spann.setSpan(contentSpan, replyPrefix.indexOf(":"), mText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			holder.replyView.setText(spann);
		}else{
			holder.replyView.setText(content);
		}
		
		avatarUrl = comment.getCommentPeople().getAvatarUrl();
		// The loader's second argument joins the comment time with the row position. q5 is the
		// placeholder drawable.
		ImageLoadTask avatarRequest = new ImageLoadTask(avatarUrl,
				comment.getTime() + position, 100);
		avatarRequest.loadInto(holder.avatarView, R.drawable.q5, 100);

		// New listeners on each bind, so a recycled row clicks through with its current position
		// and comment.
		holder.contentLayout.setOnClickListener(new CommentLeftClickListener(this,position));
		holder.avatarView.setOnClickListener(new CommentAvatarClickListener(this,comment));
		holder.likeLayout.setOnClickListener(new CommentZanClickListener(this,comment,position));

		return view;
	}

	public class CommentViewHolder {
		private RelativeLayout contentLayout;
		private RelativeLayout likeLayout;
		private LinearLayout replyLayout;
		public TextView nameView;
		public TextView contentView;
		public TextView replyView;
		public ImageView avatarView;
		public TextView timeView;
	}

	/**
	 * Stores the given list reference and asks the list view to rebind.
	 */
	public void setComments(List<Comments> comments) {
		this.comments = comments;
		this.notifyDataSetChanged();
	}

}
