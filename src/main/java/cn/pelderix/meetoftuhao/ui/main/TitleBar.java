/*
 * Wraps a title bar view. The constructor looks up its buttons, icon and texts from root and makes
 * root visible. setup shows the back button with a background resource and the title with text,
 * each only when its argument is non-null. The secondary button, icon and subtitle are left as the
 * layout defines them.
 */
package cn.pelderix.meetoftuhao.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import frame.base.ContextNavigator;

import com.chat.videochat.R;

public class TitleBar extends ContextNavigator {
	public View root;
	public TextView subtitleText;
	public TextView titleText;
	public ImageView iconView;
	public Button backButton;
	public Button secondaryButton;
	
	public TitleBar(Context context, View root) {
		super(context);
		this.root = root;
		backButton = (Button) root.findViewById(R.id.afr);
		secondaryButton = (Button) root.findViewById(R.id.aft);
		iconView = (ImageView) root.findViewById(R.id.afu);
		titleText = (TextView) root.findViewById(R.id.afq);
		subtitleText = (TextView) root.findViewById(R.id.afs);
		this.root.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Both views are hidden first, so a null argument hides its view. For example, setup(null,
	 * "Chat") leaves only the title visible.
	 */
	public void setup(Integer icon, String text) {
		backButton.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		if(icon != null) {
			backButton.setVisibility(View.VISIBLE);
			backButton.setBackgroundResource(icon);
		}
		if(text != null) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(text);
		}
	}

	/**
	 * Does nothing; this class registers no listeners itself.
	 */
	@Override
	public void onClick(View v) {

	}
}
