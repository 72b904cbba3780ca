/*
 * Backs a list of PayTag rows, each with a title, an optional note and a button labelled with the
 * tag's remark and a whole-number amount. Rows are recycled through a holder in the view tag. Each
 * bind attaches a PayTagButtonListener that posts the row's tag to the shared handler.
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

public class PayTagListAdapter extends BaseAdapter {

	private Vector<PayTag> tags;
	private Context context;
	Handler handler = null;

	public PayTagListAdapter(Context context, Vector<PayTag> payTags, Handler handler) {
		// Null input is replaced by an empty vector, so the list starts empty.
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
		PayTagRowHolder holder;
		View row;
		if (convertView == null) {
			holder = new PayTagRowHolder();
			row = LayoutInflater.from(context).inflate(R.layout.gk, null);
			holder.titleView = (TextView) row.findViewById(R.id.rs);
			holder.noteView = (TextView) row.findViewById(R.id.rr);
			holder.actionButton = (Button) row.findViewById(R.id.rt);
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (PayTagRowHolder) row.getTag();
		}
		
		PayTag tag = tags.get(position);
		holder.titleView.setText(tag.getIcon() + context.getString(R.string.bs));
		if (!TextUtils.isEmpty(tag.getColor())) {
			// The note is shown only for a non-empty color and is hidden otherwise, so a recycled
			// row drops the previous note.
			holder.noteView.setVisibility(View.VISIBLE);
			holder.noteView.setText(tag.getColor());
		}
		else {
			holder.noteView.setVisibility(View.GONE);
			holder.noteView.setText("");
		}
		
		holder.actionButton.setText(tag.getRemark() + " " + formatAmount(tag.getSize()));
		holder.actionButton.setOnClickListener(new PayTagButtonListener(this, tag));
		
		
		return row;
	}
	
	/**
	 * Parses the size as a double and truncates toward zero: "30.00" gives "30" and "12.9" gives
	 * "12". Text that is not a number is logged and yields an empty string, so the button then
	 * shows only the remark and a space.
	 */
	private String formatAmount(String amount) {
		String formatAmt = "";
		try {
			formatAmt = String.valueOf((int) Double.parseDouble(amount));
		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		return formatAmt;
	}

	private class PayTagRowHolder {
		public TextView titleView;
		public TextView noteView;
		public Button actionButton;
	}
}
