/*
 * Shows a full-width dialog with a self and a partner rating bar whose listeners,
 * FirstRatingListener and SecondRatingListener, work directly on this dialog's package-private
 * text views and public score. A change on one bar resets the other, so score reflects whichever
 * bar the user changed last. Only confirmButton is wired here, to dismiss; cancelButton is looked
 * up but given no listener.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import com.chat.videochat.R;

public class RatingDialog extends Dialog {

    public Button confirmButton;
    public Button cancelButton;
    /**
     * Package-private so the two rating listeners can swap hintText for scoreText.
     */
    TextView scoreText, hintText;
    public RatingBar selfRatingBar, partnerRatingBar;

    /**
     * Null until a bar changes; then it holds the self bar's stars minus 5 (3 stars give -2) or
     * the partner bar's whole stars.
     */
    public Integer score;
    private Window window = null;
    private View contentView;
    private RatingClickListener clickListener;

    public RatingDialog(Context context, int theme) {
        super(context, theme);
        this.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dz, null);
        this.setContentView(contentView);

        window = this.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        clickListener = new RatingClickListener();

        initViews();

    }

    void initViews() {
        confirmButton = (Button) contentView.findViewById(R.id.hw);
        confirmButton.setOnClickListener(clickListener);
        cancelButton = (Button) contentView.findViewById(R.id.hz);
        scoreText = (TextView) contentView.findViewById(R.id.hm);
        // Hidden until the first rating change, when a listener shows it.
        scoreText.setVisibility(View.GONE);
        hintText = (TextView) contentView.findViewById(R.id.hn);
        selfRatingBar = (RatingBar) contentView.findViewById(R.id.hk);
        partnerRatingBar = (RatingBar) contentView.findViewById(R.id.hl);
        selfRatingBar.setOnRatingBarChangeListener(new FirstRatingListener(this));
        partnerRatingBar.setOnRatingBarChangeListener(new SecondRatingListener(this));
    }

    public class RatingClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.hw:
                    dismiss();
                    break;
                default:
                    break;
            }
        }

    }

}
