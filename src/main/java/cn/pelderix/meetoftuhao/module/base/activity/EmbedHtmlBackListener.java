/*
 * Click listener that finishes the owning EmbedHtmlActivity whenever its view is clicked.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.view.View;

class EmbedHtmlBackListener implements View.OnClickListener {
	final EmbedHtmlActivity activity;

	EmbedHtmlBackListener(EmbedHtmlActivity act) {
		activity = act;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
