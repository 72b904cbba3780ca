/*
 * Builds the pay-to-agree dialog in code as a vertical stack of six views. Each view is a public
 * field for the owner to fill and wire, and the window is docked full-width at the bottom.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Dialog for paying to agree to a reply: the price hint, the total, the discount check, the
 * amount to pay, the recharge tip and the pay button. The owner fills the texts and handles the
 * button.
 */
public class AgreeDateDialog extends Dialog {
    public TextView priceHintText;
    public TextView totalText;
    public ImageView discountCheck;
    public TextView amountText;
    public TextView rechargeTip;
    public Button payButton;

    public AgreeDateDialog(Context context, int theme) {
        super(context, theme);
        // The views are added top to bottom in this order. The dialog sets no text, image or
        // listener itself, so each view stays empty until the owner fills it.
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        priceHintText = new TextView(context);
        totalText = new TextView(context);
        discountCheck = new ImageView(context);
        amountText = new TextView(context);
        rechargeTip = new TextView(context);
        payButton = new Button(context);
        content.addView(priceHintText);
        content.addView(totalText);
        content.addView(discountCheck);
        content.addView(amountText);
        content.addView(rechargeTip);
        content.addView(payButton);
        setContentView(content);
        // Bottom gravity with a MATCH_PARENT width and a WRAP_CONTENT height makes the window a
        // full-width sheet that is as tall as its contents.
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
