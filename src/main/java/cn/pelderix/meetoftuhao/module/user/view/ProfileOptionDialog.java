/*
 * Shows entries 1 through 6 of MyApplication.ageRanges as six tappable rows. Tapping a row reports
 * that entry and its index to ValueSelectListener and closes the dialog. The constructor inflates
 * the layout, sizes the window to full width, labels the rows in initViews, then attaches one
 * handler per row. Labels and handlers index the same array, so row n both shows and reports
 * ageRanges[n], and entry 0 is never used.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

/**
 * 从选项数组第1至6项中选择一项的对话框
 */
public class ProfileOptionDialog extends Dialog {
    private View contentView;
    /**
     * ItemClickListener1 through 6 read this at tap time, so set it through setListener before any
     * row is tapped.
     */
    ValueSelectListener listener;

    private LinearLayout optionLayout1;
    private LinearLayout optionLayout2;
    private LinearLayout optionLayout3;
    private LinearLayout optionLayout4;
    private LinearLayout optionLayout5;
    private LinearLayout optionLayout6;

    private Window window = null;

    public ProfileOptionDialog(Context context, int theme) {
        super(context, theme);//theme参数为该Dialog指定特定的样式
        this.setCanceledOnTouchOutside(true);//点击框外会消失
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.i7, null);
        setContentView(contentView);

        window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();

        // Each handler gets the same array reference and reads its entry only when tapped.
        String[] items = MyApplication.ageRanges;
        optionLayout1.setOnClickListener(new ItemClickListener1(this, items));
        optionLayout2.setOnClickListener(new ItemClickListener2(this, items));
        optionLayout3.setOnClickListener(new ItemClickListener3(this, items));
        optionLayout4.setOnClickListener(new ItemClickListener4(this, items));
        optionLayout5.setOnClickListener(new ItemClickListener5(this, items));
        optionLayout6.setOnClickListener(new ItemClickListener6(this, items));
    }

    void initViews() {
        optionLayout1 = (LinearLayout) findViewById(R.id.a6s);
        optionLayout2 = (LinearLayout) findViewById(R.id.a6t);
        optionLayout3 = (LinearLayout) findViewById(R.id.a6u);
        optionLayout4 = (LinearLayout) findViewById(R.id.a6v);
        optionLayout5 = (LinearLayout) findViewById(R.id.a6w);
        optionLayout6 = (LinearLayout) findViewById(R.id.a6x);

        TextView option1 = (TextView) findViewById(R.id.ahr);
        TextView option2 = (TextView) findViewById(R.id.ahs);
        TextView option3 = (TextView) findViewById(R.id.aht);
        TextView option4 = (TextView) findViewById(R.id.ahu);
        TextView option5 = (TextView) findViewById(R.id.ahv);
        TextView option6 = (TextView) findViewById(R.id.ahw);

        // The array needs at least 7 entries. A shorter one throws ArrayIndexOutOfBoundsException
        // here, during construction.
        String[] items = MyApplication.ageRanges;
        option1.setText(items[1]);
        option2.setText(items[2]);
        option3.setText(items[3]);
        option4.setText(items[4]);
        option5.setText(items[5]);
        option6.setText(items[6]);
    }

    public void setListener(ValueSelectListener listener) {
        this.listener = listener;
    }

    public interface ValueSelectListener{
        /**
         * index is a boxed Integer and runs from 1 to 6.
         */
        void onValueSelected(String value, Integer index);
    }
}
