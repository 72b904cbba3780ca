/*
 * Inflates its layout in the constructor, so the four public views exist as soon as the dialog is
 * built.
 */
package cn.pelderix.meetoftuhao.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.chat.videochat.R;

/**
 * Dialog with a title, a text and two buttons; the caller fills the texts and sets the button
 * listeners through the public fields.
 */
public class PromptDialog extends Dialog {

	public TextView titleText;
	public TextView contentText;
	public Button confirmButton;
	public Button cancelButton;

	public PromptDialog(Context context, int theme) {
		// theme is the style resource handed to Dialog.
		super(context, theme);
		// The views are found right after setContentView, so callers can set texts and listeners
		// before show.
		setContentView(R.layout.yh_main_promptdialog);
		titleText = (TextView) findViewById(R.id.prompt_title);
		contentText = (TextView) findViewById(R.id.prompt_content);
		confirmButton = (Button) findViewById(R.id.prompt_confirm);
		cancelButton = (Button) findViewById(R.id.prompt_cancel);
	}
}
