/*
 * Shows the caller's labels as a one-line-per-row ListView docked full-width at the bottom. A tap
 * passes the row's label and position to the listener, if one is set, and then dismisses the
 * dialog.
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

import java.util.ArrayList;

/**
 * Bottom list of the days a date can be set on. A tap reports the row's text and its index
 * (0 any day, 1 today, then the following days) and closes the dialog.
 */
public class DateSelectDialog extends Dialog implements AdapterView.OnItemClickListener {
    private ArrayList<String> options;
    private DateTypeListener listener;

    public DateSelectDialog(Context context, int theme, ArrayList<String> options) {
        super(context, theme);
        // The same list is kept here and handed to the ArrayAdapter, so the position a tap reports
        // indexes the same labels in onItemClick.
        this.options = options;
        setCanceledOnTouchOutside(true);
        ListView listView = new ListView(context);
        listView.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, options));
        listView.setOnItemClickListener(this);
        setContentView(listView);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setListener(DateTypeListener listener) {
        this.listener = listener;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With no listener, a tap still closes the dialog but reports nothing.
        if (listener != null) {
            listener.onTypePicked(options.get(position), position);
        }
        dismiss();
    }

    public interface DateTypeListener {
        /**
         * type is a boxed Integer; the int position autoboxes when it is passed.
         */
        void onTypePicked(String label, Integer type);
    }
}
