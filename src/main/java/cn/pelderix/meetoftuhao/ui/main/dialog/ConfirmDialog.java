/*
 * Dialog that inflates one layout, stretches it to the full window width, and exposes its avatar,
 * text, icon and button views as public fields for the caller to fill. The confirm button and the
 * cancel text each dismiss the dialog and then post a bare message to the Handler given at
 * construction: 789 for confirm and 456 for cancel, so the handler tells them apart by what.
 * Touching outside also dismisses it, but that path posts nothing.
 */
package cn.pelderix.meetoftuhao.ui.main.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class ConfirmDialog extends Dialog {
    public TextView priceText;
    public ImageView iconView;
    public TextView titleText;
    public TextView descText;
    public TextView stateText;
    public TextView timeText;
    public LinearLayout buttonLayout;
    public TextView cancelText;
    public Button confirmButton;
    public Handler handler;
    public ImageView closeIcon;
    public SimpleDraweeView avatarView;
    public TextView nameText;
    public TextView countText;
    public Window windows = null;
    public View contentView;
    public Context context;
    private DialogClickListener clickListener;

    public ConfirmDialog(Context context, int dialogStyle, Handler handler) {
        super(context, dialogStyle);
        setCanceledOnTouchOutside(true);

        this.context = context;
        this.handler = handler;
        contentView = LayoutInflater.from(context).inflate(R.layout.g7, null);
        setContentView(contentView);

        windows = getWindow();
        // Set after setContentView on the window the dialog already owns: full width, with height
        // fitted to the content.
        windows.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        // Created before bindViews, which attaches it; reversing the order would attach null and
        // leave both buttons without a listener.
        clickListener = new DialogClickListener();
        bindViews();
    }

    private void bindViews() {
        avatarView = (SimpleDraweeView) contentView.findViewById(R.id.a23);
        nameText = (TextView) contentView.findViewById(R.id.a24);
        closeIcon = (ImageView) contentView.findViewById(R.id.a29);
        buttonLayout = (LinearLayout) contentView.findViewById(R.id.a26);
        iconView = (ImageView) contentView.findViewById(R.id.a25);
        titleText = (TextView) contentView.findViewById(R.id.a1y);
        priceText = (TextView) contentView.findViewById(R.id.a22);
        countText = (TextView) contentView.findViewById(R.id.a27);
        descText = (TextView) contentView.findViewById(R.id.a20);
        timeText = (TextView) contentView.findViewById(R.id.a28);
        stateText = (TextView) contentView.findViewById(R.id.a1x);
        confirmButton = (Button) contentView.findViewById(R.id.a1z);
        cancelText = (TextView) contentView.findViewById(R.id.a21);

        confirmButton.setOnClickListener(clickListener);
        cancelText.setOnClickListener(clickListener);
    }

    public class DialogClickListener implements android.view.View.OnClickListener {
        @Override
        public void onClick(View view) {
            // Only the two ids wired in bindViews are handled; any other id falls through with no
            // effect.
            switch (view.getId()) {
                case R.id.a1z:
                    dismiss();
                    // The message goes through the handler's queue, so the handler runs after this
                    // click returns and after dismiss was requested.
                    handler.obtainMessage(789).sendToTarget();
                    break;
                case R.id.a21:
                    dismiss();
                    handler.obtainMessage(456).sendToTarget();
                    break;
            }
        }
    }
}
