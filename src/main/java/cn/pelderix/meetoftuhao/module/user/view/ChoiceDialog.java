/*
 * A dialog offering five options. Each option row gets its own click handler, which reports a
 * fixed string and an index from 1 to 5 to the ChoiceSelectListener and then closes the dialog.
 * The constructor inflates the layout, makes the window full width and content height, and finds
 * the rows before attaching the handlers. That order matters because the row fields stay null
 * until initViews runs.
 */
package cn.pelderix.meetoftuhao.module.user.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;

import com.chat.videochat.R;

public class ChoiceDialog extends Dialog {
    private View contentView;
    /**
     * The click handlers read this at tap time, so set it with setListener before the dialog is
     * shown.
     */
    ChoiceSelectListener listener;

    private LinearLayout optionLayout1;
    private LinearLayout optionLayout2;
    private LinearLayout optionLayout3;
    private LinearLayout optionLayout4;
    private LinearLayout optionLayout5;

    private Window window = null;

    public ChoiceDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.i5, null);
        setContentView(contentView);

        window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();

        optionLayout1.setOnClickListener(new ChoiceClickListener1(this, context));
        optionLayout2.setOnClickListener(new ChoiceClickListener2(this, context));
        optionLayout3.setOnClickListener(new ChoiceClickListener3(this, context));
        optionLayout4.setOnClickListener(new ChoiceClickListener4(this, context));
        optionLayout5.setOnClickListener(new ChoiceClickListener5(this, context));
    }

    /**
     * The rows are looked up in an order that differs from their field numbers. Field n is the row
     * bound to the handler that reports index n.
     */
    void initViews() {
        optionLayout1 = (LinearLayout) findViewById(R.id.a62);
        optionLayout2 = (LinearLayout) findViewById(R.id.a5z);
        optionLayout3 = (LinearLayout) findViewById(R.id.a60);
        optionLayout4 = (LinearLayout) findViewById(R.id.a5y);
        optionLayout5 = (LinearLayout) findViewById(R.id.a61);
    }

    public void setListener(ChoiceSelectListener listener) {
        this.listener = listener;
    }

    public interface ChoiceSelectListener{
        void onChoiceSelected(String choice, int index);
    }
}
