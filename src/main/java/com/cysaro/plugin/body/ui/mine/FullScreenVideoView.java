/*
 * Once both stored dimensions are positive, onMeasure ignores the parent's constraints and reports
 * exactly those pixels. setVideoSize only stores the numbers, so the new size takes effect at the
 * next layout pass, which the caller has to request.
 */
package com.cysaro.plugin.body.ui.mine;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.VideoView;

/**
 * A VideoView measured to the size it is given (setVideoSize), so the screen can fit the video
 * with its aspect ratio kept; until then it fills what the layout offers.
 */
public class FullScreenVideoView extends VideoView {

    private int videoWidth;
    private int videoHeight;

    public FullScreenVideoView(Context context) {
        super(context);
    }

    public FullScreenVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoSize(int width, int height) {
        this.videoWidth = width;
        this.videoHeight = height;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (videoWidth > 0 && videoHeight > 0) {
            // Zero or negative values in either dimension fall through to the layout's own size.
            setMeasuredDimension(videoWidth, videoHeight);
        } else {
            // getDefaultSize with a minimum of 0 takes the spec size for AT_MOST and EXACTLY, and
            // 0 for UNSPECIFIED, so inside an unbounded parent such as a scroll view the view
            // measures 0 until a video size is set.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), getDefaultSize(0, heightMeasureSpec));
        }
    }
}
