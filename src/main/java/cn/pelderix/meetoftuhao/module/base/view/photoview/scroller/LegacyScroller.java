/*
 * Adapts the platform Scroller to the BaseScroller interface for fling animation, passing each
 * call straight through. Overscroll distances are dropped.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview.scroller;

import android.content.Context;
import android.widget.Scroller;

public class LegacyScroller extends BaseScroller {

  private final Scroller scroller;

  public LegacyScroller(Context context) {
    scroller = new Scroller(context);
  }

  @Override
  public boolean computeScroll() {
    // True while the animation is still running; each call also advances the position that
    // getCurrentX and getCurrentY read.
    return scroller.computeScrollOffset();
  }

  @Override
  public int getCurrentX() {
    return scroller.getCurrX();
  }

  @Override
  public int getCurrentY() {
    return scroller.getCurrY();
  }

  @Override
  public boolean isFinished() {
    return scroller.isFinished();
  }

  // Scroller has no overscroll, so overX and overY are ignored
  @Override
  public void fling(int startX, int startY, int velocityX, int velocityY, int minX, int maxX,
      int minY, int maxY, int overX, int overY) {
    scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
  }

  @Override
  public void forceFinished(boolean finished) {
    scroller.forceFinished(finished);
  }
}
