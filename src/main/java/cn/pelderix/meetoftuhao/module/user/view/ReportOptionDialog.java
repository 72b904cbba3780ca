/*
 * Labels six rows with entries 7 through 12 of MyApplication.ageRanges, so row n shows ageRanges[n
 * + 6]. A tap goes to that row's handler and then the dialog closes. Rows four to six report
 * entries 10 to 12 with matching indexes through ItemClickListener10 to 12. The first three rows
 * get SevenItemClickListener, EightItemClickListener and NineItemClickListener. Construction
 * inflates the layout, sizes the window to full width, labels the rows, and then wires the
 * handlers.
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
 * 从选项数组第7至12项中选择一项的对话框
 */
public class ReportOptionDialog extends Dialog {
    private View contentView;
    /**
     * Set through setListener; it must be set before any option is clicked.
     */
    OptionSelectListener listener;

    private LinearLayout optionLayout1;
    private LinearLayout optionLayout2;
    private LinearLayout optionLayout3;
    private LinearLayout optionLayout4;
    private LinearLayout optionLayout5;
    private LinearLayout optionLayout6;

    private Window window = null;

    public ReportOptionDialog(Context context, int theme) {
        super(context, theme);//theme参数为该Dialog指定特定的样式
        this.setCanceledOnTouchOutside(true);//点击框外会消失
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.i4, null);
        setContentView(contentView);

        window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();

        // The same array labels the rows in initViews and is passed to all six handlers, so labels
        // and reported values come from one source.
        String[] items = MyApplication.ageRanges;
        optionLayout1.setOnClickListener(new SevenItemClickListener(this, items));
        optionLayout2.setOnClickListener(new EightItemClickListener(this, items));
        optionLayout3.setOnClickListener(new NineItemClickListener(this, items));
        optionLayout4.setOnClickListener(new ItemClickListener10(this, items));
        optionLayout5.setOnClickListener(new ItemClickListener11(this, items));
        optionLayout6.setOnClickListener(new ItemClickListener12(this, items));
    }

    void initViews() {
        optionLayout1 = (LinearLayout) findViewById(R.id.a5q);
        optionLayout2 = (LinearLayout) findViewById(R.id.a5r);
        optionLayout3 = (LinearLayout) findViewById(R.id.a5s);
        optionLayout4 = (LinearLayout) findViewById(R.id.a5t);
        optionLayout5 = (LinearLayout) findViewById(R.id.a5u);
        optionLayout6 = (LinearLayout) findViewById(R.id.a5v);

        // The label ids match those used in ProfileOptionDialog, but each lookup runs in this
        // dialog's own inflated layout.
        TextView option1 = (TextView) findViewById(R.id.ahr);
        TextView option2 = (TextView) findViewById(R.id.ahs);
        TextView option3 = (TextView) findViewById(R.id.aht);
        TextView option4 = (TextView) findViewById(R.id.ahu);
        TextView option5 = (TextView) findViewById(R.id.ahv);
        TextView option6 = (TextView) findViewById(R.id.ahw);

        // The array needs at least 13 entries. With a shorter one, setting item 12 throws
        // ArrayIndexOutOfBoundsException during construction.
        String[] items = MyApplication.ageRanges;
        option1.setText(items[7]);
        option2.setText(items[8]);
        option3.setText(items[9]);
        option4.setText(items[10]);
        option5.setText(items[11]);
        option6.setText(items[12]);
    }

    public void setListener(OptionSelectListener listener) {
        this.listener = listener;
    }

    public interface OptionSelectListener{
        /**
         * index is a boxed Integer. The rows handled by ItemClickListener10 to 12 pass 10, 11 and
         * 12.
         */
        void onOptionSelected(String option, Integer index);
    }
}
