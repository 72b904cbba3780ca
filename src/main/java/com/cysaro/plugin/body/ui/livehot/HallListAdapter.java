/*
 * Feeds a list view with rows that each show two anchors side by side, pairing items 2n and 2n+1
 * of its own list into row n. The constructor fixes a square cell size from the screen width.
 * getView inflates and sizes a row only when it gets no recycled view, and keeps the row's child
 * views in a ViewHolder tag. It then fills each cell with an avatar, a coloured status dot and
 * text. setItems replaces the list and asks the list view to redraw.
 */
package com.cysaro.plugin.body.ui.livehot;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cysaro.host.utils.common.DpSpPxSwitch;
import com.cysaro.host.utils.common.imageloader.ImageLoader;
import com.cysaro.plugin.R;
import com.facebook.drawee.view.SimpleDraweeView;

import java.util.ArrayList;

public class HallListAdapter extends BaseAdapter {
	private Context context = null;
	private ArrayList<HotAnchor> items = new ArrayList<HotAnchor>();
	/**
	 * Number of anchors per row; getCount and getView both divide or multiply row positions by it.
	 */
	private int columnCount = 2;
	/**
	 * Side length in pixels of each square cell, fixed once in the constructor from the screen
	 * width at that time.
	 */
	private int itemWidth = 0;
	private DisplayMetrics displayMetrics = null;
	/**
	 * Fallback image used whenever an anchor's chosen avatar URL is null or empty.
	 */
	private String placeholderUri = "res://cn.pelderix.meetoftuhao/" + R.drawable.default_head;
	
	public interface OnItemClickListener {
		void onItemClick(int position, HotAnchor anchor);
    }
	
	/**
	 * Package-visible so listener classes created with this adapter can reach it; stays null until
	 * setOnItemClickListener is called.
	 */
	OnItemClickListener itemClickListener = null;
	
	public void setOnItemClickListener(OnItemClickListener listener) {
            
		this.itemClickListener = listener;
    }
	
	/**
	 * @param context 上下文
	 */
	public HallListAdapter(Context context) {
		this.context = context;
		displayMetrics = context.getResources().getDisplayMetrics();
		// Screen width minus 30dp, split evenly between the columns; e.g. a 1080px-wide screen at
		// density 3 gives (1080 - 90) / 2 = 495px per cell.
		int width = (displayMetrics.widthPixels - DpSpPxSwitch.dp2px(context, 30)) / columnCount;
		itemWidth = width;
	}

	@Override
	public int getCount() {
		// Counts rows, not anchors: with two columns, adding 1 before dividing rounds up, so 5
		// anchors give 3 rows and 0 anchors give 0 rows.
		return (items.size() + 1) / columnCount;
	}

