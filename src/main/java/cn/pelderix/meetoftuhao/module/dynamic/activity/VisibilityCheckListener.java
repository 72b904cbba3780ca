/*
 * Sets PublishDynamicActivity's mode and tip text from the visibility switch. Checked gives mode 0
 * with string tc; unchecked gives mode 1 with string tj.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import android.widget.CompoundButton;

import com.chat.videochat.R;

/** Visibility按钮监听类 */
class VisibilityCheckListener implements CompoundButton.OnCheckedChangeListener {
	final PublishDynamicActivity activity;

	VisibilityCheckListener(PublishDynamicActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		if (isChecked) {
			activity.mode = 0;
			activity.tipText.setText(R.string.tc);
		} else {
			activity.mode = 1;
			activity.tipText.setText(R.string.tj);
		}
	}
}
