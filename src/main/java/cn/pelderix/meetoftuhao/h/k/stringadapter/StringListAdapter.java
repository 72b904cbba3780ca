/*
 * Shows each string of a list as one text row and reports taps to a Handler by position. Each bind
 * sets a PositionClickListener holding that row's index, which sends message 443 and then logs the
 * index.
 */
package cn.pelderix.meetoftuhao.h.k.stringadapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.prefs.LogUtil;

import com.chat.videochat.R;

import java.util.ArrayList;
import java.util.List;

public class StringListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<String> items;
    private Handler handler;

    public StringListAdapter(Context context, Handler handler, List<String> items) {
        this.context = context;
        this.handler = handler;
        // The list is cast to ArrayList, so callers must pass an ArrayList or this throws
        // ClassCastException.
        this.items = (ArrayList<String>) items;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int position) {
        return items.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.hd, null);
            viewHolder.label = (TextView) convertView.findViewById(R.id.awl);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        viewHolder.label.setText(items.get(position));

        convertView.setOnClickListener(new PositionClickListener(position));

        return convertView;
    }

    class ViewHolder {
        public TextView label;
    }

    /**
     * An inner class, so it can reach the adapter's handler field directly.
     */
    class PositionClickListener implements View.OnClickListener {

        private int position;

        public PositionClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // The position goes in arg1 and arg2 is 0; the message is sent before the log line
            // runs.
            handler.obtainMessage(443, position, 0).sendToTarget();
            LogUtil.Log2("position", "" + position);
        }
    }
}
