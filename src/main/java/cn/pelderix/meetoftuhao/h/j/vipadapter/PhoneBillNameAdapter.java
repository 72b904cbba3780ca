/*
 * Shows one row per PhoneBillName, each with only its display name. Rows are inflated once and
 * then reused through a holder stored in the view tag, so binding only sets the text.
 */
package cn.pelderix.meetoftuhao.h.j.vipadapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.PhoneBillName;

import com.chat.videochat.R;

import java.util.List;

public class PhoneBillNameAdapter extends BaseAdapter {

	private List<PhoneBillName> names;
	private Context context;
	private Handler handler;

	public PhoneBillNameAdapter(Context context, List<PhoneBillName> names, Handler handler) {
		this.names = names;
		this.handler = handler;
		this.context = context;
	}


	@Override
	public int getCount() {
		return names.size();
	}

	@Override
	public Object getItem(int position) {

		// Returns the PhoneBillName itself; ids are plain positions.
		return names.get(position);
	}

	@Override
	public long getItemId(int position) {

		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PhoneBillNameHolder holder;
		View row;
		// With no recycled view, this inflates the single-text row and caches its text view;
		// otherwise it reads the cached holder back from the tag.
		if (convertView == null) {
			holder = new PhoneBillNameHolder();
			row = LayoutInflater.from(context).inflate(R.layout.gl, null);
			holder.nameView = (TextView) row.findViewById(R.id.ru);
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (PhoneBillNameHolder) row.getTag();
		}

		PhoneBillName name = names.get(position);
		holder.nameView.setText(name.getDisplayName());

		return row;
	}

	private class PhoneBillNameHolder {
		public TextView nameView;
	}
}
