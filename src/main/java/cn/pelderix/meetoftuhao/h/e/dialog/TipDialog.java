/*
 * A tip dialog with one icon and one message, filled through the chainable setTip. It closes
 * itself five seconds after each show call by posting a DismissTask.
 */
package cn.pelderix.meetoftuhao.h.e.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.videochat.R;

public class TipDialog extends Dialog {
    private ImageView iconView;
    private TextView messageView;

    public TipDialog(Context context) {
        super(context, R.style.dn);
        setContentView(R.layout.hi);
        getWindow().setLayout(-1, -2);
        initViews();
    }

    private void initViews() {
        this.iconView = (ImageView) findViewById(R.id.aim);
        this.messageView = (TextView) findViewById(R.id.ain);
    }

    @Override
    public void show() {
        super.show();
        // The no-argument Handler binds to the calling thread's Looper, so show needs a thread
        // that has one, normally the UI thread. Each call schedules its own dismissal.
        new Handler().postDelayed(new DismissTask(this), 5000L);
    }

    public TipDialog setTip(int iconRes, CharSequence message) {
        this.iconView.setImageResource(iconRes);
        this.messageView.setText(message);
        return this;
    }
}
