/*
 * Shows a full-width list dialog whose rows come from the parallel items and values arrays passed
 * to the constructor. initItems builds one centred text row per index, with a divider between
 * rows, and gives each row its own ItemClickListener, which reports the pair at that index and
 * closes the dialog. The listener must be set before any row is tapped.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

public class ListPickDialog extends Dialog {
    private LinearLayout itemContainer;
    public String[] items;
    public int[] values;
    OnItemPickedListener listener;
    private Window window = null;
    private View contentView;

    public ListPickDialog(Context context, int theme, String[] items, int[] values) {
        super(context, theme);
        this.items = items;
        this.values = values;
        this.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dp, null);
        this.setContentView(contentView);

        window = this.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        initItems();
    }

    void initItems() {
        // Uses the dialog's findViewById, which works because setContentView already ran in the
        // constructor.
        itemContainer = (LinearLayout) findViewById(R.id.j6);
        // only as many rows as both arrays cover
        int length = items.length <= values.length ? items.length : values.length;
        for (int i = 0; i < length; i++) {
            LinearLayout itemLayout = new LinearLayout(getContext());
            itemLayout.setGravity(Gravity.CENTER);
            TextView itemText = new TextView(getContext());
            itemText.setText(items[i]);
            itemText.setTextColor(Color.parseColor("#3c3c3c"));
            itemText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            itemLayout.addView(itemText, new LinearLayout.LayoutParams(-2, -2));
            // -1 is MATCH_PARENT, so each row spans the width at a fixed 48dp height and each
            // divider is 1dp high.
            itemContainer.addView(itemLayout, new LinearLayout.LayoutParams(-1, MyApplication.screenInfo.dpToPx(48)));
            // Dividers go only between rows: with 3 rows they follow indices 0 and 1, giving 5
            // children.
            if (i < length - 1) {
                View diviceLine = new View(getContext());
                diviceLine.setBackgroundColor(Color.parseColor("#e7e6e8"));
                itemContainer.addView(diviceLine, new LinearLayout.LayoutParams(-1, MyApplication.screenInfo.dpToPx(1)));
            }
            // Each row gets its own listener bound to i, since the row view carries no index
            // itself.
            itemLayout.setOnClickListener(new ItemClickListener(this, i));
        }
    }

    public void setListener(OnItemPickedListener listener) {
        this.listener = listener;
    }

    public interface OnItemPickedListener {
        void onItemPicked(String item, int value);
    }

}
