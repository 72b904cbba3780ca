/*
 * Builds a dialog, closed by a touch outside it, that shows an avatar image and two text lines.
 * Callers fill the public avatarView, nameText and infoText after construction, since the dialog
 * sets no content on them itself.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.TextView;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AvatarDialog extends Dialog {
    public SimpleDraweeView avatarView;
    public TextView nameText, infoText;

    private Window window = null;
    private View contentView;

    public AvatarDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.ed, null);
        this.setContentView(contentView);
        window = this.getWindow();
        // Sizes the window to its content after setContentView, so the centred dialog is only as
        // large as the inflated layout.
        window.setLayout(LayoutParams.WRAP_CONTENT,
                LayoutParams.WRAP_CONTENT);
        window.setGravity(Gravity.CENTER);
        initViews();
    }

    void initViews() {
        avatarView = (SimpleDraweeView) contentView.findViewById(R.id.au7);
        nameText = (TextView) contentView.findViewById(R.id.au9);
        infoText = (TextView) contentView.findViewById(R.id.au_);
    }
}
