/*
 * Shows one formatted message with a button that only dismisses, and outside touches do not close
 * it. showCounts formats a string resource with tryoutCount, discussionCount and tryoutCount
 * again, in that order, and parses the result as HTML.
 */
package cn.pelderix.meetoftuhao.ui.main;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.TextView;

import com.chat.videochat.R;

public class HtmlTipDialog extends Dialog implements android.view.View.OnClickListener {
	
	// views
	private TextView messageView;
	private Button okButton;
	

	public HtmlTipDialog(Context ctx) {
		super(ctx, R.style.dn);
		setContentView(R.layout.fs);
		
		getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(false);
		
		bindViews();
	}

	private void bindViews() {
		this.messageView = (TextView) this.findViewById(R.id.a9c);
		
		this.okButton = (Button) this.findViewById(R.id.a9b);
		this.okButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.a9b) {
			this.dismiss();
		}
	}
	
	public void showCounts(int tryoutCount, int discussionCount) {
		// The fromHtml overload with a flags argument exists from API 24 on. COMPACT mode
		// separates block elements with single line breaks, while older devices use the
		// one-argument form.
		if (Build.VERSION.SDK_INT >= 24) {
			this.messageView.setText(Html.fromHtml(String.format(getContext().getString(R.string.cn), tryoutCount, discussionCount, tryoutCount), Html.FROM_HTML_MODE_COMPACT));
		} else {
			this.messageView.setText(Html.fromHtml(String.format(getContext().getString(R.string.cn), tryoutCount, discussionCount, tryoutCount)));
		}
	}
}
