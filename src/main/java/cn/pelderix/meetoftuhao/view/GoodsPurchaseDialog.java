/*
 * Full-screen dialog for paying for one Goods item, either for the current user ("buy") or as a
 * gift to another user ("give", sourceType 1), with two balances to choose from, shown in
 * diamondView and goldView. The constructor inflates the layout and calls initViews, which fills
 * in prices and balances from Goods and MyApplication.currentUser and sets payType. updateButtons
 * then uses payType, the chosen balance and whether a recipient is bound to decide which of the
 * confirm, send and login buttons shows. Clicks reach the caller's Handler as messages 411, 412 or
 * 400, carrying payType, the check box state and userId, and bindUser can attach a recipient
 * later.
 */
package cn.pelderix.meetoftuhao.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Paint;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.text.DecimalFormat;
import java.text.Format;

public class GoodsPurchaseDialog extends Dialog {

    private LinearLayout userRow;
    private TextView nameView;

    /**
     * One listener shared by the cancel, confirm and send buttons and the check row; it dispatches
     * on the clicked view's id.
     */
    public class ButtonClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.c0: {
                    dismiss();
                    break;
                }
                // The tag set in initViews picks the message: 412 for "give" and 411 for "buy".
                // arg1 is payType, arg2 is 1 if the box is checked and 0 if not, and obj is
                // userId, which is -1 when no recipient is bound. With a null handler or any other
                // tag the button only dismisses.
                case R.id.c1: {
                    dismiss();
                    String action = (String) confirmButton.getTag();
                    if (callbackHandler != null) {
                        int checked = checkBox.isChecked() ? 1 : 0;
                        if (TextUtils.equals(action, "give")) {
                            callbackHandler.obtainMessage(412, payType, checked, userId).sendToTarget();
                        } else if (TextUtils.equals(action, "buy")) {
                            callbackHandler.obtainMessage(411, payType, checked, userId).sendToTarget();
                        }
                    }
                    break;
                }
                // updateButtons shows this button when the chosen balance is below the price; it
                // reports message 400 with the current payType as arg1.
                case R.id.c2: {
                    dismiss();
                    callbackHandler.obtainMessage(400, payType).sendToTarget();
                    break;
                }
                // The whole row toggles the check box, so a tap anywhere in the row acts like a
                // tap on the box.
                case R.id.a09: {
                    if (checkBox.isChecked()){
                        checkBox.setChecked(false);
                    }else {
                        checkBox.setChecked(true);
                    }
                    break;
                }
            }
        }
    }

    public class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        }
    }

    /**
     * Choosing diamondView sets payType 1, then recomputes the highlight and the buttons against
     * the diamond balance and the goods' original price.
     */
    public class BalanceClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            payType = 1;
            updateButtons();
        }
    }

    /**
     * Choosing goldView sets payType 0, which compares goods.getPrice() against the gold balance.
     */
    public class GoldClickListener implements View.OnClickListener {
        int sourceType;

        private GoldClickListener(int sourceType) {
            this.sourceType = sourceType;
        }

        @Override
        public void onClick(View view) {
            payType = 0;
            updateButtons();
        }
    }
    /**
     * Shown only in give mode when there is no saved user; it just closes the dialog.
     */
    public class LoginClickListener implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            dismiss();
        }
    }
    private Window window = null;
    private int sourceType;
    Handler callbackHandler;
    private Context context;
    private Goods goods;
    private View contentView;
    private ButtonClickListener clickListener;
    private LinearLayout balanceRow;
    private TextView diamondView;
    private TextView goldView;
    public TextView priceView;
    private String priceText;
    private String unitPriceText;
    /**
     * Which price is paid: 1 uses the one shown in diamondView (the original price), 0 the one
     * shown in goldView (the goods price). initViews forces 0 when there is no original price.
     */
    public int payType = 1;// 1按diamondView的价格支付，0按goldView的价格支付
    public Button cancelButton;
    public Button confirmButton;
    public Button sendButton;
    private CheckBox checkBox;
    private LinearLayout checkRow;
    private int savedVisibility;
    public Button loginButton;
    /**
     * Recipient id sent with the confirm messages; it stays -1 until bindUser runs.
     */
    public long userId = -1;

    public GoodsPurchaseDialog(Context context, int theme, int sourceType, Goods goods, Handler handler) {
        super(context, theme);
        this.sourceType = sourceType;
        this.context = context;
        callbackHandler = handler;
        this.goods = goods;
        this.setCanceledOnTouchOutside(false);
        contentView = LayoutInflater.from(context).inflate(R.layout.bv, null);
        this.setContentView(contentView);
        window = this.getWindow();
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        // Created before initViews, because initViews registers it on the buttons.
        clickListener = new ButtonClickListener();
        initViews(sourceType);
    }

    /**
     * Instance initializers run right after super and before the rest of the constructor body, so
     * this is ready when initViews uses it; it groups thousands, e.g. 12345 becomes "12,345".
     */
    Format numberFormat = new DecimalFormat("#,##0");

    void initViews(int sourceType) {
        userRow = contentView.findViewById(R.id.yr);
        TextView goodsNameView = contentView.findViewById(R.id.n3);
        TextView tvPrice = contentView.findViewById(R.id.n2);
        nameView = contentView.findViewById(R.id.aew);
        cancelButton = contentView.findViewById(R.id.c0);
        confirmButton = contentView.findViewById(R.id.c1);
        sendButton = contentView.findViewById(R.id.c2);
        loginButton = contentView.findViewById(R.id.c3);

        goldView = contentView.findViewById(R.id.n0);
        diamondView = contentView.findViewById(R.id.mz);
        priceView = contentView.findViewById(R.id.n1);
        balanceRow = contentView.findViewById(R.id.a0_);
        checkRow = contentView.findViewById(R.id.a09);
        checkBox = contentView.findViewById(R.id.a08);
        checkBox.setOnCheckedChangeListener(new CheckedChangeListener());

        checkRow.setOnClickListener(clickListener);
        cancelButton.setOnClickListener(clickListener);
        confirmButton.setOnClickListener(clickListener);
        sendButton.setOnClickListener(clickListener);

        diamondView.setText(numberFormat.format(MyApplication.currentUser.getDiamondBalance()) + context.getString(R.string.a1i));
        goldView.setText(numberFormat.format(MyApplication.currentUser.getGoldBalance()) + context.getString(R.string.a1j));
        goodsNameView.setText(goods.getName() + "");
        // Three price cases. If both prices are set, it shows the original price in diamond units
        // plus "/price" in gold units, and both options stay selectable. If only the original
        // price is set, goldView is hidden. Otherwise (original price 0, even when the price is
        // also 0) diamondView is hidden and payType becomes 0. Text for a missing case stays null.
        if (goods.getOriginalPrice() != 0 && goods.getPrice() != 0) {
            priceText = formatPrice(goods.getOriginalPrice()) + context.getString(R.string.a1i);
            unitPriceText = "/" + formatPrice(goods.getPrice()) + context.getString(R.string.a1j);
        } else if (goods.getOriginalPrice() != 0 && goods.getPrice() == 0) {
            priceText = formatPrice(goods.getOriginalPrice()) + context.getString(R.string.a1i);
            goldView.setVisibility(View.GONE);
        } else {
            unitPriceText = formatPrice(goods.getPrice()) + context.getString(R.string.a1j);
            diamondView.setVisibility(View.GONE);
            payType = 0;
        }
        // Runs after payType may have been forced to 0, so the highlight and buttons match the
        // only option left.
        updateButtons();
        diamondView.setOnClickListener(new BalanceClickListener());
        goldView.setOnClickListener(new GoldClickListener(sourceType));

        tvPrice.setText(priceText);
        priceView.setText(unitPriceText);
        nameView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        if (sourceType == 1) {// 赠送用户
            confirmButton.setText(R.string.km);
            // ButtonClickListener reads this tag back to choose message 412 rather than 411.
            confirmButton.setTag("give");
            User user = MyApplication.savedUser;
            if (user == null) {// 未登录，先登陆
                // With no saved user, updateButtons shows loginButton only if the chosen balance
                // covers the price; if not, the send button shows instead.
                updateButtons();
                loginButton.setOnClickListener(new LoginClickListener());
            } else {
                bindUser(user);
            }
        } else {// 购买
            confirmButton.setText(R.string.kl);
            confirmButton.setTag("buy");
            updateButtons();
        }
    }

    /**
     * Attaches a recipient: stores its id for the confirm message, shows and tags userRow, then
     * reruns updateButtons. Because userRow is now visible, that rerun shows confirmButton
     * whenever the balance is enough.
     */
    public void bindUser(final User user) {
        loginButton.setVisibility(View.GONE);
        sendButton.setVisibility(View.GONE);
        confirmButton.setVisibility(View.VISIBLE);
        userId = user.getUserId();
        userRow.setVisibility(View.VISIBLE);
        userRow.setTag(user);
        nameView.setText(user.getName());
        updateButtons();
    }

    /**
     * Hides loginButton first, gives the chosen option background yr and the other yq, then
     * compares the price for payType with its balance. Too little shows sendButton in place of
     * confirm. Enough shows confirm in buy mode and only login in give mode with no saved user,
     * and shows confirm whenever userRow is visible. Example: payType 0, price 500 and gold
     * balance 300 show send. In give mode with a saved user but a hidden userRow, the buttons keep
     * their previous visibility.
     */
    final void updateButtons() {
        loginButton.setVisibility(View.GONE);
        // 余额不够时显示sendButton
        if (payType == 0) {
            savedVisibility = userRow.getVisibility();
            goldView.setBackgroundResource(R.drawable.yr);
            diamondView.setBackgroundResource(R.drawable.yq);
            if (goods.getPrice() > MyApplication.currentUser.getGoldBalance()) {
                confirmButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
            } else {// 够

                if (1 != sourceType) {// 购买
                    sendButton.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                } else if (sourceType == 1 && MyApplication.savedUser == null) {// 未登陆
                    confirmButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                }

                // A visible userRow means a recipient is bound, so confirm overrides the login or
                // buy outcome chosen above.
                if (savedVisibility == View.VISIBLE) {
                    loginButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                }
            }
        } else if (payType == 1) {
            savedVisibility = userRow.getVisibility();
            goldView.setBackgroundResource(R.drawable.yq);
            diamondView.setBackgroundResource(R.drawable.yr);
            if (goods.getOriginalPrice() > MyApplication.currentUser.getDiamondBalance()) {// 不够
                confirmButton.setVisibility(View.GONE);
                sendButton.setVisibility(View.VISIBLE);
            } else {
                if (1 != sourceType) {// 购买
                    confirmButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                } else if (sourceType == 1 && MyApplication.savedUser == null) {
                    confirmButton.setVisibility(View.GONE);
                    loginButton.setVisibility(View.VISIBLE);
                    sendButton.setVisibility(View.GONE);
                }
                if (savedVisibility == View.VISIBLE) {
                    loginButton.setVisibility(View.GONE);
                    sendButton.setVisibility(View.GONE);
                    confirmButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Prices of 10000 or more are divided by 10000 and printed as a raw double before the l1
     * suffix, e.g. 25000 gives "2.5" and 20000 gives "2.0". Smaller prices are rounded to a whole
     * number by the "#" pattern with DecimalFormat's default half-even rounding, e.g. 12.5 gives
     * "12".
     */
    public String formatPrice(double price) {
        DecimalFormat df = new DecimalFormat("#");
        DecimalFormat df2 = new DecimalFormat("#");
        if (price >= 10000) {
            return price / 10000 + context.getString(R.string.l1);
        } else {
            return df.format(price);
        }
    }
}
