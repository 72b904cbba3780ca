/*
 * Dialog that inflates layout cq, spans the screen width with a height that wraps its content, and
 * closes on a touch outside it. It sets no click listener itself; callers attach one through the
 * public confirmButton, which initViews looks up from the inflated view.
 */
package cn.pelderix.meetoftuhao.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.chat.videochat.R;

public class SingleButtonDialog extends Dialog {

    private Window window = null;
    private View contentView;
    public Button confirmButton;

    public SingleButtonDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(true);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.cq, null);
        this.setContentView(contentView);
        window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
    }

    private void initViews(){
        confirmButton = contentView.findViewById(R.id.ag8);
    }
}
