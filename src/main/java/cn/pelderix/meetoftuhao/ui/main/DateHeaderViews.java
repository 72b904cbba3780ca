/*
 * Holds the child views of a header layout, looked up once from root in the constructor and
 * exposed as public fields for callers to configure. It attaches no click listeners itself, and
 * its onClick does nothing, so clicks reach it only if a caller registers this object.
 */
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

public class DateHeaderViews extends ContextNavigator {
    public View root;
    public TextView cityText;
    public LinearLayout leftButton, themeButton, rightButton, layoutOptions, bottomBar;
    public RelativeLayout titleView;
    public SegmentControl tabBar;
    public ImageView icon, dividerView, redDot, subtitleView;
    public TextView tipText;
    public RadioGroup optionGroup;
    public RadioButton wantGoTab, optionTwo, dateTab, themeTab;

    /**
     * root must be set before bindViews, because every lookup there reads it.
     */
    public DateHeaderViews(Context context, View root) {
        super(context);
        this.root = root;
        bindViews();
    }

    /**
     * Each cast must match the view type in the layout or it throws ClassCastException. An id
     * missing from root leaves that field null, and later use of the field would fail.
     */
    void bindViews() {
        titleView = (RelativeLayout) root.findViewById(R.id.agh);
        rightButton = (LinearLayout) root.findViewById(R.id.age);
        themeButton = (LinearLayout) root.findViewById(R.id.agb);
        icon = (ImageView) root.findViewById(R.id.agd);
        cityText = (TextView) root.findViewById(R.id.agc);
        leftButton = (LinearLayout) root.findViewById(R.id.ag9);
        optionGroup = (RadioGroup) root.findViewById(R.id.afc);
        layoutOptions = (LinearLayout) root.findViewById(R.id.afh);
        wantGoTab = (RadioButton) root.findViewById(R.id.afb);
        optionTwo = (RadioButton) root.findViewById(R.id.aff);
        dateTab = (RadioButton) root.findViewById(R.id.afd);
        themeTab = (RadioButton) root.findViewById(R.id.afe);
        redDot = (ImageView) root.findViewById(R.id.afg);
        tabBar = (SegmentControl) root.findViewById(R.id.afa);
        dividerView = (ImageView) root.findViewById(R.id.agf);
        bottomBar = (LinearLayout) root.findViewById(R.id.agg);
        subtitleView = (ImageView) root.findViewById(R.id.aga);
        tipText = (TextView) root.findViewById(R.id.ag_);
    }

    @Override
    public void onClick(View v) {

    }
}
