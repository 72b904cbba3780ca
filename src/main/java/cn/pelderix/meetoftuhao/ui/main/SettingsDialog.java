/*
 * Shows a single-action dialog in which the container view is the only click target. A tap calls
 * the optional listener's onAction and then dismisses. The window spans the screen width, and
 * outside touches do not cancel it.
 */
package cn.pelderix.meetoftuhao.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.LinearLayout;

import com.chat.videochat.R;

public class SettingsDialog extends Dialog implements View.OnClickListener {

	// views
	private LinearLayout container;
	
	// callback
	private SettingsDialogListener listener;
	
	public SettingsDialog(Context ctx) {
		super(ctx, R.style.dn);
		setContentView(R.layout.gd);
		
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
		
		bindViews();
	}
	
	private void bindViews() {
		this.container = (LinearLayout) this.findViewById(R.id.ax9);
		this.container.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ax9) {
			if (listener != null) {
				listener.onAction();
			}
			this.dismiss();
		}
	}
	
	/**
	 * Null is allowed; a tap then only dismisses.
	 */
	public void setListener(SettingsDialogListener l) {
		this.listener = l;
	}
	
	public static interface SettingsDialogListener {
		void onAction();
	}
	
}
