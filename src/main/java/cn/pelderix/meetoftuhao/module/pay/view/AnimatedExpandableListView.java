/*
 * Expandable list that animates groups opening and closing. The animated methods mark a group's
 * GroupState in the adapter as animating. While that flag is set, the adapter reports the already
 * visible children as zero-height rows followed by one AnimatedChildContainer, which measures and
 * draws the remaining real children while an ExpandCollapseAnimation changes its height. The
 * animation listeners then clear the flag and refresh the list, bringing back the real rows; a
 * collapse also closes the group only at that point. An AnimatedBaseAdapter must be set before
 * either animated call.
 */
package cn.pelderix.meetoftuhao.module.pay.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 可动画的ExpandableListView
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final String TAG = AnimatedBaseAdapter.class.getSimpleName();

    /**
     * The same adapter the superclass holds, kept with its animated type for group state access.
     */
    private AnimatedBaseAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs,
                                      int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returns expandGroup's result. The last group on API 14 or later uses the platform's animated
     * expand. Otherwise the adapter is set to animate from child 0, unless the group row already
     * reaches the list's bottom edge; then only the saved height is cleared and the expand is
     * plain.
     */
    @SuppressLint("NewApi")
    public boolean expandGroupWithAnimation(int groupPosition) {
        int groupFlatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition));

        boolean expand = false;
        final boolean lastGroupWithVisibleChildren = groupPosition == adapter.getGroupCount() - 1;
        if (lastGroupWithVisibleChildren && Build.VERSION.SDK_INT >= 14) {
            expand = expandGroup(groupPosition, true);
        } else {
            if (groupFlatPosition != -1) {
                int childIndex = groupFlatPosition - getFirstVisiblePosition();
                // A group row past the last laid-out child is animated without checking its view.
                if (childIndex < getChildCount()) {
                    final View lastChild = getChildAt(childIndex);
                    int parentHeight = this.getBottom();
                    if (lastChild.getBottom() >= parentHeight) { //组已在底部之外，不做动画
                        adapter.resetSavedHeight(groupPosition);
                    } else {
                        // topChild 0 puts every child inside the container, which grows from
                        // height 0.
                        adapter.startExpand(groupPosition, 0);
                    }
                } else {
                    adapter.startExpand(groupPosition, 0);
                }
            } else {
                adapter.startExpand(groupPosition, 0);
            }
            expand = expandGroup(groupPosition);
        }

        return expand;
    }

    /**
     * 折叠（带动画）
     */
    public boolean collapseGroupWithAnimation(int groupPosition) {
        // In the animated paths this returns whether the group is still expanded, since the real
        // collapse waits for the animation's end. The plain paths return collapseGroup's result.
        boolean collapsed = false;//是否折叠了
        int groupFlatPosition = getFlatListPosition(getPackedPositionForGroup(groupPosition));

        if (groupFlatPosition != -1) {//组在列表中
            int childIndex = groupFlatPosition - getFirstVisiblePosition();
            if (childIndex >= 0 && childIndex < getChildCount()) {//组是可见的
                final View lastChild = getChildAt(childIndex);
                int parentHeight = this.getBottom();
                // A group row at or below the bottom edge has nothing visible to shrink, so it
                // collapses at once.
                if (lastChild.getBottom() >= parentHeight) {
                    collapsed = collapseGroup(groupPosition);//不做动画
                } else {
                    // Finds the group and child at the top of the list. For example, if child 3 of
                    // this group is the first visible row, children 0–2 become zero-height rows
                    // and the container holds children 3 onward.
                    long packedPosition = getExpandableListPosition(getFirstVisiblePosition());
                    int topChild = getPackedPositionChild(packedPosition);
                    int topGroup = getPackedPositionGroup(packedPosition);
                    // A header row at the top, or a child of another group, puts the whole child
                    // list in the container.
                    if (topChild == -1 || topGroup != groupPosition) {
                        //头部可见的不是当前的Child
                        topChild = 0;
                    }
                    adapter.startCollapse(groupPosition, topChild);
                    // The refresh makes getChildrenCount and getChildView switch to the animating
                    // layout, which starts the animation.
                    adapter.notifyDataSetChanged();
                    collapsed = isGroupExpanded(groupPosition);
                }
            } else {
                collapsed = collapseGroup(groupPosition);
            }
        } else {
            // Same setup as the visible case, for a flat position of -1.
            long packedPosition = getExpandableListPosition(getFirstVisiblePosition());
            int topChild = getPackedPositionChild(packedPosition);
            int topGroup = getPackedPositionGroup(packedPosition);
            if (topChild == -1 || topGroup != groupPosition) {
                topChild = 0;
            }
            adapter.startCollapse(groupPosition, topChild);
            adapter.notifyDataSetChanged();
            collapsed = isGroupExpanded(groupPosition);
        }

        return collapsed;
    }

    /**
     * Rejects any adapter that is not an AnimatedBaseAdapter, then links the adapter back to this
     * view so it can read the animation duration.
     */
    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);

        if ((adapter instanceof AnimatedBaseAdapter) == false) {
            throw new ClassCastException(adapter.toString() + " must implement AnimatedExpandableListAdapter");
        }
        this.adapter = (AnimatedBaseAdapter) adapter;
        this.adapter.attachListView(this);
    }

    /**
     * 动画时长（毫秒）
     */
    private int getAnimationDuration() {
        return 300;
    }

    /**
     * Base for adapters of this list: subclasses supply real children through the getReal methods,
     * and the final overrides insert the animation rows. View type 0 is kept for those rows, so
     * real types are shifted up by one.
     */
    public static abstract class AnimatedBaseAdapter extends BaseExpandableListAdapter {

        /**
         * Per-group state keyed by group position, created on first access and never removed.
         */
        private SparseArray<GroupState> groupStates = new SparseArray<>();
        private AnimatedExpandableListView listView;

        private GroupState getGroupState(int groupPosition) {
            GroupState groupState = groupStates.get(groupPosition);
            if (groupState == null) {
                groupState = new GroupState();
                groupStates.put(groupPosition, groupState);
            }
            return groupState;
        }

        /**
         * 调用该方法则结束组的动画状态，即恢复默认子项
         */
        final void endGroupAnimation(int groupPosition) {
            // Only animating is cleared; visibleChildCount, expanding and savedHeight keep their
            // values.
            GroupState groupState = getGroupState(groupPosition);
            groupState.animating = false;
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            GroupState groupState = getGroupState(groupPosition);
            if (groupState.animating) {
                // Type 0 keeps animation rows in their own recycling pool; for example, a real
                // type 0 is reported as 1.
                return 0;
            }

            return getRealChildType(groupPosition, childPosition) + 1;
        }

        @Override
        public final int getChildTypeCount() {
            return getRealChildTypeCount() + 1;
        }

        @Override
        public final View getChildView(final int groupPosition, final int childPosition, final boolean isLastChild,
                                       View convertView, final ViewGroup parent) {
            GroupState groupState = getGroupState(groupPosition);
            if (groupState.animating) {
                // A recycled real child cannot be reused here, so a zero-height container is
                // created.
                if (convertView instanceof AnimatedChildContainer == false) {
                    convertView = new AnimatedChildContainer(parent.getContext());
                    convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, 0));
                }

                // Children before visibleChildCount are zero-height rows; only the row at that
                // index carries content.
                if (childPosition < groupState.visibleChildCount) {
                    convertView.getLayoutParams().height = 0;
                    return convertView;
                }

                //开始动画
                final ExpandableListView expandableListView = (ExpandableListView) parent;
                final AnimatedChildContainer animatedChildContainer = (AnimatedChildContainer) convertView;
                // The container is refilled on each call, since real child views are inflated
                // fresh for it.
                animatedChildContainer.clearChildViews();
                int totalChildHeight = 0;

                animatedChildContainer.setDivider(expandableListView.getDivider(), parent.getMeasuredWidth(), expandableListView.getDividerHeight());
                int widthMeasureSpec = MeasureSpec.makeMeasureSpec(parent.getWidth(), MeasureSpec.EXACTLY);
                int heightMeasureSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
                int displayHeight = parent.getHeight();
                final int realChildrenCount = getRealChildrenCount(groupPosition);

                //Measure All Child
                for (int cpos = groupState.visibleChildCount; cpos < realChildrenCount; cpos++) {
                    boolean isLastChild1 = cpos == realChildrenCount - 1;
                    View child = getRealChildView(groupPosition, cpos, isLastChild1, null, parent);
                    AbsListView.LayoutParams lp = (LayoutParams) child.getLayoutParams();
                    if (lp == null) {
                        lp = (LayoutParams) createChildLayoutParams();
                        child.setLayoutParams(lp);
                    }
                    final int childHeight = lp.height;
                    child.measure(widthMeasureSpec, childHeight > 0
                            ? MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY) : heightMeasureSpec);
                    totalChildHeight += child.getMeasuredHeight();

                    //close it if the view is already full the screen
                    if(totalChildHeight >= displayHeight){
                        animatedChildContainer.addChildView(child);
                        //计算近似高度
                        int avg = totalChildHeight / (cpos + 1);
                        totalChildHeight += (realChildrenCount - cpos - 1)* avg;
                        break;
                    }


                    animatedChildContainer.addChildView(child);
                }

                // The tag marks the animation already running on the container (1 for expand, 2
                // for collapse), so repeated layout calls don't restart it.
                Object tag = animatedChildContainer.getTag();
                int state = tag == null ? 0 : (Integer) tag;

                if (groupState.expanding && state != 1) {
                    Animation expandAnimation = new ExpandCollapseAnimation(animatedChildContainer, 0, totalChildHeight, groupState);
                    expandAnimation.setDuration(listView.getAnimationDuration());
                    expandAnimation.setAnimationListener(new ExpandAnimationListener(this, groupPosition, animatedChildContainer));
                    animatedChildContainer.startAnimation(expandAnimation);
                    animatedChildContainer.setTag(Integer.valueOf(1));
                    //leave the height 0 for animation
                } else if (!groupState.expanding && state != 2) {
                    // savedHeight holds the last height an animation reached, so a collapse right
                    // after an expand starts from there rather than from the measured height.
                    if (groupState.savedHeight == -1) {
                        groupState.savedHeight = totalChildHeight;
                    }
                    Animation collapseAnimation = new ExpandCollapseAnimation(animatedChildContainer, groupState.savedHeight, 0, groupState);
                    collapseAnimation.setDuration(listView.getAnimationDuration());
                    collapseAnimation.setAnimationListener(new CollapseAnimationListener(this, groupPosition, expandableListView, groupState, animatedChildContainer));
                    animatedChildContainer.startAnimation(collapseAnimation);
                    animatedChildContainer.setTag(Integer.valueOf(2));
                }

                return convertView;
            }

            // Not animating: the real view and type are returned, so normal recycling applies.
            return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            GroupState groupState = getGroupState(groupPosition);
            if (groupState.animating) {
                // For example, visibleChildCount 3 gives 4 rows: three zero-height rows and the
                // container.
                return groupState.visibleChildCount + 1;//1表示动画容器
            }
            return getRealChildrenCount(groupPosition);


        }

        /**
         * Clears the recorded height so the next collapse starts from the freshly measured total.
         */
        public void resetSavedHeight(int groupPosition) {
            GroupState groupState = getGroupState(groupPosition);
            groupState.savedHeight = -1;
        }

        private void attachListView(AnimatedExpandableListView listView) {
            this.listView = listView;
        }

        /**
         * Takes effect at the caller's notifyDataSetChanged.
         */
        private void startCollapse(int groupPosition, int topChild) {
            GroupState state = getGroupState(groupPosition);
            state.animating = true;
            state.visibleChildCount = topChild;
            state.expanding = false;
        }

        private void startExpand(int groupPosition, int topChild) {
            GroupState state = getGroupState(groupPosition);
            state.animating = true;
            state.visibleChildCount = topChild;
            state.expanding = true;
        }

        public abstract int getRealChildrenCount(int groupPosition);

        /**
         * Must lie in 0 to getRealChildTypeCount() - 1; the adapter adds one when reporting it.
         */
        public int getRealChildType(int groupPosition, int childPosition) {
            return 0;
        }

        public int getRealChildTypeCount() {
            return 1;
        }

        /**
         * 获取子项
         */
        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        /**
         * Given to real children without layout params before they are measured for the container.
         */
        protected ViewGroup.LayoutParams createChildLayoutParams() {
            return new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT, 0);
        }

    }

    /**
     * Changes a view's layout height between two values and copies each step into savedHeight. The
     * constructor already sets the start height, so the view has it before the first frame.
     */
    private static class ExpandCollapseAnimation extends Animation {

        private View view;
        private int startHeight;
        private int heightDelta;
        private GroupState groupState;

        private ExpandCollapseAnimation(View view, int startHeight, int endHeight, GroupState groupState) {
            this.startHeight = startHeight;
            this.heightDelta = endHeight - startHeight;
            this.view = view;
            this.groupState = groupState;
            this.view.getLayoutParams().height = startHeight;
            view.requestLayout();
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Before the end the height is interpolated; for example, 0 to 600 at time 0.25 gives
            // 150. At the end the exact final height is set, so rounding cannot leave it short.
            if (interpolatedTime < 1.0f) {
                int newHeight = startHeight + (int) (heightDelta * interpolatedTime);
                view.getLayoutParams().height = newHeight;
                groupState.savedHeight = newHeight;
                view.requestLayout();
            } else {
                int newHeight = startHeight + heightDelta;
                view.getLayoutParams().height = newHeight;
                groupState.savedHeight = newHeight;
                view.requestLayout();
            }
        }
    }

    /**
     * Single view standing in for a group's children while animating. It draws the measured child
     * views stacked top to bottom, each clipped to its own height, with the list's divider drawn
     * as it goes.
     */
    static class AnimatedChildContainer extends View {

        private int dividerHeight;
        private int dividerWidth;
        private Drawable divider;
        private List<View> childViews = new ArrayList<>();

        public AnimatedChildContainer(Context context) {
            super(context);
        }

        public void setDivider(Drawable divider, int width, int height) {
            if(divider != null){
                this.divider = divider;
                this.dividerWidth = width;
                this.dividerHeight = height;
                divider.setBounds(0, 0, width, height);
            }
        }

        @Override
        public void dispatchDraw(Canvas canvas) {
            canvas.save();
            if(divider != null){
                divider.setBounds(0, 0, dividerWidth, dividerHeight);
            }
            final int childCount = childViews.size();
            for (int i = 0; i < childCount; i++) {
                View childView = childViews.get(i);
                canvas.save();
                // Clipping keeps each child inside its own slot.
                canvas.clipRect(0, 0, getWidth(), childView.getMeasuredHeight());
                childView.draw(canvas);
                canvas.restore();

                if(divider != null){
                    divider.draw(canvas);
                    canvas.translate(0, dividerHeight);
                }
                canvas.translate(0, childView.getMeasuredHeight());
            }
            canvas.restore();
        }

        public void addChildView(View child) {
            child.layout(0, 0, this.getWidth(), child.getMeasuredHeight());
            childViews.add(child);
        }

        public void clearChildViews() {
            childViews.clear();
        }

        @Override
        protected void onLayout(boolean changed, int l, int t, int r, int b) {
            super.onLayout(changed, l, t, r, b);
            final int childCount = childViews.size();
            for (int i = 0; i < childCount; i++) {
                View child = childViews.get(i);
                child.layout(l, t, l + child.getMeasuredWidth(), t + child.getMeasuredHeight());
            }
        }
    }

    /**
     * State of one group, shared by the adapter, the animation and the collapse listener.
     */
    static class GroupState {
        /**
         * Index of the first child drawn in the container; earlier ones become zero-height rows.
         */
        int visibleChildCount;
        boolean animating = false;
        boolean expanding = false;
        /**
         * -1 means no height recorded yet.
         */
        int savedHeight = -1;

        private GroupState() {}
    }

}
