/*
 * Shows a list of PayTag rows and highlights one chosen position. setSelectedPosition stores the
 * index and asks the list to redraw. getView then gives each row the selected or the normal
 * background by comparing its position with the stored one.
 */
package cn.pelderix.meetoftuhao.h.j.vipadapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.PayTag;

import com.chat.videochat.R;

import java.util.List;

public class PayTagAdapter extends BaseAdapter {
	private Context context;
	private List<PayTag> tags;
	/**
	 * Starts at 0, so the first row is highlighted until setSelectedPosition is called.
	 */
	private int selectedPosition;

	public PayTagAdapter(Context context, List<PayTag> tags) {
		this.context = context;
		this.tags = tags;
	}
	
	public void setSelectedPosition(int position) {
		selectedPosition = position;
		super.notifyDataSetChanged();
	}

	
	@Override
	public int getCount() {
		return tags.size();
	}

	@Override
	public Object getItem(int position) {
		return tags.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Every call inflates a new row and ignores convertView, so the holder set as the tag is
		// never read back here.
		PayTagHolder holder = new PayTagHolder();
		View view = LayoutInflater.from(context).inflate(R.layout.gw, null);
		holder.titleView = (TextView) view.findViewById(R.id.a9r);
		holder.valueView = (TextView) view.findViewById(R.id.a9p);
		holder.noteView = (TextView) view.findViewById(R.id.a9o);
		view.setTag(holder);
		
		
		PayTag payTag = tags.get(position);
		// The title is the tag's icon text followed by a fixed string resource. The note wraps the
		// color text in full-width parentheses, or is set to empty text when there is none.
		holder.titleView.setText(payTag.getIcon() + context.getString(R.string.a1j));
		holder.valueView.setText(payTag.getSize());
		if (!TextUtils.isEmpty(payTag.getColor())) {
			holder.noteView.setText("（" + payTag.getColor() + "）");
		} else {
			holder.noteView.setText("");
		}
		
		if (selectedPosition == position) {
			view.setBackgroundResource(R.drawable.gi);
		} else {
			view.setBackgroundResource(R.drawable.gh);
		}
		
		return view;
	}
	
	
	class PayTagHolder {
		private TextView titleView;
		private TextView valueView;
		private TextView noteView;
	}

}
