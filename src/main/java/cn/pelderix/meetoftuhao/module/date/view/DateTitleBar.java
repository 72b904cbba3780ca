/*
 * Runs the date screens' title bar on top of BottomTabHolder. The constructor finds the badge,
 * routes back and title clicks to this object's onClick and makes the root view visible. Back
 * finishes the hosting Activity, and a title tap toggles tabGroup. refresh writes the new state
 * into both mode and dateState and then collapses the tabs.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.ui.main.BottomTabHolder;

import com.chat.videochat.R;

/**
 * Title bar of the my-dates screens: back, the title that opens and closes the state tabs, and
 * the unread badge. mode (read as dateState too) is the state the bar was last drawn for.
 */
public class DateTitleBar extends BottomTabHolder {
    public TextView badgeView;
    public int mode;
    public int dateState;

    public DateTitleBar(Context context, View root) {
        super(context, root);
        badgeView = (TextView) root.findViewById(R.id.tab_holder_badge);
        // backLayout and titleText come from BottomTabHolder. The null checks let a layout without
        // them skip the click wiring instead of failing.
        if (backLayout != null) {
            backLayout.setOnClickListener(this);
        }
        if (titleText != null) {
            titleText.setOnClickListener(this);
        }
        root.setVisibility(View.VISIBLE);
    }

    public void refresh(int mode) {
        this.mode = mode;
        this.dateState = mode;
        close();
    }

    /** Closes the state tabs if they are open. */
    public void close() {
        if (tabGroup != null) {
            tabGroup.setVisibility(View.GONE);
        }
    }

    public void dismissOnBack() {
        close();
    }

    @Override
    public void onClick(View v) {
        // Back finishes only when context is an Activity; with any other context the tap does
        // nothing.
        if (v == backLayout && context instanceof Activity) {
            ((Activity) context).finish();
        } else if (v == titleText && tabGroup != null) {
            // Each title tap flips the tabs: VISIBLE becomes GONE, and GONE or INVISIBLE becomes
            // VISIBLE.
            tabGroup.setVisibility(tabGroup.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
        }
    }
}
