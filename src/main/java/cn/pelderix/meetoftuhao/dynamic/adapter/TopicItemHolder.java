/*
 * Holds an image view and a label for one topic cell.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

class TopicItemHolder {
  public SimpleDraweeView image;
  public TextView label;
}