	@Override
	public Object getItem(int position) {
		// Takes an index into the anchor list, not a row position; getView passes columnCount *
		// position, and an index past the end throws IndexOutOfBoundsException.
		return this.items.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Cell sizes and margins are set only when a row is first inflated; recycled rows keep
		// them and reuse the views cached in their tag.
		if (convertView == null) {
			holder = new ViewHolder();

			convertView = LayoutInflater.from(context).inflate(R.layout.plugin_fgt_hall_item_layout, null);

			// One square itemWidth-by-itemWidth params object is given to both avatar images.
			RelativeLayout.LayoutParams imageParams = new RelativeLayout.LayoutParams(itemWidth, itemWidth);

			holder.leftLayout = (RelativeLayout) convertView.findViewById(R.id.hall_left_layout);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(itemWidth, itemWidth);
			layoutParams.leftMargin = DpSpPxSwitch.dp2px(context, 10);
			layoutParams.topMargin = DpSpPxSwitch.dp2px(context, 10);
			holder.leftLayout.setLayoutParams(layoutParams);
			holder.leftImage = (SimpleDraweeView) convertView.findViewById(R.id.hall_left_sdv);
			holder.leftImage.setLayoutParams(imageParams);
			holder.leftPoint = (ImageView) convertView.findViewById(R.id.hall_left_round_point);
			holder.leftState = (TextView) convertView.findViewById(R.id.hall_left_state_tv);
			holder.leftNickname = (TextView) convertView.findViewById(R.id.hall_left_nickname_tv);
			holder.leftSex = (ImageView) convertView.findViewById(R.id.hall_left_sex_iv);
			holder.leftAge = (TextView) convertView.findViewById(R.id.hall_left_age_tv);

			holder.rightLayout = (RelativeLayout) convertView.findViewById(R.id.hall_right_layout);
			LinearLayout.LayoutParams layoutParams2 = new LinearLayout.LayoutParams(itemWidth, itemWidth);
			layoutParams2.rightMargin = DpSpPxSwitch.dp2px(context, 10);
			layoutParams2.topMargin = DpSpPxSwitch.dp2px(context, 10);
			holder.rightLayout.setLayoutParams(layoutParams2);
			holder.rightImage = (SimpleDraweeView) convertView.findViewById(R.id.hall_right_sdv);
			holder.rightImage.setLayoutParams(imageParams);
			holder.rightPoint = (ImageView) convertView.findViewById(R.id.hall_right_round_point);
			holder.rightState = (TextView) convertView.findViewById(R.id.hall_right_state_tv);
			holder.rightNickname = (TextView) convertView.findViewById(R.id.hall_right_nickname_tv);
			holder.rightSex = (ImageView) convertView.findViewById(R.id.hall_right_sex_iv);
			holder.rightAge = (TextView) convertView.findViewById(R.id.hall_right_age_tv);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Index of this row's left anchor; row 2 shows anchors 4 and 5.
		int left = columnCount * position;
		HotAnchor anchor = (HotAnchor) getItem(left);
		
		holder.leftLayout.setOnClickListener(new ItemClickListener(this, position, anchor));
		
		// The mini avatar is chosen only when both screen sides are under 1080px; a 720x1280
		// screen fails the height test and loads the full avatar.
		String url = displayMetrics.widthPixels < 1080 && displayMetrics.heightPixels < 1080 ? anchor.getMiniAvatar() : anchor.getAvatar();


		if (TextUtils.isEmpty(url)) {
			url = placeholderUri;
		}

		ImageLoader.getInstance().displayImage(holder.leftImage, url);

		// A 6dp square with a 3dp corner radius, which draws as a circular dot.
		GradientDrawable drawable = new GradientDrawable();
		drawable.setSize(DpSpPxSwitch.dp2px(context, 6), DpSpPxSwitch.dp2px(context, 6));
		drawable.setCornerRadius(DpSpPxSwitch.dp2px(context, 3));
		int state = anchor.getLiveStatus();
		// Status 0, 1 and 2 map to offline white, busy yellow and online green; any other value
		// leaves the text from the row's previous binding and a dot with no colour set.
		switch (state) {
		case 0:
			holder.leftState.setText(context.getResources().getString(R.string.off_line));
			drawable.setColor(Color.parseColor("#ffffff"));
			break;
		case 1:
			holder.leftState.setText(context.getResources().getString(R.string.busy_line));
			drawable.setColor(Color.parseColor("#FFED06"));
			break;
		case 2:
			holder.leftState.setText(context.getResources().getString(R.string.on_line));
			drawable.setColor(Color.parseColor("#42F6A5"));
			break;
		default:
			break;
		}
		holder.leftPoint.setBackground(drawable);
		holder.leftNickname.setText(anchor.getNickname());
		holder.leftAge.setText(anchor.getAge() + "");

		// Moves to the right cell's anchor; with an odd count the last row has no right anchor and
		// that cell is made INVISIBLE, so it still takes up its space.
		left += 1;
		if(left >= items.size()){
			holder.rightLayout.setVisibility(View.INVISIBLE);
		} else {
			anchor = (HotAnchor) getItem(left);

			// An anchor with an empty id counts as a blank slot: its cell is hidden and made
			// unclickable.
			if (TextUtils.isEmpty(anchor.getId())) {
				holder.rightLayout.setVisibility(View.INVISIBLE);
				holder.rightLayout.setOnClickListener(null);
			} else {
				// Visibility must be reset here because a recycled row may have hidden this cell
				// for an earlier blank slot.
				holder.rightLayout.setVisibility(View.VISIBLE);
				holder.rightLayout.setOnClickListener(new ItemActionListener(this, position, anchor));
				
				url = displayMetrics.widthPixels < 1080 && displayMetrics.heightPixels < 1080 ? anchor.getMiniAvatar() : anchor.getAvatar();
				if (TextUtils.isEmpty(url)) {
					url = placeholderUri;
				}
				ImageLoader.getInstance().displayImage(holder.rightImage, url);

				drawable = new GradientDrawable();
				drawable.setSize(DpSpPxSwitch.dp2px(context, 6), DpSpPxSwitch.dp2px(context, 6));
				drawable.setCornerRadius(DpSpPxSwitch.dp2px(context, 3));

				state = anchor.getLiveStatus();
				// No default branch, so an unknown status keeps the previous text and leaves the
				// new dot uncoloured.
				switch (state) {
				case 0:
					holder.rightState.setText(context.getResources().getString(R.string.off_line));
					drawable.setColor(Color.parseColor("#ffffff"));
					break;
				case 1:
					holder.rightState.setText(context.getResources().getString(R.string.busy_line));
					drawable.setColor(Color.parseColor("#FFED06"));
					break;
				case 2:
					holder.rightState.setText(context.getResources().getString(R.string.on_line));
					drawable.setColor(Color.parseColor("#42F6A5"));
					break;
				}

				holder.rightPoint.setBackground(drawable);

				holder.rightNickname.setText(anchor.getNickname());
				holder.rightAge.setText(anchor.getAge() + "");
			}
		}

		return convertView;
	}

	/**
	 * Copies the given anchors into the adapter's own list, so later changes to the caller's list
	 * do not show until setItems is called again; a null argument throws from addAll.
	 */
	public void setItems(ArrayList<HotAnchor> items){
		this.items.clear();
		this.items.addAll(items);
		notifyDataSetChanged();
	}

	/**
	 * Views found once per inflated row and reused through the row's tag on every later bind.
	 */
	class ViewHolder {
		RelativeLayout leftLayout = null;
		SimpleDraweeView leftImage = null;
		ImageView leftPoint = null;
		TextView leftState = null;
		TextView leftNickname = null;
		ImageView leftSex = null;
		TextView leftAge = null;

		RelativeLayout rightLayout = null;
		SimpleDraweeView rightImage = null;
		ImageView rightPoint = null;
		TextView rightState = null;
		TextView rightNickname = null;
		ImageView rightSex = null;
		TextView rightAge = null;
	}
}
