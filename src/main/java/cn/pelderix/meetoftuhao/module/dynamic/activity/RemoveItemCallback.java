/*
 * Negative-button callback of a ChoiceDialog2 that removes one upload state and redraws the list.
 */
package cn.pelderix.meetoftuhao.module.dynamic.activity;

import cn.pelderix.meetoftuhao.module.date.view.ChoiceDialog2;

/** 删除Item */
class RemoveItemCallback implements ChoiceDialog2.OnNegativeListener {
	final DynamicUploadStateActivity activity;
	final int position;

	RemoveItemCallback(DynamicUploadStateActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onNegative() {
		// The position is fixed when the callback is built, so it must still be a valid index into
		// states when this runs.
		activity.states.remove(position);
		activity.updateList();
	}
}
