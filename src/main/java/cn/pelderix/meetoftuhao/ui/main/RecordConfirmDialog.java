/*
 * Shows a full-screen two-button confirmation. The constructor inflates the layout into
 * contentView, sets it as the content, requests fullscreen and a match-parent window, then binds
 * both buttons to one inner ButtonClickListener. Cancel only dismisses; confirm dismisses and then
 * calls the ConfirmListener.
 */
package cn.pelderix.meetoftuhao.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.chat.videochat.R;

public class RecordConfirmDialog extends Dialog {

	private View contentView;
	private Window window = null;

	private ButtonClickListener clickListener;
	
	// contents
	private TextView messageView;

	// buttons
	private Button cancelButton;
	private Button confirmButton;
	
	/**
	 * Must be set with setCallback before confirm is tapped, because onClick calls it without a
	 * null check.
	 */
	private ConfirmListener callback;

	public RecordConfirmDialog(Context context, int theme) {
		super(context, theme);

		this.setCanceledOnTouchOutside(false);

		final LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// Inflated with a null parent, so the root's layout params are not applied; the setLayout
		// call below decides the window size.
		this.contentView = inflater.inflate(R.layout.dd, null);

		this.setContentView(contentView);

		// Hides the status bar while this dialog is shown.
		this.getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		this.window = this.getWindow();
		this.window
				.setLayout(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		this.clickListener = new ButtonClickListener();
		this.bindViews();
		
	}

	void bindViews() {
		this.messageView = (TextView) contentView.findViewById(R.id.i0);
		
		this.cancelButton = (Button) contentView.findViewById(R.id.hw);
		this.cancelButton.setOnClickListener(clickListener);

		this.confirmButton = (Button) contentView.findViewById(R.id.hz);
		this.confirmButton.setOnClickListener(clickListener);
	}
	
	public void setCallback(ConfirmListener l) {
		this.callback = l;
	}

	public class ButtonClickListener implements android.view.View.OnClickListener {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.hw:
				RecordConfirmDialog.this.dismiss();
				break;
			case R.id.hz:
				// The dialog is dismissed before the callback runs, so the callback may open
				// another dialog without this one staying on top.
				RecordConfirmDialog.this.dismiss();
				callback.onConfirm();
				break;
			}
		}

	}
	
	public static interface ConfirmListener {
		void onConfirm();
	}
}
