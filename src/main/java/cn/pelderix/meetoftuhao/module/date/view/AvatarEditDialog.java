/*
 * Shows a dialog with an avatar image, a title text, an edit field, two buttons and a hint line.
 * The constructor inflates the layout, installs it as the dialog's content and sizes the window,
 * then initViews binds the child views and fills in the title and image. The buttons, edit field,
 * button row and hint view are public and get no listeners here, so any behaviour on them is
 * attached by whoever creates the dialog.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.utils.AppUtils;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;

public class AvatarEditDialog extends Dialog {
    private SimpleDraweeView avatarView;
    private View contentView;
    private String content;
    public Button cancelButton;
    public Button confirmButton;
    public EditText editText;
    public LinearLayout buttonLayout;
    public TextView hintView;
    private String imageUrl;
    private TextView titleView;
    private Window window = null;

    /**
     * The order matters: contentView must be inflated and set before initViews runs, because
     * initViews looks up every child through it. Both layout sizes of -2 are WRAP_CONTENT, so the
     * window takes the size of the inflated layout. A touch outside the window cancels the dialog.
     */
    public AvatarEditDialog(Context context, int theme, String imageUrl, String content) {
        super(context, theme);
        this.content = content;
        this.imageUrl = imageUrl;
        this.setCanceledOnTouchOutside(true);
        this.contentView = ((LayoutInflater) context.getSystemService("layout_inflater")).inflate(R.layout.ft, null);
        this.setContentView(this.contentView);
        this.window = this.getWindow();
        this.window.setLayout(-2, -2);
        this.initViews();
    }

    /**
     * The image URL is passed through AppUtils.ensureHttpUrl before it is parsed, and the
     * SimpleDraweeView loads it from the resulting Uri. The title shows the content string given
     * to the constructor.
     */
    void initViews() {
        this.avatarView = (SimpleDraweeView) this.contentView.findViewById(R.id.awi);
        this.titleView = (TextView) this.contentView.findViewById(R.id.awe);
        this.editText = (EditText) this.contentView.findViewById(R.id.awf);
        this.cancelButton = (Button) this.contentView.findViewById(R.id.awc);
        this.confirmButton = (Button) this.contentView.findViewById(R.id.awd);
        this.buttonLayout = (LinearLayout) this.contentView.findViewById(R.id.awg);
        this.hintView = (TextView) this.contentView.findViewById(R.id.awh);
        this.titleView.setText(this.content);
        this.avatarView.setImageURI(Uri.parse(AppUtils.ensureHttpUrl(this.imageUrl)));
    }
}
