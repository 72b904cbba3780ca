/*
 * Bag of public view references for one dynamic list row, with no logic of its own; whoever fills
 * the fields also reads them back.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class DynamicItemHolder {
  public RelativeLayout topLayout;
  public LinearLayout contentLayout;
  public SimpleDraweeView photo;
  public TextView titleView;
  public TextView timeView;
  public TextView contentView;
  public RelativeLayout bottomLayout;
}
