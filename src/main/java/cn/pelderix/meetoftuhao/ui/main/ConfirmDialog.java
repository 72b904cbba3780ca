/*
 * Shows a two-button confirmation dialog. The constructor applies the style and layout, widens the
 * window to full width, turns off cancel-on-outside-touch and binds the views. setContent and
 * setButtonTexts fill the dialog before it is shown, and setListener receives the choice. Either
 * button notifies the listener first and then dismisses.
 */
package cn.pelderix.meetoftuhao.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.chat.videochat.R;

public class ConfirmDialog extends Dialog implements android.view.View.OnClickListener {

	// views
	private ImageView iconView;
	private TextView titleView;
	private TextView messageView;
	
	private Button cancelButton;
	private Button confirmButton;
	
	/**
	 * May stay null; onClick checks for null before each callback, so the buttons then only
	 * dismiss.
	 */
	private ConfirmDialogListener listener;
	
	public ConfirmDialog(Context ctx) {
		super(ctx, R.style.dn);
		setContentView(R.layout.ge);
		
		// Called after setContentView so the window spans the screen width while its height
		// follows the content.
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		// Only outside touches are disabled; the back key still cancels through Dialog's default
		// handling, which calls neither listener method.
		setCanceledOnTouchOutside(false);
		
		bindViews();
	}
	
	private void bindViews() {
		this.iconView = (ImageView) this.findViewById(R.id.axd);
		this.titleView = (TextView) this.findViewById(R.id.axc);
		this.messageView = (TextView) this.findViewById(R.id.axb);
		
		this.cancelButton = (Button) this.findViewById(R.id.ax_);
		this.confirmButton = (Button) this.findViewById(R.id.axa);
		
		this.cancelButton.setOnClickListener(this);
		this.confirmButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ax_:
			if (listener != null) {
				listener.onCancel();
			}
			this.dismiss();
			break;
		case R.id.axa:
			if (listener != null) {
				listener.onConfirm();
			}
			this.dismiss();
			break;
		}
	}
	
	/**
	 * A null or empty title or content hides its view with GONE, so no blank row takes space. The
	 * tag is stored on the confirm button, where getTag returns it.
	 */
	public void setContent(Spanned title, String content, Object tag) {
		if (!TextUtils.isEmpty(title)) {
			this.titleView.setText(title);
			this.titleView.setVisibility(View.VISIBLE);
		} else {
			this.titleView.setVisibility(View.GONE);
		}
		
		if (!TextUtils.isEmpty(content)) {
			this.messageView.setText(content);
			this.messageView.setVisibility(View.VISIBLE);
		} else {
			this.messageView.setVisibility(View.GONE);
		}
		
		this.confirmButton.setTag(tag);
	}
	
	/**
	 * A null or empty argument leaves that button's current text in place.
	 */
	public void setButtonTexts(String c, String ok) {
		if (!TextUtils.isEmpty(c)) {
			this.cancelButton.setText(c);
		}
		
		if (!TextUtils.isEmpty(ok)) {
			this.confirmButton.setText(ok);
			// Longer confirm labels get smaller text: "OK" (2 chars) uses 16sp, while "Continue"
			// (8 chars) uses 14sp. Five characters is the first length that drops to 14sp.
			this.confirmButton.setTextSize(TypedValue.COMPLEX_UNIT_SP, ok.length() > 4 ? 14 : 16);
		}
	}
	
	public void setListener(ConfirmDialogListener l) {
		this.listener = l;
	}
	
	public static interface ConfirmDialogListener {
		void onConfirm();
		void onCancel();
	}
}
