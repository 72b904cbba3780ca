/*
 * Displays a message with one button in a full-width dialog whose height fits the content. The
 * button only dismisses it, and no listener is told. Because the constructor binds the views,
 * callers can set the text, an optional font size and the button label at any point after
 * construction.
 */
package cn.pelderix.meetoftuhao.module.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chat.videochat.R;

public class MessageDialog extends Dialog implements View.OnClickListener {

    private TextView messageView;
    private Button actionButton;

    public MessageDialog(Context context) {
        super(context, R.style.dn);
        setContentView(R.layout.fu);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    public void setMessage(String message) {
        messageView.setText(message);
    }

    private void initViews() {
        messageView = findViewById(R.id.awk);
        actionButton = findViewById(R.id.awj);
        actionButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.awj) {
            dismiss();
        }
    }

    /**
     * setTextSize with one argument takes scaled-pixel units, so a size of 16 gives 16sp text that
     * follows the user's font-scale setting.
     */
    public void setMessageWithSize(String message, int fontSize) {
        messageView.setText(message);
        messageView.setTextSize(fontSize);
    }

    public void setActionText(String actionText) {
        actionButton.setText(actionText);
    }
}
