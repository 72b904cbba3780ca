/*
 * Toggles a reply's text between expanded and collapsed states. The toggle button's current label
 * serves as the state: the vz label means collapsed. The line count and views come from the
 * LineCountChecker that installs this listener.
 */
package cn.pelderix.meetoftuhao.module.date.adapter;

import android.view.View;

import com.chat.videochat.R;

class ExpandToggleListener
	implements android.view.View.OnClickListener
{

	final LineCountChecker holder;

	ExpandToggleListener(LineCountChecker holder)
	{
		this.holder = holder;
	}

	@Override
	public void onClick(View view)
	{
		// The label is compared with the vz resource string, so the label must exactly match that
		// string for the expand path to run.
		if (holder.toggleButton.getText().equals(holder.owner.context.getString(R.string.vz)))
		{
			// Expanding restores the full line count that LineCountChecker measured, shows the
			// full text and hides the collapsed view.
			holder.content.setLines(holder.lines);
			holder.content.setVisibility(View.VISIBLE);
			holder.collapseView.setVisibility(View.GONE);
			holder.toggleButton.setText(R.string.w1);
			return;
		} else
		{
			// Collapsing limits the text to two lines, brings back the collapsed view and resets
			// the label to vz. notifyDataSetChanged then makes the list redraw its rows.
			holder.content.setLines(2);
			holder.collapseView.setVisibility(View.VISIBLE);
			holder.content.setVisibility(View.GONE);
			holder.toggleButton.setText(R.string.vz);
			holder.owner.notifyDataSetChanged();
			return;
		}
	}
}
