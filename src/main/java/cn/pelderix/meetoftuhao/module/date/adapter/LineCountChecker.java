/*
 * Runnable that measures a reply's text after layout and decides whether an expand/collapse toggle
 * is needed. It records the line count for ExpandToggleListener, which uses it to restore full
 * height.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;
import android.widget.TextView;

import com.chat.videochat.R;

class LineCountChecker
	implements Runnable
{

	final ReplyMessageAdapter owner;
	final TextView content;
	final TextView toggleButton;
	final TextView collapseView;
	int lines;

	LineCountChecker(ReplyMessageAdapter owner, TextView content, TextView toggleButton, TextView collapseView)
	{
		this.owner = owner;
		this.content = content;
		this.toggleButton = toggleButton;
		this.collapseView = collapseView;
		lines = 0;
	}

	// Text with three or more lines gets the expand/collapse toggle
	@Override
	public void run()
	{
		// TextView.getLineCount returns 0 before the view has been laid out, so this must run
		// after layout or the toggle never appears.
		lines = content.getLineCount();
		if (lines >= 3)
		{
			// Long text starts collapsed with the vz label, which ExpandToggleListener treats as
			// the collapsed state.
			content.setLines(2);
			content.setVisibility(View.GONE);
			toggleButton.setVisibility(View.VISIBLE);
			toggleButton.setText(R.string.vz);
			toggleButton.setOnClickListener(new ExpandToggleListener(this));
		} else
		{
			// Short text hides both the content view and the toggle.
			content.setVisibility(View.GONE);
			toggleButton.setVisibility(View.GONE);
		}
	}
}
