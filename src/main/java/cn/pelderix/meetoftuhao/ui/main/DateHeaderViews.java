package cn.pelderix.meetoftuhao.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.view.SegmentControl;
import frame.base.ContextNavigator;

import com.chat.videochat.R;

/**
 * View holder for the header. The constructor looks up every child once from root; no listeners
 * are attached and onClick does nothing, so click handling is left to the owner.
 */
public class DateHeaderViews extends ContextNavigator {
    public View root;
    public TextView titleText;
    public LinearLayout layoutOne, layoutTwo, layoutThree, layoutOptions, layoutFooter;
    public RelativeLayout mainHeader;
    public SegmentControl segmentTabs;
    public ImageView imageTop, imageThree, imageOptions, imageFooter;
    public TextView textFooter;
    public RadioGroup optionGroup;
    public RadioButton optionOne, optionTwo, optionThree, optionFour;

    public DateHeaderViews(Context context, View root) {
        super(context);
        this.root = root;
        bindViews();
    }

    /**
     * Each cast must match the view type behind its id, or findViewById's result throws
     * ClassCastException here.
     */
    void bindViews() {
        mainHeader = (RelativeLayout) root.findViewById(R.id.agh);
        layoutThree = (LinearLayout) root.findViewById(R.id.age);
        layoutTwo = (LinearLayout) root.findViewById(R.id.agg);
        imageTop = (ImageView) root.findViewById(R.id.agd);
        titleText = (TextView) root.findViewById(R.id.ag_);
        layoutOne = (LinearLayout) root.findViewById(R.id.ag9);
        optionGroup = (RadioGroup) root.findViewById(R.id.afc);
        layoutOptions = (LinearLayout) root.findViewById(R.id.afh);
        optionOne = (RadioButton) root.findViewById(R.id.afb);
        optionTwo = (RadioButton) root.findViewById(R.id.aff);
        optionThree = (RadioButton) root.findViewById(R.id.afd);
        optionFour = (RadioButton) root.findViewById(R.id.afe);
        imageOptions = (ImageView) root.findViewById(R.id.afg);
        segmentTabs = (SegmentControl) root.findViewById(R.id.afa);
        imageThree = (ImageView) root.findViewById(R.id.agf);
        layoutFooter = (LinearLayout) root.findViewById(R.id.agb);
        imageFooter = (ImageView) root.findViewById(R.id.aga);
        textFooter = (TextView) root.findViewById(R.id.agc);
    }

    @Override
    public void onClick(View v) {

    }
}
