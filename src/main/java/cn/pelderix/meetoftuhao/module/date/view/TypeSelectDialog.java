/*
 * Loads its row labels from R.array.date_time_options and shows them as a full-width ListView
 * docked at the bottom. A tap passes the label and position - 1 to the listener, if one is set,
 * and always dismisses.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.chat.videochat.R;

/**
 * Bottom list of the times of day a date can be set at. A tap reports the row's text and its
 * type (-1 no time, 0 noon, 1 evening, 2 night) and closes the dialog.
 */
public class TypeSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private String[] options;
    private DatePickListener listener;

    public TypeSelectDialog(Context context, int theme) {
        super(context, theme);
        // The labels are read once, here; the same array backs the adapter and the lookup in
        // onItemClick.
        options = context.getResources().getStringArray(R.array.date_time_options);
        setCanceledOnTouchOutside(true);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener(this);
        setContentView(listView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(DatePickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (listener != null) {
            // The first row maps to -1 and every later row to its position minus one, so the third
            // row (position 2) reports 1. The array's order must match these type numbers.
            listener.onPicked(options[position], position - 1);
        }
        dismiss();
    }

    public interface DatePickListener {
        void onPicked(String label, Integer type);
    }
}
