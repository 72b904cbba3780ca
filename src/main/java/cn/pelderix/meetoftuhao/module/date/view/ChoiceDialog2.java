/*
 * Shows a full-screen dialog, not closed by outside touches, with a title, subtitle, footer and
 * three tappable areas, all handled by one ChoiceClickListener. The positive and negative areas
 * call their registered listener and then dismiss; the close area only dismisses. Both listeners
 * must be set through the setters before those areas can be tapped, since onClick calls them
 * without a null check.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.videochat.R;

public class ChoiceDialog2 extends Dialog {
    private LinearLayout positiveLayout, negativeLayout;
    private TextView titleText, subtitleText, footerText;
    private Window window = null;
    private View contentView;
    private ChoiceClickListener clickListener;
    private OnPositiveListener positiveListener;
    private OnNegativeListener negativeListener;
    private LinearLayout closeLayout;

    public ChoiceDialog2(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.e7, null);
        this.setContentView(contentView);
        window = this.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // Built before initViews, which attaches this one instance to all three areas.
        clickListener = new ChoiceClickListener();
        initViews();

    }

    public void setTitleColor(String color) {
        // Color.parseColor takes forms such as "#RRGGBB" or "#AARRGGBB" and throws
        // IllegalArgumentException for text it cannot parse.
        titleText.setTextColor(Color.parseColor(color));
    }

    void initViews() {
        positiveLayout = (LinearLayout) contentView.findViewById(R.id.hr);
        positiveLayout.setOnClickListener(clickListener);
        negativeLayout = (LinearLayout) contentView.findViewById(R.id.hp);
        negativeLayout.setOnClickListener(clickListener);
        titleText = (TextView) contentView.findViewById(R.id.hs);
        subtitleText = (TextView) contentView.findViewById(R.id.hq);
        footerText = (TextView) contentView.findViewById(R.id.ht);
        closeLayout = (LinearLayout) contentView.findViewById(R.id.ho);
        closeLayout.setOnClickListener(clickListener);
    }

    public void setTitleText(String text) {
        titleText.setText(text);
    }

    /**
     * Makes the negative area and footer visible along with the subtitle; no method here hides
     * them again.
     */
    public void showSubtitle(String text) {
        subtitleText.setText(text);
        negativeLayout.setVisibility(View.VISIBLE);
        footerText.setVisibility(View.VISIBLE);
    }

    public void setCloseVisible(boolean isShow) {
        if (closeLayout != null) {
            if (isShow) {
                closeLayout.setVisibility(View.VISIBLE);
            } else {
                // GONE rather than INVISIBLE, so the hidden close area gives up its space in the
                // layout.
                closeLayout.setVisibility(View.GONE);
            }
        }
    }

    public class ChoiceClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Matches on the ids used in initViews; each listener runs before dismiss, while the
            // dialog is still showing.
            switch (v.getId()) {
                case R.id.hr:
                    positiveListener.onPositive();
                    dismiss();
                    break;
                case R.id.hp:
                    negativeListener.onNegative();
                    dismiss();
                    break;
                case R.id.ho:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Only stored; the positive area's click reads it at tap time, so it can be replaced while the
     * dialog is showing.
     */
    public void setPositiveListener(OnPositiveListener positiveListener) {
        this.positiveListener = positiveListener;
    }

    public void setNegativeListener(OnNegativeListener negativeListener) {
        this.negativeListener = negativeListener;
    }

    public interface OnNegativeListener {
        void onNegative();
    }

    public interface OnPositiveListener {
        void onPositive();
    }
}
