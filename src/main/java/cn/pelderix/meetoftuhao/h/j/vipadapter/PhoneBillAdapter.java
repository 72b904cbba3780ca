/*
 * Feeds a list that appears endless by reporting a huge count and mapping each position back onto
 * the bill list with a modulo. Each row shows the bill's name in square brackets and its display
 * name. Rows are recycled through a holder in the view tag.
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

public class PhoneBillAdapter extends BaseAdapter{
	private List<PhoneBillName> bills;
	private Context context;
	private Handler handler;

	public PhoneBillAdapter(Context context, List<PhoneBillName> bills, Handler handler){
		this.handler=handler;
		this.context=context;
		this.bills=bills;
	}

	// Endless list: positions wrap around the bill list in getView
	@Override
	public int getCount() {
		return Integer.MAX_VALUE;
	}

	@Override
	public Object getItem(int position) {
		// Items are not exposed; getView reads the bill list directly after wrapping the position.
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertview, ViewGroup parent) {
		PhoneBillHolder holder;
		View view;
		if (convertview==null) {
			holder = new PhoneBillHolder();
			view = LayoutInflater.from(context).inflate(R.layout.ab, null);
			holder.nameView = (TextView) view.findViewById(R.id.be);
			holder.valueView = (TextView) view.findViewById(R.id.bd);
			view.setTag(holder);
		}else {
			view =convertview;
			holder = (PhoneBillHolder) view.getTag();
		}

		// Wraps the position: with three bills, position 7 gives 7 % 3 = 1, the second bill. The
		// list must hold at least one bill.
		position = position%(bills.size());
		PhoneBillName bill = bills.get(position);
		holder.nameView.setText("["+bill.getName()+"]");
		holder.valueView.setText(bill.getDisplayName());
		return view;
	}

	class PhoneBillHolder{
		private TextView nameView;
		private TextView valueView;
	}
	
	
}
