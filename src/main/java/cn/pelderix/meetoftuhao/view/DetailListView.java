/*
 * A ListView with a pull-to-refresh header and a load-more footer, each driven by an integer
 * state. onScroll records where the list is. onScrollStateChanged starts a load when the list
 * comes to rest with its last row visible. onTouchEvent moves the header state as the user drags
 * down from the top and calls the refresh listener when the drag is released past the threshold.
 * Header states: 0 release to refresh, 1 pulling, 2 refreshing, 3 collapsed; 4 is treated like 2.
 * Footer states: 1 loading, 2 tap to load, 3 waiting for auto-load. Callers end a load with
 * finishLoading.
 */
package cn.pelderix.meetoftuhao.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.videochat.R;

public class DetailListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnRefreshListener {
        public void onRefresh();
    }

    public interface OnLoadListener {
        public void onLoad();
    }

    /**
     * 滑动的监听器
     */
    public OnScrollListener userScrollListener;
    /**
     * 刷新时滑动到第一个item
     */
    private boolean moveToFirstItemAfterRefresh = false;
    /**
     * 刷新回调监听器
     */
    private OnRefreshListener refreshListener;
    /**
     * 读取更多回调监听器
     */
    private OnLoadListener loadListener;

    /**
     * 有数据时点击加载更多,无数据时点击重新加载提示文字
     */
    private boolean hasData = false;

    /**
     * Gates all footer behaviour; it is turned on by setCanLoadMore or by setting a load listener.
     */
    boolean canLoadMore = false;

    boolean canRefresh = false;

    /**
     * When true, reaching the end starts a load by itself; when false, the footer only shows the
     * tap prompt (state 2).
     */
    private boolean autoLoadMore = true;

    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;
    /**
     * 1 loading, 2 tap to load, 3 idle with auto-load.
     */
    int footerState;

    /**
     * 0 release to refresh, 1 pulling, 2 refreshing, 3 collapsed; 4 blocks drags like 2.
     */
    int refreshState;
    private LinearLayout headerLayout;
    private TextView headerText;
    private ImageView arrowView;
    private ProgressBar headerProgress;
    private RotateAnimation rotateUp;
    private RotateAnimation rotateDown;
    private LayoutInflater inflater;
    /**
     * Set when a pull crosses the threshold, so that going back to state 1 plays the arrow's
     * reverse rotation exactly once.
     */
    private boolean needArrowReset;
    private boolean pullStarted;
    /**
     * Pull threshold: the finger travel divided by 3 must reach this, so a 150 px header needs a
     * 450 px drag.
     */
    private int headerHeight;
    private int startY;
    private int firstVisibleItem;
    private int lastItemIndex;
    private int totalItems;

    private boolean isScrollingDown;

    public DetailListView(Context context) {
        super(context);
        initView(context);
    }

    public DetailListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public DetailListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    @Override
    public void onScroll(AbsListView list, int first, int visible, int total) {
        if (userScrollListener != null) {
            userScrollListener.onScroll(list, first, visible, total);
        }
        firstVisibleItem = first;
        // Both values are offset by 2, so they are equal when first + visible == total, meaning
        // the last row is on screen. For example, first 10, visible 5 and total 15 give 13 and 13.
        lastItemIndex = first + visible - 2;
        totalItems = total - 2;
        // True when the adapter has more rows than fit on screen.
        if (total > visible) {
            isScrollingDown = true;
        } else {
            isScrollingDown = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        if(canLoadMore) {
            // Fires only once scrolling has stopped with the last row visible, not on every frame
            // of a fling.
            if (lastItemIndex == totalItems && scrollState == OnScrollListener.SCROLL_STATE_IDLE){
                // State 1 means a load is already running, so later idle events do not start a
                // second one.
                if(footerState != 1) {
                    if(autoLoadMore) {
                        // With refresh enabled, no load starts while a refresh (state 2) is in
                        // progress.
                        if(canRefresh ) {
                            if(refreshState != 2) {
                                footerState = 1;
                                startLoading();
                                updateFooterState();
                            }
                        }else {
                            footerState = 1;
                            startLoading();
                            updateFooterState();
                        }
                    }else {
                        footerState = 2;
                        updateFooterState();
                    }
                }

            }
        }else {
            // With load-more off, a visible footer is removed. setCanLoadMore(true) adds a new one
            // only when no footer views remain.
            if(footerView != null && footerView.getVisibility() == View.VISIBLE) {
                footerView.setVisibility(View.GONE);
                removeFooterView(footerView);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(canRefresh) {
            if(canLoadMore) {
                // While a load is running, pull gestures are ignored and the list scrolls
                // normally.
                if (footerState == 1) {
                    return super.onTouchEvent(event);
                }
            }
            int i;

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can only begin while row 0 is the first visible item; startY anchors
                    // the distance.
                    if (firstVisibleItem == 0 && !pullStarted) {
                        pullStarted = true;
                        startY = (int) event.getY();
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    int iY = (int) event.getY();
                    // If the down happened away from the top, the pull starts at the first move
                    // once row 0 is visible.
                    if (!pullStarted && firstVisibleItem == 0) {
                        pullStarted = true;
                        startY = iY;
                    }

                    i = refreshState;
                    // Moves are ignored while refreshing (2) or in state 4.
                    if ((i != 2) && pullStarted && (i != 4)) {
                        if (i == 0) {
                            // Keeps the list pinned at its top while the header is being dragged.
                            setSelection(0);
                            // 由松开刷新状态，回到下拉刷新状态或完成状态
                            if ((((iY - startY) / 3) < headerHeight) && (iY - startY) > 0) {
                                refreshState = 1;
                                updateHeaderState();
                                //手指上滑
                            } else if (iY - startY <= 0) {
                                refreshState = 3;
                                updateHeaderState();
                            }
                        }
                        // 由下拉刷新状态，到松开刷新状态或完成状态
                        if (refreshState == 1) {
                            setSelection(0);
                            // Example with headerHeight 150: a 450 px drag turns state 1 into
                            // state 0.
                            if ((iY - startY) / 3 >= headerHeight) {
                                refreshState = 0;
                                needArrowReset = true;
                                updateHeaderState();
                                //上拉的时候
                            } else if (iY - startY <= 0) {
                                refreshState = 3;
                                updateHeaderState();
                            }
                        }
                        // A. 由完成状态，到下拉刷新状态
                        if (refreshState == 3 && iY - startY > 0) {
                            refreshState = 1;
                            updateHeaderState();
                        }
                        // Adjust the header
                        if (refreshState == 1) {
                            //-头部布局的高度+(手势Y轴滑动距离)/3
                            headerLayout.setPadding(0, (0 - headerHeight) + (iY - startY) / 3, 0, 0);
                        }
                        // The same formula as state 1 keeps growing past zero. With headerHeight
                        // 150 and a 600 px drag the top padding is 50, leaving space above the
                        // header.
                        if (refreshState == 0) {
                            headerLayout.setPadding(0, (iY - startY) / 3 - headerHeight, 0, 0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // On release, a short pull (state 1) collapses to 3, while a pull past the
                    // threshold (state 0) switches to refreshing and notifies the listener.
                    if (refreshState != 2 && refreshState != 4) {
                        if (refreshState == 1) {
                            refreshState = 3;
                            updateHeaderState();
                        }
                        if (refreshState == 0) {
                            refreshState = 2;
                            updateHeaderState();
                            notifyRefresh();
                        }
                    }
                    // Cleared so the next gesture records a new startY.
                    pullStarted = false;
                    needArrowReset = false;
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }



    public void setAutoLoadMore(boolean autoMoreLoad) {
        this.autoLoadMore = autoMoreLoad;
    }

    /**
     * The footer is created only when the list has no footer views, so repeated calls do not stack
     * footers.
     */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        if(this.canLoadMore) {
            if(getFooterViewsCount() == 0){
                initFooter();
            }
        }
    }


    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setData(boolean hasData) {
        this.hasData = hasData;
    }

    /**
     * 设置刷新时是否滑动到第一个item
     */
    public void setMoveToFirstItemAfterRefresh(boolean isMoveToFirstItem) {
        moveToFirstItemAfterRefresh = isMoveToFirstItem;
    }

    /**
     * A null listener is ignored and leaves the current state as it is. A non-null one also
     * enables load-more and creates the footer.
     */
    public void setOnLoadListener(OnLoadListener listener) {
        if (listener == null) {
            return;
        }
        this.loadListener = listener;
        this.canLoadMore = true;
        if(this.canLoadMore) {
            if(getFooterViewsCount() == 0){
                initFooter();
            }
        }
    }

    /**
     * A null listener is ignored; a non-null one also enables pull-to-refresh.
     */
    public void setOnRefreshListener(OnRefreshListener listener) {
        if (listener == null) {
            return;
        }
        this.refreshListener = listener;
        this.canRefresh = true;
    }

    private void initFooter() {
        footerView = inflater.inflate(R.layout.br, null);
        footerView.setVisibility(View.VISIBLE);
        footerProgress = (ProgressBar) footerView.findViewById(R.id.a9j);
        footerText = (TextView) footerView.findViewById(R.id.ahe);
        // The text depends on hasData, and the starting state depends on autoLoadMore, so set both
        // before the footer is created.
        if (hasData)
            footerText.setText(R.string.o0);
        else
            footerText.setText(R.string.o1);
        footerView.setOnClickListener(new FooterClickListener(this));
        addFooterView(footerView);
        if(autoLoadMore)
            footerState = 3;
        else
            footerState = 2;
    }

    /**
     * Releases state 1 so that the next time the list reaches its end another load can start.
     */
    public void finishLoading() {
        if(autoLoadMore)
            footerState = 3;
        else {
            footerState = 2;
        }
        updateFooterState();
    }

    /**
     * Does nothing when load-more is off, because the footer views may not exist.
     */
    private void updateFooterState() {
        if(!canLoadMore)
            return;
        switch (footerState) {
            case 3:
                if (hasData) {
                    footerText.setText(R.string.o2);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerText.setText(R.string.o1);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                if (hasData) {
                    footerText.setText(R.string.o0);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                } else {
                    footerText.setText(R.string.o1);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                }
                break;
            case 1:
                if (!footerText.getText().equals(R.string.ny)) {
                    footerText.setText(R.string.ny);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.VISIBLE);
                }
                break;
        }
    }

    /**
     * State 2 shows the whole header (padding 0), and state 3 hides it by using a negative top
     * padding equal to its height.
     */
    private void updateHeaderState() {
        switch (refreshState) {
            case 0:
                //头部显示箭头，文本框等
                arrowView.setVisibility(View.VISIBLE);
                //隐藏圈圈
                headerProgress.setVisibility(View.GONE);
                //头文件header_title_txt显示
                headerText.setVisibility(View.VISIBLE);
                //清除箭头旋转
                arrowView.clearAnimation();
                //箭头向上旋转180度
                arrowView.startAnimation(rotateUp);
                //显示放开添加刷新
                headerText.setText(R.string.o5);
                break;

            case 1:
                //刷新圈隐藏
                headerProgress.setVisibility(View.GONE);
                //header_title_txt的文本控件显示
                headerText.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.VISIBLE);
                // 上拉的情况
                if (needArrowReset) {
                    // Clearing the flag means further moves within state 1 do not replay the
                    // rotation.
                    needArrowReset = false;
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDown);
                    headerText.setText(R.string.o3);
                } else {
                    headerText.setText(R.string.o3);
                }
                break;

            case 2:
                headerLayout.setPadding(0, 0, 0, 0);
                headerProgress.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
                headerText.setText(R.string.nz);
                break;

            case 3:
                headerLayout.setPadding(0, -1 * headerHeight, 0, 0);
                headerProgress.setVisibility(View.GONE);
                arrowView.clearAnimation();
                arrowView.setImageResource(R.drawable.i_);
                headerText.setText(R.string.o3);
                break;
        }

    }


    /**
     * Shows the loading footer and calls onLoad only when a load listener is set.
     */
    final void startLoading() {
        if (loadListener != null) {
            footerText.setText(R.string.ny);
            footerText.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            loadListener.onLoad();
        }
    }

    private void initView(Context context) {
        inflater = LayoutInflater.from(context);
        super.setOnScrollListener(this);
        // Passing 0 falls back to the 250 ms default.
        initAnimations(0);
    }

    private void initAnimations(int animTime) {
        if (animTime <= 0) {
            animTime = 250;
        }
        LinearInterpolator lir = new LinearInterpolator();
        // Pivot type 1 (relative to self) at 0.5 rotates the arrow about its own center; fillAfter
        // keeps it flipped once the animation ends.
        rotateUp = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        rotateUp.setInterpolator(lir);
        rotateUp.setDuration(animTime);
        rotateUp.setFillAfter(true);
        rotateDown = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        rotateDown.setInterpolator(lir);
        rotateDown.setDuration(animTime);
        rotateDown.setFillAfter(true);
    }

    public void setSelectionWithOffset(int position,int offset) {
        setSelectionFromTop(position, offset);
    }
}
