/*
 * Bag of public view references for a topic grid row, with header, body, footer and action layouts
 * and no logic of its own.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

class TopicGridHolder {
  public LinearLayout header;
  public LinearLayout body;
  public LinearLayout footer;

  public TextView text;
  public RelativeLayout imageContainer;
  public GridView gridImages;
  public TextView moreText;

  public LinearLayout actions;
}
