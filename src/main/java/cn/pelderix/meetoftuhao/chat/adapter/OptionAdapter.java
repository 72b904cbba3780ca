/*
 * Shows question options as text labels. Each label's tap is wrapped in a ClickDelayListener with
 * the value 1500 before it reaches an OptionClickListener, which forwards the chosen option to the
 * handler given in the constructor.
 */
package cn.pelderix.meetoftuhao.chat.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import app.widget.ClickDelayListener;

import cn.pelderix.meetoftuhao.bean.QuestionOption;

import com.chat.videochat.R;

import java.util.List;

public class OptionAdapter extends BaseAdapter {

    private Context context;

    private List<QuestionOption> options;

    /**
     * Package-visible so OptionClickListener can post the chosen option to it.
     */
    Handler handler;

    public OptionAdapter(Context context, Handler handler, List<QuestionOption> options) {
        this.options = options;
        this.context = context;
        this.handler = handler;
    }



    @Override
    public int getCount() {
        return options.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The row id is the option's score, not its position.
        return options.get(position).getScore();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Inflates the row only when no recycled view is given. Otherwise it reuses the holder
        // stored in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.b8, null);
            holder.label = (TextView) convertView.findViewById(R.id.xq);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        QuestionOption item = options.get(position);

        holder.label.setText(item.getLabel());
        // A fresh listener on each bind keeps the label tied to the option now at this position.
        holder.label.setOnClickListener(new ClickDelayListener(new OptionClickListener(this, item), 1500));
        return convertView;
    }

    static class ViewHolder {
        TextView label;
    }
}
