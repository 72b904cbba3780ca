/*
 * Shows a full-screen dialog, not closed by outside touches, with a title, a public EditText and
 * public cancel and confirm buttons, which initViews wires to one InputClickListener. Cancel only
 * dismisses; confirm may dismiss and then calls the OnConfirmListener set through setListener.
 * onConfirm takes no arguments, so the listener reads the typed text from inputField.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.videochat.R;

public class InputDialog extends Dialog {
    private LinearLayout inputContainer;
    public EditText inputField;
    public Button confirmButton, cancelButton;
    private TextView titleText;
    private Window window = null;
    private View contentView;
    private InputClickListener clickListener;
    private OnConfirmListener listener;

    public InputDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.e8, null);
        this.setContentView(contentView);
        window = this.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Built before initViews, which attaches it to both buttons.
        clickListener = new InputClickListener();
        initViews();
    }

    void initViews() {
        titleText = (TextView) contentView.findViewById(R.id.j5);
        cancelButton = (Button) contentView.findViewById(R.id.hw);
        cancelButton.setOnClickListener(clickListener);
        confirmButton = (Button) contentView.findViewById(R.id.hz);
        confirmButton.setOnClickListener(clickListener);
        inputContainer = (LinearLayout) contentView.findViewById(R.id.hy);
        inputField = (EditText) contentView.findViewById(R.id.hx);
    }

    public void setTitleText(String title) {
        titleText.setText(title);
    }

    public class InputClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                // Cancel closes the dialog without notifying the listener.
                case R.id.hw:
                    dismiss();
                    break;
                case R.id.hz:
                    // a confirm button tagged "123" keeps the dialog open
                    if (!"123".equals(confirmButton.getTag())) {
                        dismiss();
                    }
                    // Called after any dismiss; dismissing leaves the text in inputField, so
                    // onConfirm can still read it.
                    listener.onConfirm();
                    break;
                default:
                    break;
            }

        }

    }

    /**
     * Must be set before confirm is tapped, since onClick calls it without a null check.
     */
    public void setListener(OnConfirmListener listener) {
        this.listener = listener;
    }

    public interface OnConfirmListener {
        void onConfirm();
    }


}
