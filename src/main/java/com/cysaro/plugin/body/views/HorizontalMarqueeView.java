/*
 * startMarquee posts its work so that it runs after layout, when getWidth is known. It then moves
 * the text with a linear translate animation that goes from the view's right edge to minus the
 * text width and repeats without end.
 */
package com.cysaro.plugin.body.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

/**
 * A one-line text that scrolls from the right edge out to the left, over and over.
 */
public class HorizontalMarqueeView extends TextView {

    /**
     * Seconds per pass, 10 by default. It is read when the posted block runs, so a later change
     * only applies on the next startMarquee.
     */
    private int animDuration = 10;

    public HorizontalMarqueeView(Context context) {
        this(context, null);
    }

    public HorizontalMarqueeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine(true);
    }

    /**
     * Seconds one pass takes.
     */
    public void setAnimDuration(int seconds) {
        this.animDuration = seconds;
    }

    public void startMarquee() {
        post(() -> {
            float textWidth = getPaint().measureText(getText().toString());
            TranslateAnimation animation = new TranslateAnimation(getWidth(), -textWidth, 0, 0);
            // Seconds become milliseconds; the long multiplier keeps large values from overflowing
            // int.
            animation.setDuration(animDuration * 1000L);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
            startAnimation(animation);
        });
    }
}
