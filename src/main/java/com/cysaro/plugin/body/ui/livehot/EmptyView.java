/*
 * Shows a centered image-and-text placeholder for an empty or failed list, and turns taps on the
 * whole view into OnEmptyClickListener calls. Its content is built in onFinishInflate, so the
 * image and text references stay null until the view has been inflated from a layout, and the
 * setters need that first. setNoDataType picks the message and attaches defaultClickListener. That
 * listener forwards taps to whatever listener setOnClickForEmptyView has stored by the time of the
 * click.
 */
package com.cysaro.plugin.body.ui.livehot;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaro.plugin.R;

public class EmptyView extends RelativeLayout {
    private ImageView imageView = null;
    private TextView textView = null;

    OnEmptyClickListener clickCallback = null;


    public EmptyView(Context context) {
        super(context);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Drops any children declared in the layout so the inflated content is the only child.
        if (getChildCount() > 0) {
            removeAllViews();
        }
        // Inflated without a parent, so its layout params are built explicitly: full width,
        // content height, centered in this view.
        LinearLayout v = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.empty_view_layout, null);
        LayoutParams l = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        l.addRule(CENTER_IN_PARENT);
        v.setLayoutParams(l);
        addView(v);

        imageView = v.findViewById(R.id.empty_view_img);
        textView = v.findViewById(R.id.empty_view_tv);

    }

    public void setImageResource(int resId) {
        imageView.setImageResource(resId);
    }

    public void setShowOrHideImg(boolean show) {
        imageView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setText(String str) {
        textView.setText(str);
    }

    /**
     * Re-shows the image, then maps the code to a message: 2 gives not_web, 3 gives refresh, and
     * any other value, 0 or 1 included, gives not_data_retry.
     */
    public void setNoDataType(int nodatatype) {
        if (imageView.getVisibility() == View.GONE) {
            imageView.setVisibility(View.VISIBLE);
        }
        switch (nodatatype) {
            case 2:
                setText(getResources().getString(R.string.not_web));
                break;
            case 3:
                setText(getResources().getString(R.string.refresh));
                break;
            default:
                setText(getResources().getString(R.string.not_data_retry));
        }
        // Taps reach clickCallback only after this call; setOnClickForEmptyView alone attaches
        // nothing to the view.
        setOnClickListener(this.defaultClickListener);
    }

    public void setTextColor(int color) {
        textView.setTextColor(color);
    }

    public void setText(int id) {
        textView.setText(getContext().getResources().getText(id));
    }

    public void setOnClickForEmptyView(OnEmptyClickListener onEmptyClickListener) {
        this.clickCallback = onEmptyClickListener;
    }

    /**
     * Initialized during construction before any constructor body runs, so it exists whichever of
     * the three constructors is used.
     */
    private OnClickListener defaultClickListener = new EmptyViewClickListener(this);

    public interface OnEmptyClickListener {
        void onEmptyClick();
    }

    public EmptyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
