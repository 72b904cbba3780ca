/*
 * Builds a two-button dialog about call pricing. A mode chosen at construction picks the title,
 * the button labels and the price line, which joins a label, the audio call price, a unit string,
 * a slash and a duration suffix from formatDuration. Mode 1 also shows the current user's coin
 * balance and recolours the price line, while mode 2 hides the balance. Either button dismisses
 * the dialog and then calls onConfirm or onCancel on the listener, if one is set.
 */
package cn.pelderix.meetoftuhao.module.pay.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.text.DecimalFormat;

public class RechargeDialog extends Dialog implements View.OnClickListener {

    private TextView titleView;
    private TextView balanceView;
    private TextView pendingView;
    private Button firstButton;
    private Button secondButton;
    private RechargeListener listener;

    public RechargeDialog(Context context, int pageType) {
        super(context, R.style.dn);
        setContentView(R.layout.gi);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        initViews();
        showMode(pageType);
    }

    private void initViews() {
        titleView = findViewById(R.id.axk);
        balanceView = findViewById(R.id.axj);
        pendingView = findViewById(R.id.axn);
        firstButton = findViewById(R.id.axl);
        secondButton = findViewById(R.id.axm);
        firstButton.setOnClickListener(this);
        secondButton.setOnClickListener(this);
    }

    /**
     * Builds the duration suffix from the charge interval in seconds, for example: 120 gives
     * quotient 2, which is over 1, and remainder 0, so "2" plus the lz string. 60 gives quotient
     * 1, which leaves the prefix empty, so lz alone. 90 has remainder 30, so it returns the full
     * "90" plus the wo string.
     */
    private String formatDuration() {
        String prefix = "";
        if (MyApplication.userDataConfig.getChargeIntervalSeconds() / 60 > 1) {
            prefix = MyApplication.userDataConfig.getChargeIntervalSeconds() / 60 + "";
        }
        // Whole hours use the hour unit; anything else is shown in the raw duration unit
        if (MyApplication.userDataConfig.getChargeIntervalSeconds() % 60 == 0) {
            return prefix + getContext().getString(R.string.lz);
        }
        return MyApplication.userDataConfig.getChargeIntervalSeconds() + getContext().getString(R.string.wo);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.axl:
                dismiss();
                if (listener != null) {
                    listener.onConfirm();
                }
                break;
            case R.id.axm:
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
     * Modes other than 1 and 2 change no view and leave the layout's text. Mode 1 reads
     * MyApplication.currentUser, so a user must be set before the dialog is built in that mode.
     */
    private void showMode(int mode) {
        if (mode == 1) {
            pendingView.setVisibility(View.VISIBLE);
            titleView.setText(R.string.pp);
            balanceView.setTextColor(getContext().getResources().getColor(R.color.bi));
            // The DecimalFormat pattern "#,##0" rounds to a whole number and groups thousands, so
            // 12345 becomes 12,345 with the default locale's separator.
            balanceView.setText(getContext().getString(R.string.pq)
                    + new DecimalFormat("#,##0").format(MyApplication.userDataConfig.getAudioCallPrice())
                    + getContext().getString(R.string.a1j) + "/" + formatDuration());
            pendingView.setText(getContext().getString(R.string.pj)
                    + new DecimalFormat("#,##0").format(MyApplication.currentUser.getFcoin())
                    + getContext().getString(R.string.a1j));
            firstButton.setText(R.string.pl);
            secondButton.setText(R.string.pn);
        } else if (mode == 2) {
            pendingView.setVisibility(View.GONE);
            titleView.setText(R.string.pk);
            balanceView.setText(getContext().getString(R.string.pr)
                    + new DecimalFormat("#,##0").format(MyApplication.userDataConfig.getAudioCallPrice())
                    + getContext().getString(R.string.a1j) + "/" + formatDuration());
            firstButton.setText(R.string.pm);
            secondButton.setText(R.string.po);
        }
    }

    public void setListener(RechargeListener listener) {
        this.listener = listener;
    }

    public interface RechargeListener {
        void onConfirm();

        void onCancel();
    }
}
