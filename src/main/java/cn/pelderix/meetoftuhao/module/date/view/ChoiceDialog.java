/*
 * Builds a two-wheel picker in code through the static create factory: a row of cancel and confirm
 * buttons sits above a row holding the main and detail WheelViews. create stores the preselected
 * value and the detail items on the dialog and gives each click and wheel listener the dialog
 * itself. It then docks the window full-width at the bottom. choiceListener is not set by create;
 * callers set it afterwards with setListener or setOnChoiceListener.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.view.wheel.ArrayWheelAdapter;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

/**
 * Bottom dialog with two wheels: a main value (a day) and a detail value (a time or a type).
 * Confirm reports the main value and the detail index to choiceListener.
 */
public class ChoiceDialog extends Dialog {
    Context context;
    DateListDialogListener choiceListener;
    /**
     * Copied from create's selected argument; create does not move the main wheel to this value.
     */
    String selectedValue;
    WheelView mainWheel;
    WheelView detailWheel;
    String[] detailItems;
    boolean detailEmptied;

    public ChoiceDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        // A touch outside the dialog dismisses it.
        setCanceledOnTouchOutside(true);
    }

    /**
     * Shows items on the main wheel (starting at index 1, whose value is selected) and
     * detailItems on the detail wheel.
     */
    public static ChoiceDialog create(Context context, int theme, String selected, String[] items, String[] detailItems) {
        ChoiceDialog dialog = new ChoiceDialog(context, theme);
        dialog.selectedValue = selected;
        dialog.detailItems = detailItems;
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        LinearLayout buttons = new LinearLayout(context);
        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new DismissClickListener(dialog));
        Button confirm = new Button(context);
        confirm.setText(android.R.string.ok);
        confirm.setOnClickListener(new ConfirmClickListener(dialog));
        // A zero width with weight 1 splits the row evenly between cancel and confirm. The wheel
        // row below uses the same pattern, so each wheel gets half the width.
        buttons.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(confirm, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        LinearLayout wheels = new LinearLayout(context);
        dialog.mainWheel = new WheelView(context);
        dialog.mainWheel.setAdapter(new ArrayWheelAdapter(items));
        // The main wheel starts on index 1 only when there are at least two items, so a one-item
        // or empty array never gets an out-of-range index. For example, items {a, b, c} open on b,
        // while {a} keeps the wheel's default position.
        if (items.length > 1) {
            dialog.mainWheel.setCurrentItem(1);
        }
        // The listener is built with this dialog, so on main-wheel changes it can reach the
        // dialog's fields, such as detailWheel and detailItems.
        dialog.mainWheel.setNowitemClickListener(new WheelChangeListener(dialog));
        dialog.detailWheel = new WheelView(context);
        dialog.detailWheel.setAdapter(new ArrayWheelAdapter(detailItems));
        wheels.addView(dialog.mainWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        wheels.addView(dialog.detailWheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        // The buttons row is added first, so it sits above the wheels.
        content.addView(buttons);
        content.addView(wheels);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return dialog;
    }

    public void setListener(DateListDialogListener listener) {
        this.choiceListener = listener;
    }

    /**
     * Works the same as setListener. Both overwrite the single choiceListener field, so the last
     * call wins.
     */
    public void setOnChoiceListener(DateListDialogListener listener) {
        setListener(listener);
    }

    public interface DateListDialogListener {
        void onChoose(String value, int index);
    }
}
