/*
 * Shows a one-button confirmation dialog that fills the screen width and fits its height to the
 * content, and reports the button press to an optional ConfirmListener. The constructor inflates
 * the layout, binds the views, then applies the page type. A button press dismisses the dialog
 * before the callback runs.
 */
package cn.pelderix.meetoftuhao.module.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chat.videochat.R;

public class ConfirmDialog extends Dialog implements View.OnClickListener {

    private ConfirmListener listener;
    private Button confirmButton;
    private TextView titleView;

    public ConfirmDialog(Context context, int pageType) {
        super(context, R.style.dn);
        setContentView(R.layout.ad);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        // initViews must follow setContentView, because findViewById searches the inflated content
        // and would find nothing before it.
        initViews();
        applyMode(pageType);
    }

    private void initViews() {
        titleView = findViewById(R.id.ay2);
        confirmButton = findViewById(R.id.ay0);
        confirmButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ay0) {
            dismiss();
            if (listener != null) {
                listener.onConfirm();
            }
        }
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    private void applyMode(int ignoredMode) {
    }

    public interface ConfirmListener {
        void onConfirm();
    }
}
