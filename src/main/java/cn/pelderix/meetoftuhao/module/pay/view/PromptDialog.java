/*
 * Builds a two-button prompt dialog whose icon, subtitle, hint, message and button labels come
 * from a mode passed to the constructor. Button presses go to an optional PromptListener as
 * onConfirm or onCancel. The mode is applied once, right after the views are bound, and nothing
 * here changes it later. Either button dismisses the dialog before its callback runs, so the
 * listener sees the dialog already closing.
 */
package cn.pelderix.meetoftuhao.module.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.common.base.tools.ChatCacheHelper;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

public class PromptDialog extends Dialog implements View.OnClickListener {

    private PromptListener listener;
    private ImageView iconView;
    private TextView subtitleView;
    private TextView messageView;
    private TextView hintView;
    private Button positiveButton;
    private Button negativeButton;

    public PromptDialog(Context context, int promptMode) {
        super(context, R.style.dn);
        setContentView(R.layout.gt);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
        // showState reads the view fields that initViews fills, so it has to come second.
        showState(promptMode);
    }

    private void initViews() {
        iconView = findViewById(R.id.ay3);
        subtitleView = findViewById(R.id.ay4);
        messageView = findViewById(R.id.axz);
        hintView = findViewById(R.id.ay2);
        positiveButton = findViewById(R.id.ay0);
        negativeButton = findViewById(R.id.ay1);
        positiveButton.setOnClickListener(this);
        negativeButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only the two bound buttons reach this switch. Both paths dismiss first and skip the
        // callback when no listener has been set.
        switch (v.getId()) {
            case R.id.ay0:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.ay1:
                dismiss();
                if (listener != null) {
                    listener.onCancel();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Modes 1 to 4 each set the message and both button labels, and any other value leaves every
     * view as the layout declares it. Modes 1 and 4 show the icon with different drawables, modes
     * 2 and 3 show the subtitle instead, and only mode 3 can show the hint.
     */
    private void showState(int mode) {
        if (mode == 1) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.rt);
            subtitleView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            messageView.setText(R.string.os);
            positiveButton.setText(R.string.oj);
            negativeButton.setText(R.string.oo);
        } else if (mode == 2) {
            iconView.setVisibility(View.GONE);
            // Mode 2 makes the subtitle visible without setting its text, so it shows whatever
            // text the layout holds.
            subtitleView.setVisibility(View.VISIBLE);
            hintView.setVisibility(View.GONE);
            messageView.setText(R.string.ot);
            positiveButton.setText(R.string.ol);
            negativeButton.setText(R.string.op);
        } else if (mode == 3) {
            iconView.setVisibility(View.GONE);
            subtitleView.setVisibility(View.VISIBLE);
            subtitleView.setText(R.string.ow);
            messageView.setText(R.string.ou);
            // The hint shows the channel name from ChatCacheHelper. TextUtils.isEmpty treats null
            // and empty alike, so either value hides the hint rather than leaving a blank line.
            String device = ChatCacheHelper.getChannelName(getContext());
            if (!TextUtils.isEmpty(device)) {
                hintView.setVisibility(View.VISIBLE);
                hintView.setText(device);
            } else {
                hintView.setVisibility(View.GONE);
            }
            positiveButton.setText(R.string.om);
            negativeButton.setText(R.string.oq);
        } else if (mode == 4) {
            iconView.setVisibility(View.VISIBLE);
            iconView.setImageResource(R.drawable.rw);
            subtitleView.setVisibility(View.GONE);
            hintView.setVisibility(View.GONE);
            // The message is a format string filled with the rate and an ARGB colour int from
            // getColor, then parsed as HTML. API 24 and later use the two-argument fromHtml in
            // compact mode, and older releases take the one-argument form with the same text.
            if (Build.VERSION.SDK_INT >= 24) {
                messageView.setText(
                        Html.fromHtml(
                                String.format(
                                        getContext().getString(R.string.ov),
                                        MyApplication.userDataConfig.getRate(),
                                        getContext().getResources().getColor(R.color.d5)),
                                Html.FROM_HTML_MODE_COMPACT));
            } else {
                messageView.setText(Html.fromHtml(
                        String.format(
                                getContext().getString(R.string.ov),
                                MyApplication.userDataConfig.getRate(),
                                getContext().getResources().getColor(R.color.d5))));
            }
            positiveButton.setText(R.string.on);
            negativeButton.setText(R.string.or);
        }
    }

    public void setListener(PromptListener listener) {
        this.listener = listener;
    }

    public interface PromptListener {
        void onConfirm();

        void onCancel();
    }
}
