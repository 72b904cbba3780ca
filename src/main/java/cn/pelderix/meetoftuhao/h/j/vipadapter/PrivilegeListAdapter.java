/*
 * Shows a list of Privileges rows, each with an icon, a title, a block of description lines and a
 * divider. getView binds the fixed fields and then calls bindDescriptions. That method rebuilds
 * the description block from the entry's items on each bind, because the number of lines differs
 * between entries. Rows are recycled through a holder stored in the view tag.
 */
package cn.pelderix.meetoftuhao.h.j.vipadapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Privileges;
import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PrivilegeListAdapter extends BaseAdapter {
	private List<Privileges> privileges;
	private Context context;

	private Handler handler = null;

	public PrivilegeListAdapter(Context context, List<Privileges> privileges, Handler handler) {
		this.handler = handler;
		this.context = context;
		this.privileges = privileges;
	}

	@Override
	public int getCount() {
		return privileges.size();
	}

	@Override
	public Object getItem(int position) {
		return privileges.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PrivilegeRowHolder holder;
		View row;
		if (convertView == null) {
			holder = new PrivilegeRowHolder();
			row = LayoutInflater.from(context).inflate(R.layout.d0, null);

			holder.titleView = (TextView) row.findViewById(R.id.aqn);
			holder.iconView = (SimpleDraweeView) row.findViewById(R.id.aql);
			holder.descriptionContainer = (LinearLayout) row.findViewById(R.id.aqk);
			holder.dividerView = row.findViewById(R.id.aqj);

			row.setTag(holder);
		} else {
			row = convertView;
			holder = (PrivilegeRowHolder) row.getTag();
		}

		Privileges p = privileges.get(position);

		// The description field is passed through AppUtils.ensureHttpUrl before parsing, and the
		// result is used as the icon's image address.
		holder.iconView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(p.getDescription())));
		holder.titleView.setText(p.getTitle());

		List<String> items = p.getItems();
		bindDescriptions(items, holder.descriptionContainer);

		// The divider is hidden on every row except the last: with three entries, positions 0 and
		// 1 hide it and position 2 shows it.
		if (privileges.size() > (position + 1)) {
			holder.dividerView.setVisibility(View.GONE);
		} else {
			holder.dividerView.setVisibility(View.VISIBLE);
		}

		return row;
	}

	private void bindDescriptions(List<String> descriptions, ViewGroup descContainer) {

		// Clears the old text views first, because a recycled row still holds the lines of the
		// entry it showed before.
		descContainer.removeAllViews();

		for (int i = 0; i < descriptions.size(); i++) {

			String description = descriptions.get(i);
			SpannableString desc = new SpannableString(description);
			// Uses the first full-width parenthesis pair. The closing mark is searched for after
			// the opening one, so the span never ends before it starts.
			int start = description.indexOf("（");
			int end = description.indexOf("）", start + 1);

			// text inside full-width parentheses is shown in red
			if (start != -1 && end != -1) {
				ForegroundColorSpan colorSpan = new ForegroundColorSpan(0xFFFF0000);
				// The span covers only the characters between the marks: for "A（BC）" start is 1
				// and end is 4, so the span runs from 2 to 4 and colors BC.
				desc.setSpan(colorSpan, start + 1, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			}

			TextView textView = new TextView(context);
			textView.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,
					ViewGroup.LayoutParams.WRAP_CONTENT
			));
			textView.setTextColor(Color.parseColor("#a7a6a8"));
			textView.setTextSize(13);
			textView.setText(desc);
			descContainer.addView(textView);

			// The last line gets a bottom margin of 28 and every other line gets 10, applied after
			// the view is added to the container.
			if (i == (descriptions.size() - 1)) {
				AppUtils.setMargins2(textView, 0, 0, 0, 28);
			} else {
				AppUtils.setMargins2(textView, 0, 0, 0, 10);
			}
		}
	}

	class PrivilegeRowHolder {
		private TextView titleView;
		private LinearLayout descriptionContainer;
		private SimpleDraweeView iconView;
		private View dividerView;
	}
}
