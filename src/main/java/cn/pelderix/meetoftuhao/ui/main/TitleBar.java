package cn.pelderix.meetoftuhao.ui.main;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import frame.base.ContextNavigator;

import com.chat.videochat.R;

/**
 * Holds the title bar's views; the constructor makes root visible, and onClick does nothing.
 */
public class TitleBar extends ContextNavigator {
	public View root;
	public TextView subtitleText;
	public TextView titleText;
	public ImageView iconView;
	public Button primaryButton;
	public Button secondaryButton;
	
	public TitleBar(Context context, View root) {
		super(context);
		this.root = root;
		primaryButton = (Button) root.findViewById(R.id.afr);
		secondaryButton = (Button) root.findViewById(R.id.aft);
		iconView = (ImageView) root.findViewById(R.id.afu);
		titleText = (TextView) root.findViewById(R.id.afq);
		subtitleText = (TextView) root.findViewById(R.id.afs);
		this.root.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Hides both views first, then shows each only for a non-null argument; both null leaves both
	 * hidden. icon is used as a background resource id.
	 */
	public void showIconAndText(Integer icon, String text) {
		primaryButton.setVisibility(View.GONE);
		titleText.setVisibility(View.GONE);
		if(icon != null) {
			primaryButton.setVisibility(View.VISIBLE);
			primaryButton.setBackgroundResource(icon);
		}
		if(text != null) {
			titleText.setVisibility(View.VISIBLE);
			titleText.setText(text);
		}
	}

	@Override
	public void onClick(View v) {

	}
}
