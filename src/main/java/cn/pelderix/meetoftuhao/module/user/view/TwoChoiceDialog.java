/*
 * A dialog with two rows, where each row's click handler reports one fixed resource string to
 * TextSelectListener and closes the dialog. The constructor inflates the layout, sizes the window
 * to full width and content height, and finds both rows in initViews before attaching the
 * handlers. That order matters because the row fields are null until initViews runs.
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

public class TwoChoiceDialog extends Dialog {
    private View contentView;
    /**
     * The handlers read this at tap time, so set it through setListener before a row is tapped.
     */
    TextSelectListener listener;

    private LinearLayout optionLayout1;
    private LinearLayout optionLayout2;

    private Window window = null;

    public TwoChoiceDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.i6, null);
        setContentView(contentView);

        window = this.getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        initViews();

        optionLayout1.setOnClickListener(new TextClickListener1(this, context));
        optionLayout2.setOnClickListener(new TextClickListener2(this, context));
    }

    void initViews() {
        optionLayout1 = (LinearLayout) findViewById(R.id.a6k);
        optionLayout2 = (LinearLayout) findViewById(R.id.a6l);
    }

    public void setListener(TextSelectListener listener) {
        this.listener = listener;
    }

    public interface TextSelectListener{
        void onTextSelected(String text);
    }
}
