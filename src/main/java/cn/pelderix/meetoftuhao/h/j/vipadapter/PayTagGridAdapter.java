/*
 * Backs a grid of PayTag cells, each with a title, a note and a button showing the tag's remark
 * and size. Tapping a button posts that tag through PayTagSelectListener to the handler given at
 * construction. setTags swaps in a new vector and redraws.
 */
package cn.pelderix.meetoftuhao.h.j.vipadapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.PayTag;

import com.chat.videochat.R;

import java.util.Vector;

public class PayTagGridAdapter extends BaseAdapter {

	private Vector<PayTag> tags;
	private Context context;
	Handler handler = null;

	public PayTagGridAdapter(Context context, Vector<PayTag> payTags, Handler handler) {
		// A null vector becomes an empty one, so getCount reports 0 instead of failing.
		this.tags = payTags == null ? new Vector<PayTag>() : payTags;
		this.handler = handler;
		this.context = context;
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
		PayTagGridHolder holder;
		View row;
		if (convertView == null) {
			holder = new PayTagGridHolder();
			row = LayoutInflater.from(context).inflate(R.layout.gn, null);
			holder.titleView = (TextView) row.findViewById(R.id.rx);
			holder.noteView = (TextView) row.findViewById(R.id.ry);
			holder.actionButton = (Button) row.findViewById(R.id.rz);
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (PayTagGridHolder) row.getTag();
		}

		PayTag tag = tags.get(position);
		holder.titleView.setText(tag.getIcon() + context.getString(R.string.a1j));
		if (!TextUtils.isEmpty(tag.getColor())) {
			// The note uses ASCII parentheses. An empty color sets the note to empty text, so a
			// recycled cell does not keep the previous tag's note.
			holder.noteView.setText("(" + tag.getColor() + ")");
		}
		else {
			holder.noteView.setText("");
		}

		holder.actionButton.setText(tag.getRemark() + " " + tag.getSize());
		// A new listener on every bind ties the recycled button to the tag now at this position.
		holder.actionButton.setOnClickListener(new PayTagSelectListener(this, tag));

		return row;
	}

	private class PayTagGridHolder {
		public TextView titleView;
		public TextView noteView;
		public Button actionButton;
	}


	/**
	 * Unlike the constructor, this does not replace null, so the vector passed must not be null.
	 */
	public void setTags(Vector<PayTag> tags) {
		this.tags = tags;
		super.notifyDataSetChanged();
	}
}
