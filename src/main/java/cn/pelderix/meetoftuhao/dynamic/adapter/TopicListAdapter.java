/*
 * Paged list adapter that shows each topic as a full-width banner image. Row height is fixed from
 * the screen width at a 176:718 ratio, only the first row gets an 8dp top margin, and tapping a
 * row goes to a TopicsClickListener. The row count and topics come from the page list passed in.
 * Paging uses the topic id as item key and the current page number as serial name.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.bean.Topics;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import app.prefs.LogUtil;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import frame.base.PageListAdapter;
import frame.base.bean.PageList;

public class TopicListAdapter extends PageListAdapter<Topics> {

	private Context context2;
	private PageList<Topics> pageList;
	Handler handler;
	private int imageHeight; // 等比例图片的高度
	private int topSpacing; // 顶部空白区域的高度
	
	public TopicListAdapter(Context context, PageList<Topics> pageList,
			Handler handler, String key) {
		super(context, pageList,key);
		this.context2 = context;
		this.pageList = pageList;
		this.handler = handler;
		// Example: on a 1080 px wide screen at density 3, w is 48 and imageHeight is (1080 - 48) *
		// 176 / 718 = 252 after integer division; the Activity cast throws if the context is not
		// an Activity.
		int w = dpToPx(context,16); // 需计算的图片宽度为屏幕宽度减去16dp
		/*
		 * 知道了宽度还需要知道具体的高度, 等比例缩放图片高度的时候要用到, 图片按176:718的比例显示
		 */
		imageHeight = (((Activity) context).getWindowManager()
				.getDefaultDisplay().getWidth() - w) * 176 / 718;
		topSpacing = dpToPx(context,8); // 固定的8dp
	}
	
	

	@Override
	public String getCacheKey() {
		// A constant, so every instance reports the same cache key whatever key the constructor
		// received.
		return "1";
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getCount() {
		return pageList.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Topics object; getView reads topics from the page
		// list instead.
		return position;
	}

  private class ViewHolder {
    private LinearLayout container;
    private SimpleDraweeView image;
  }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		LinearLayout.LayoutParams layoutParams;
		Topics topic = pageList.getPage(position);
		// A new row inflates the layout and caches its two views in a tag; a recycled row reuses
		// that tag, so every per-row property below must be set on both paths.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context2).inflate(R.layout.ha, null);
			holder.container = (LinearLayout) convertView.findViewById(R.id.qw);
			holder.image = (SimpleDraweeView) convertView.findViewById(R.id.qv);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The margin is reset to 0 for other rows because a recycled view that was row 0 would
		// otherwise keep the 8dp gap.
		layoutParams = (android.widget.LinearLayout.LayoutParams) holder.container.getLayoutParams(); // ImageView外层容器布局属性

		// 第一个item要有topSpacing个像素的顶部空白区域,否则, 第一个图片顶在最顶部
		if (position == 0)
			layoutParams.topMargin = topSpacing;
		else
			layoutParams.topMargin = 0;
		
		android.view.ViewGroup.LayoutParams vlp = holder.image.getLayoutParams();
		// Setting the height on every bind keeps recycled rows at the computed banner height.
		vlp.height = imageHeight;
		// The image address is the topic's name field, passed through AppUtils.ensureHttpUrl
		// before parsing.
		holder.image.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(topic.getName())));
		// A fresh listener on each bind makes a recycled view carry the current position and
		// topic, not the ones from its previous row.
		convertView.setOnClickListener(new TopicsClickListener(this,position, topic));
		return convertView;
	}

	/**
	 * @return Function:dp 转换为 px
	 */
	public int dpToPx(Context context, float dp) {
		// Adding 0.5 before the int cast rounds to nearest; e.g. 8dp at density 1.33 is 10.64,
		// plus 0.5 is 11.14, giving 11.
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dp * scale + 0.5f);
	}

	@Override
	public String getItemKey(Topics item) {
		// Items are keyed by their id as a decimal string.
		return item.getId() + "";
	}

	@Override
	public String getSerialName() {
		// The serial name is the current page number as text, logged before it is returned.
		LogUtil.log("nextPageFlag",getPages().pageNo);
		return getPages().pageNo + "";
	}

}
