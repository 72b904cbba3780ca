/*
 * Keeps ChoiceDialog's detail wheel in step with the value chosen on the main wheel. It records
 * the choice and empties or refills the detail wheel to match.
 */
package cn.pelderix.meetoftuhao.module.date.view;

import cn.pelderix.meetoftuhao.view.wheel.ArrayWheelAdapter;
import cn.pelderix.meetoftuhao.view.wheel.WheelView;

import com.chat.videochat.R;

class WheelChangeListener implements WheelView.OnValueChangeListener {
    final ChoiceDialog dialog;

    WheelChangeListener(ChoiceDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onValueChanged(String value) {
        this.dialog.selectedValue = value;
        // When the chosen text contains the string resource g8, the detail wheel gets an empty
        // adapter and the emptied state is recorded.
        if(this.dialog.selectedValue.contains(this.dialog.context.getString(R.string.g8))) {
            this.dialog.detailWheel.setAdapter(new ArrayWheelAdapter(new String[0]));
            this.dialog.detailEmptied = true;
        } else {
            // detailItems is put back only when the wheel was emptied before. That way the adapter
            // is rebuilt once, when the selection leaves the g8 case, and not on every value
            // change.
            if(this.dialog.detailEmptied) {
                this.dialog.detailWheel.setAdapter(new ArrayWheelAdapter(this.dialog.detailItems));
            }

            this.dialog.detailEmptied = false;
        }

    }
}
