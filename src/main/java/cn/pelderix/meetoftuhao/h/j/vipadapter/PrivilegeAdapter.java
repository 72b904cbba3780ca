/*
 * Shows one row per Privileges entry with an image and a title. Rows are reused through a holder
 * kept in the view tag, so rebinding only sets the image and the text.
 */
package cn.pelderix.meetoftuhao.h.j.vipadapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Privileges;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

public class PrivilegeAdapter extends BaseAdapter {

	private List<Privileges> privileges;
	private Context context;
	private Handler handler;
	
	public PrivilegeAdapter(Context context, List<Privileges> privileges, Handler handler) {
		this.privileges = privileges;
		this.handler = handler;
		this.context = context;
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
		PrivilegeHolder holder;
		View row;
		// The holder caches the image and text views once per inflated row, so later binds skip
		// the view lookups.
		if (convertView == null) {
			holder = new PrivilegeHolder();
			row = LayoutInflater.from(context).inflate(R.layout.gm, null);
			
			holder.iconView = (SimpleDraweeView) row.findViewById(R.id.rw);
			holder.nameView = (TextView) row.findViewById(R.id.rv);
			
			row.setTag(holder);
		} else {
			row = convertView;
			holder = (PrivilegeHolder) row.getTag();
		}
		
		Privileges p = privileges.get(position);
		// The description field is passed as the image URI string for the drawee view, so it must
		// hold an image address; the title fills the text view.
		holder.iconView.setImageURI(p.getDescription());
		holder.nameView.setText(p.getTitle());

		return row;
	}
	
	private class PrivilegeHolder {
		public SimpleDraweeView iconView;
		public TextView nameView;
	}

}
