/*
 * Shows a full-screen dialog of twelve option rows whose labels and results both come from the
 * string array R.array.b. initViews attaches one OptionClickListener to every row and writes array
 * entries into twelve TextViews; onClick maps the tapped row's id to an index, passes that entry
 * and index to OnOptionListener, then dismisses. Only indices 0 to 4, 6, 9 and 13 to 17 are used,
 * so the array needs at least 18 entries.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

public class OptionPickDialog extends Dialog {
    /**
     * Each optionRowN field is the row whose tap reports index N; the fields are used only in
     * initViews.
     */
    private LinearLayout optionRow6;
    private OnOptionListener listener;
    private LinearLayout optionRow3;
    private LinearLayout optionRow2;
    private LinearLayout optionRow4;
    private LinearLayout optionRow1;
    private LinearLayout optionRow9;
    private LinearLayout optionRow14;
    private LinearLayout optionRow13;
    private LinearLayout optionRow15;

    private LinearLayout optionRow16;

    private LinearLayout optionRow17;

    private LinearLayout optionRow0;
    private Window window = null;
    private OptionClickListener clickListener;
    private View contentView;

    public OptionPickDialog(Context context, int theme) {
        super(context, theme);
        // Outside touches do not close it; the back key still cancels, as a Dialog is cancelable
        // by default.
        this.setCanceledOnTouchOutside(false);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        contentView = inflater.inflate(R.layout.dw, null);
        this.setContentView(contentView);
        window = this.getWindow();
        window.setLayout(LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        // Built before initViews so one instance serves all twelve rows.
        clickListener = new OptionClickListener();
        initViews(context);
    }

    /**
     * The Context only loads the label array; the label TextViews come from the dialog's
     * findViewById, which works because setContentView already ran.
     */
    void initViews(Context context) {
        optionRow6 = (LinearLayout) contentView.findViewById(R.id.f7);
        optionRow6.setOnClickListener(clickListener);

        optionRow3 = (LinearLayout) contentView.findViewById(R.id.fc);
        optionRow3.setOnClickListener(clickListener);

        optionRow2 = (LinearLayout) contentView.findViewById(R.id.fd);
        optionRow2.setOnClickListener(clickListener);

        optionRow4 = (LinearLayout) contentView.findViewById(R.id.fh);
        optionRow4.setOnClickListener(clickListener);

        optionRow1 = (LinearLayout) contentView.findViewById(R.id.f9);
        optionRow1.setOnClickListener(clickListener);

        optionRow9 = (LinearLayout) contentView.findViewById(R.id.fg);
        optionRow9.setOnClickListener(clickListener);

        optionRow14 = (LinearLayout) contentView.findViewById(R.id.fa);
        optionRow14.setOnClickListener(clickListener);

        optionRow13 = (LinearLayout) contentView.findViewById(R.id.f_);
        optionRow13.setOnClickListener(clickListener);

        optionRow15 = (LinearLayout) contentView.findViewById(R.id.fb);
        optionRow15.setOnClickListener(clickListener);

        optionRow16 = (LinearLayout) contentView.findViewById(R.id.f8);
        optionRow16.setOnClickListener(clickListener);

        optionRow17 = (LinearLayout) contentView.findViewById(R.id.ff);
        optionRow17.setOnClickListener(clickListener);

        optionRow0 = (LinearLayout) contentView.findViewById(R.id.fe);
        optionRow0.setOnClickListener(clickListener);


        TextView tvFind = (TextView) findViewById(R.id.ah3);
        TextView tvMuscle = (TextView) findViewById(R.id.ahg);
        TextView tvMutual = (TextView) findViewById(R.id.ah_);
        TextView tvVirtual = (TextView) findViewById(R.id.ah9);
        TextView tvPresent = (TextView) findViewById(R.id.ahc);
        TextView tvPet = (TextView) findViewById(R.id.ahq);
        TextView tvVideo = (TextView) findViewById(R.id.agy);
        TextView tvTravel = (TextView) findViewById(R.id.ahb);
        TextView tvSport = (TextView) findViewById(R.id.ahp);
        TextView tvFriend = (TextView) findViewById(R.id.ah0);
        TextView tvRightNow = (TextView) findViewById(R.id.ahl);
        TextView tvGossip = (TextView) findViewById(R.id.ahj);

        // Labels use the constructor's Context while onClick reloads the array from the
        // application's resources, so both must resolve to the same entries for a row's label to
        // match what it reports.
        String[] array = context.getResources().getStringArray(R.array.b);

        // Each label index here must equal the index onClick reports for the row holding that
        // TextView; changing one without the other makes a row show one entry and report another.
        tvFind.setText(array[1]);
        tvMuscle.setText(array[2]);
        tvMutual.setText(array[13]);
        tvVirtual.setText(array[14]);
        tvPresent.setText(array[3]);
        tvPet.setText(array[4]);
        tvVideo.setText(array[6]);
        tvTravel.setText(array[15]);
        tvSport.setText(array[9]);
        tvFriend.setText(array[16]);
        tvRightNow.setText(array[17]);
        tvGossip.setText(array[0]);

    }

    /**
     * Must be set before any row is tapped, since onClick calls it without a null check.
     */
    public void setListener(OnOptionListener listener) {
        this.listener = listener;
    }

    public interface OnOptionListener {
        /**
         * option is the array entry at index, the same text as the tapped row's label when
         * initViews and onClick agree.
         */
        void onOptionPicked(String option, Integer index);
    }


    public class OptionClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Reloaded on every click rather than kept from initViews.
            String[] array = MyApplication.getInstance().getResources()
                    .getStringArray(R.array.b);
            // Each matched id passes its entry and its index, boxed as an Integer, then dismisses;
            // any other id does nothing.
            switch (v.getId()) {
                case R.id.f9:
                    listener.onOptionPicked(array[1], 1);
                    dismiss();
                    break;

                case R.id.fd:
                    listener.onOptionPicked(array[2], 2);
                    dismiss();
                    break;

                case R.id.fc:
                    listener.onOptionPicked(array[3], 3);
                    dismiss();
                    break;

                case R.id.fh:
                    listener.onOptionPicked(array[4], 4);
                    dismiss();
                    break;

                case R.id.f7:
                    listener.onOptionPicked(array[6], 6);
                    dismiss();
                    break;

                case R.id.fg:
                    listener.onOptionPicked(array[9], 9);
                    dismiss();
                    break;

                case R.id.f_:
                    listener.onOptionPicked(array[13], 13);
                    dismiss();
                    break;
                case R.id.fa:
                    listener.onOptionPicked(array[14], 14);
                    dismiss();
                    break;
                case R.id.fb:
                    listener.onOptionPicked(array[15], 15);
                    dismiss();
                    break;
                case R.id.f8:
                    listener.onOptionPicked(array[16], 16);
                    dismiss();
                    break;

                case R.id.ff:
                    listener.onOptionPicked(array[17], 17);
                    dismiss();
                    break;

                case R.id.fe:
                    listener.onOptionPicked(array[0], 0);
                    dismiss();
                    break;

                default:
                    break;
            }
        }

    }
}
