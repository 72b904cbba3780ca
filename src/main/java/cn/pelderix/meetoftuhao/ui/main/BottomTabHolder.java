/*
 * Finds every child view once in the constructor and exposes each as a public field, so owners
 * change them without further lookups. The context goes to ContextNavigator through super. onClick
 * has to be implemented but is left empty.
 */
package cn.pelderix.meetoftuhao.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import frame.base.ContextNavigator;

import com.chat.videochat.R;

/**
 * Holds the views of the date screens' title bar: back and right areas, title and subtitle, the
 * tab group, the search area, the create-date button and the bar under the title. The owner
 * decides what is shown and handles the clicks; onClick does nothing.
 */
public class BottomTabHolder extends ContextNavigator {
    public View root;
    public View backLayout;
    public TextView titleText;
    public TextView subtitleText;
    public View tabGroup;
    public View searchLayout;
    public View rightLayout;
    public ImageView rightIcon;
    public ImageView createDateButton;
    public View bottomBar;

    /**
     * root must hold all these ids. A missing id leaves its field null, and a view of another type
     * than the cast throws ClassCastException.
     */
    public BottomTabHolder(Context context, View root) {
        super(context);
        this.root = root;
        // The back and right areas are looked up by their ids as they stand.
        backLayout = root.findViewById(R.id.ag3);
        titleText = (TextView) root.findViewById(R.id.tab_holder_title);
        subtitleText = (TextView) root.findViewById(R.id.tab_holder_subtitle);
        tabGroup = root.findViewById(R.id.tab_holder_tabs);
        searchLayout = root.findViewById(R.id.tab_holder_search);
        rightLayout = root.findViewById(R.id.ag4);
        rightIcon = (ImageView) root.findViewById(R.id.tab_holder_right_icon);
        createDateButton = (ImageView) root.findViewById(R.id.tab_holder_create);
        bottomBar = root.findViewById(R.id.tab_holder_bar);
    }

    /**
     * Clicks reaching this object are ignored, so it must not be used as the listener for any of
     * these views.
     */
    @Override
    public void onClick(View v) {

    }
}
