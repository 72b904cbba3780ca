/*
 * Builds its views in code: a vertical, centred column with 16 dp padding that holds the VIP text,
 * the level text and an OK button. update rewrites the two texts, so the same notice can show new
 * values without being rebuilt.
 */
package com.cysaro.plugin.body.views;

import android.content.Context;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The level-up notice: the VIP stage and level reached, and a button that closes it.
 */
public class StageGetLayout extends LinearLayout {

    public interface OnConfirmListener {
        void onConfirm();
    }

    private final TextView vipText;
    private final TextView levelText;

    public StageGetLayout(Context context, int vip, int level, OnConfirmListener listener) {
        super(context);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        setPadding(padding, padding, padding, padding);
        vipText = new TextView(context);
        levelText = new TextView(context);
        vipText.setTextSize(20);
        levelText.setTextSize(16);
        addView(vipText);
        addView(levelText);
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        // The listener is called on every tap. The layout never removes itself, so closing the
        // notice is up to the listener.
        confirm.setOnClickListener(v -> listener.onConfirm());
        addView(confirm);
        update(vip, level);
    }

    public void update(int vip, int level) {
        vipText.setText("VIP " + vip);
        levelText.setText("Lv." + level);
    }
}
