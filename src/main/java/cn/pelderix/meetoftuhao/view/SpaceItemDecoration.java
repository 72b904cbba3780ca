/*
 * Converts a dp gap to pixels once, in the constructor. Every item after the first gets it as a
 * top offset in vertically scrolling lists, or as a left offset otherwise.
 */
package cn.pelderix.meetoftuhao.view;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Gap between the items of a RecyclerView, given in dp: every item but the first is moved away
 * from the one before it (to the right in a horizontal list, down in a vertical one).
 */
public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int space;

    public SpaceItemDecoration(int spaceDp, Context context) {
        // Rounds to the nearest pixel: 6 dp at density 2.625 is 15.75, plus 0.5 is 16.25, cast to
        // 16.
        this.space = (int) (spaceDp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Position 0 gets no offset, so the gap only appears between items, never before the
        // first.
        if (parent.getChildAdapterPosition(view) == 0) {
            return;
        }
        RecyclerView.LayoutManager manager = parent.getLayoutManager();
        // A missing layout manager, or one that can't scroll vertically, falls to the horizontal
        // case.
        if (manager != null && manager.canScrollVertically()) {
            outRect.top = space;
        } else {
            outRect.left = space;
        }
    }
}
