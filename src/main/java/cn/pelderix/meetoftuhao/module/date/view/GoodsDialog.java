/*
 * Builds the gift dialog's view tree in code and exposes each piece as a final field. The goods
 * argument is not used here, so the caller sets the grid's adapter, the balance text, the tip's
 * visibility, the confirm text and both buttons' click listeners.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Goods;

import com.chat.videochat.R;

import java.util.ArrayList;

/**
 * Gift picker shown on the date detail screen: a grid of goods, the balance line, a tip shown when
 * the balance is too low, and close (R.id.y3) and confirm (R.id.y4) buttons whose clicks the
 * opening screen handles.
 */
public class GoodsDialog extends Dialog {
    public final GridView goodsGrid;
    public final TextView balanceText;
    public final TextView insufficientTip;
    public final Button closeButton;
    public final Button confirmButton;

    public GoodsDialog(Context context, int theme, ArrayList<Goods> goods) {
        super(context, theme);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        closeButton = new Button(context);
        closeButton.setId(R.id.y3);
        closeButton.setText(android.R.string.cancel);
        // In LayoutParams, -2 is WRAP_CONTENT and -1 is MATCH_PARENT, so close hugs its text while
        // the rows below span the full width.
        root.addView(closeButton, new LinearLayout.LayoutParams(-2, -2));
        goodsGrid = new GridView(context);
        // Four goods per grid row.
        goodsGrid.setNumColumns(4);
        // A height of 0 with weight 1.0 gives the grid all the height left after the fixed rows,
        // which keeps the balance line, the tip and confirm visible below it.
        root.addView(goodsGrid, new LinearLayout.LayoutParams(-1, 0, 1.0F));
        balanceText = new TextView(context);
        balanceText.setTextColor(Color.DKGRAY);
        root.addView(balanceText, new LinearLayout.LayoutParams(-1, -2));
        insufficientTip = new TextView(context);
        insufficientTip.setTextColor(Color.RED);
        insufficientTip.setText(R.string.f6);
        // The tip starts GONE and takes no room until the owner makes it visible.
        insufficientTip.setVisibility(View.GONE);
        root.addView(insufficientTip, new LinearLayout.LayoutParams(-1, -2));
        confirmButton = new Button(context);
        confirmButton.setId(R.id.y4);
        root.addView(confirmButton, new LinearLayout.LayoutParams(-1, -2));
        setContentView(root);
    }
}
