/*
 * Shows a message dialog whose whole container is the tap target: a tap calls the optional
 * listener's onConfirm and then dismisses. The static showing flag is set in show and cleared in
 * dismiss, and it is shared by all instances.
 */
package cn.pelderix.meetoftuhao.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chat.videochat.R;

public class MessageDialog extends Dialog implements View.OnClickListener {
	
	public static boolean showing;
	
	private MessageDialogListener listener;
	
	private ImageView iconView;
	private TextView messageView;
	private LinearLayout container;
	
	public MessageDialog(Context ctx) {
		super(ctx, R.style.dn);
		setContentView(R.layout.gu);
		
		this.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		
		bindViews();
	}
	
	private void bindViews() {
		this.iconView = (ImageView) this.findViewById(R.id.ayj);
		this.messageView = (TextView) this.findViewById(R.id.ayi);
		this.container = (LinearLayout) this.findViewById(R.id.ayh);
		
		this.container.setOnClickListener(this);
	}
	
	/**
	 * Dialog.cancel, which the back key uses, also ends in dismiss, so the flag is cleared on that
	 * path too.
	 */
	@Override
	public void dismiss() {
		showing = false;
		super.dismiss();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.ayh) {
			if (listener != null) {
				listener.onConfirm();
			}
			this.dismiss();
		}
	}
	
	@Override
	public void show() {
		showing = true;
		super.show();
	}
	
	/**
	 * Null or empty content hides the message view with GONE.
	 */
	public void setMessage(String content) {
		if (!TextUtils.isEmpty(content)) {
			this.messageView.setText(content);
			this.messageView.setVisibility(View.VISIBLE);
		} else {
			this.messageView.setVisibility(View.GONE);
		}
	}
	
	public void setListener(MessageDialogListener l) {
		this.listener = l;
	}
	
	public static interface MessageDialogListener {
		void onConfirm();
	}
}
