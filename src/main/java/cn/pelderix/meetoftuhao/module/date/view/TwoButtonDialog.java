/*
 * Shows a dialog with a title and two buttons. The constructor inflates the layout, sets it as the
 * content and sizes the window, then binds the views. The title and both buttons are public and
 * get no text or listeners here.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.chat.videochat.R;

public class TwoButtonDialog extends Dialog {
    private View contentView;
    public Button negativeButton;
    public Button positiveButton;
    public TextView titleView;
    private Window window = null;

    public TwoButtonDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
        this.contentView = ((LayoutInflater)context.getSystemService("layout_inflater")).inflate(R.layout.fv, null);
        this.setContentView(this.contentView);
        this.window = this.getWindow();
        // -1 is MATCH_PARENT for the width and -2 is WRAP_CONTENT for the height, so the dialog
        // spans the window width but is only as tall as its content.
        this.window.setLayout(-1, -2);
        this.initViews();
    }

    /**
     * This relies on contentView having been inflated in the constructor first.
     */
    void initViews() {
        this.titleView = (TextView)this.contentView.findViewById(R.id.y9);
        this.positiveButton = (Button)this.contentView.findViewById(R.id.y7);
        this.negativeButton = (Button)this.contentView.findViewById(R.id.y8);
    }
}
