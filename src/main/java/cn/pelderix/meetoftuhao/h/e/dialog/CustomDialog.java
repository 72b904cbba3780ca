/*
 * A dialog that inflates one fixed layout, spans the full window width and looks up its title,
 * content, icon and button views in the constructor. The views are exposed as public fields, so
 * callers set text, icons and click handling after construction. Touching outside the dialog
 * dismisses it.
 */
package cn.pelderix.meetoftuhao.h.e.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.videochat.R;

public class CustomDialog extends Dialog {
    public Context context;
    public LinearLayout buttonLayout;
    public TextView confirmText;
    public TextView cancelText;
    public TextView titleText;
    public ImageView titleIcon;
    public TextView contentText;
    public ImageView contentIcon;
    private Window window = null;
    public View rootView;

    public CustomDialog(int style, Context context) {
        super(context, style);
        setCanceledOnTouchOutside(true);
        this.context = context;
        this.rootView = LayoutInflater.from(context).inflate(R.layout.fo, null);
        setContentView(this.rootView);
        this.window = getWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the dialog fills the width and sizes its
        // height to its content.
        this.window.setLayout(-1, -2);
        initViews();
    }

    /**
     * Each lookup searches rootView, so this must run after the layout is inflated; an id absent
     * from the layout leaves its field null.
     */
    private void initViews() {
        this.titleText = (TextView) this.rootView.findViewById(R.id.st);
        this.titleIcon = (ImageView) this.rootView.findViewById(R.id.sr);
        this.contentText = (TextView) this.rootView.findViewById(R.id.sq);
        this.contentIcon = (ImageView) this.rootView.findViewById(R.id.ss);
        this.buttonLayout = (LinearLayout) this.rootView.findViewById(R.id.sp);
        this.confirmText = (TextView) this.rootView.findViewById(R.id.sv);
        this.cancelText = (TextView) this.rootView.findViewById(R.id.su);
    }
}
