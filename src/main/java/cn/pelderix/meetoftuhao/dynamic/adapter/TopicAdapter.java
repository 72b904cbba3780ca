/*
 * Lists topics as full-width banner images, one per row, loading each topic's content as an image
 * URL. Row height is scaled from the screen width, and only the first row gets a top margin. A
 * click on any row posts that topic and its position to the Handler given to the constructor.
 * setTopics swaps in a new list and refreshes.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.bean.ScreenInfo;
import cn.pelderix.meetoftuhao.bean.Topic;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 话题图片列表的适配器
 * */
 
public class TopicAdapter extends BaseAdapter {
	private Context context;
	/**
	 * Package-visible so that TopicClickListener can post messages to it.
	 */
	Handler handler;
	private ScreenInfo screen;
	private int itemHeight;
	private int topMargin;
	private List<Topic> topics;

	public TopicAdapter(Context context, List<Topic> topics, Handler handler) {
		this.context = context;
		this.handler = handler;
		if (topics == null) {
			this.topics = new ArrayList<Topic>();
		} else {
			this.topics = topics;
		}
		
		screen = MyApplication.screenInfo;
		// The height keeps a 176:718 ratio to the width minus 16dp, and is multiplied before
		// dividing; e.g. 1080px, with 16dp equal to 48px, gives 1032 * 176 / 718 = 252.
		itemHeight = (screen.width - screen.dpToPx(16)) * 176
				/ 718;
		topMargin = screen.dpToPx(8);
	}

	@Override
	public int getCount() {
		return topics.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Topic.
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TopicHolder holder = null;
		Topic topic = topics.get(position);
		if (convertView == null) {
			holder = new TopicHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.ha, null);
			holder.container = (LinearLayout) convertView
					.findViewById(R.id.qw);
			holder.image = (SimpleDraweeView) convertView
					.findViewById(R.id.qv);

			convertView.setTag(holder);
		} else {
			holder = (TopicHolder) convertView.getTag();
		}

		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.container.getLayoutParams();
		
		// Other rows are reset to 0 because a recycled first-row view would otherwise keep its
		// margin.
		if (position == 0) {
			layoutParams.topMargin = topMargin;
		} else {
			layoutParams.topMargin = 0;
		}
		
		holder.image.getLayoutParams().height = itemHeight;
		holder.image.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(topic.getContent())));

		convertView.setOnClickListener(new TopicClickListener(TopicAdapter.this, position, topic));

		return convertView;
	}

	public void setTopics(List<Topic> topics) {
		// A null argument keeps the current list, but the refresh still runs.
		if (topics != null) {
			this.topics = topics;
		}
		
		notifyDataSetChanged();
	}

	private class TopicHolder {
		private SimpleDraweeView image;
		private LinearLayout container;
	}
}
