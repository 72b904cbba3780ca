/*
 * Extends a multi-column list with pull-to-refresh at the top and load-more at the bottom. The
 * header is measured once and hidden by a negative top padding equal to its height. It is revealed
 * by a third of the finger's drag, while onTouchEvent moves pullState between idle, dragging,
 * ready and refreshing; releasing when ready calls the refresh listener. The list is its own
 * scroll listener and tracks visible positions, so a scroll stop at the end can call the load-more
 * listener. pullState and footerState stay busy until resetHeader and refreshFooterState are
 * called.
 */
package cn.pelderix.meetoftuhao.module.base.view.internal;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.prefs.LogUtil;
import com.chat.videochat.R;

public class HomeListView extends MultiColumnListView implements PLA_AbsListView.OnScrollListener {

    /**
     * Lets a caller still observe scroll-state changes, because the view fills its own
     * OnScrollListener slot and forwards each change here.
     */
    public interface OnMyScrollStateChangedListener {
        void onScrollStateChanged(PLA_AbsListView view, int scrollState);
    }

    /**
     * Declares no methods; the view only stores and returns an instance.
     */
    public interface OnMyScrollListener {
    }

    //下拉刷新回调
    public interface OnRefreshListener {
        public void onRefresh();
    }

    //加载更多回调的接口
    public interface OnLoadMoreListener {
        /**
         * 加载更多
         */
        public void onLoadMore();
    }

    /**
     * Header View
     */
    private LinearLayout headerView;
    private ImageView arrowView;
    private ProgressBar headerProgress;
    private TextView headerText;

    /**
     * footer View
     */
    private View footerView;
    private ProgressBar footerProgress;
    private TextView footerText;

    /**
     * 表明 请求多次request是否有数据判断依据
     */
    private boolean hasData = false;

    /**
     * Public hook that receives every onScroll call before the view records positions;
     * scroll-state changes go to scrollStateListener instead.
     */
    public PLA_AbsListView.OnScrollListener scrollListener;

    /**
     * Turned on by setCanLoadMore or setOnLoadListener; while false, the next scroll-state change
     * detaches a visible footer.
     */
    boolean canLoadMore = false; //是否可以无限加载
    /**
     * While false, onTouchEvent skips all header handling; setOnRefreshListener also turns it on.
     */
    boolean canRefresh = false;  //是否可以刷新

    /**
     * Read when the footer is built and at each scroll stop at the end: true calls the load-more
     * listener, false only redraws the idle footer.
     */
    private boolean autoLoadMore = true; //在切换为自动或点击加载
    private boolean moveToFirstItemAfterRefresh = false; // 是否在刷新后自动选择第一项

    //Header 的动画 --  箭头向上 向下动画
    private RotateAnimation rotateUpAnimation;
    private RotateAnimation rotateDownAnimation;

    //膨胀控件
    private LayoutInflater inflater;

    /**
     * 上下拉的状态
     */
    int pullState;

    /**
     * header相关的枚举 下拉 未开始拉 开始加载
     */
    private static final int PULL_DOWN = 1;
    /**
     * PULL_NONE is idle with the header hidden. PULL_DOWN means dragging below the threshold, and
     * PULL_UP means dragged past it so a release refreshes. PULL_STARTING means refreshing until
     * resetHeader. PULL_IS_LOADING makes touches and updateHeader do nothing.
     */
    private static final int PULL_UP = 0;
    private static final int PULL_NONE = 3;
    private static final int PULL_STARTING = 2;
    private static final int PULL_IS_LOADING = 4;

    /**
     * 标志位 用来判断是否拉上去了
     */
    private boolean flipped;

    /**
     * header 的长宽 触摸
     */
    private int headerWidth;
    /**
     * Measured header height in pixels, used both as the hidden negative padding and as the
     * threshold for a third of the drag distance.
     */
    private int headerHeight;
    /**
     * Y of the touch where tracking began, recorded only while firstVisibleItem is 0.
     */
    private int startY;
    private boolean touchStarted;

    /**
     * 列表可见位置
     */
    private int firstVisibleItem;
    /**
     * lastItemDelta and lastVisibleItem both subtract 2 from onScroll counts, so they are equal
     * exactly when firstVisibleItem plus visibleItemCount equals totalItemCount.
     */
    private int lastItemDelta;
    private int lastVisibleItem;

    /**
     * 列表项总数是否多于可见项数
     */
    private boolean scrollingDown;

    /**
     * 加载、刷新的回调接口
     */
    private OnLoadMoreListener loadMoreListener;
    private OnRefreshListener refreshListener;
    OnMyScrollStateChangedListener scrollStateListener;
    OnMyScrollListener myScrollListener;

    /**
     * PULL_FOOTER_UP marks a running load. It blocks new loads and pull-to-refresh touches until
     * refreshFooterState puts back the auto or none state.
     */
    int footerState;
    //以下是底部刷新的状态
    private static final int PULL_FOOTER_UP = 1;
    private static final int PULL_FOOTER_NONE = 2;
    private static final int PULL_FOOTER_AUTO = 3;


    /**
     * Every constructor calls init, which builds the header; the footer is added later, only when
     * load-more is enabled.
     */
    public HomeListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HomeListView(Context context) {
        super(context);
        init(context);
    }

    public HomeListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    // 测量Header的宽高
    private void measureView(View child) {
        // Measures the header before it is attached so its height is known. Missing params become
        // MATCH_PARENT by WRAP_CONTENT, the width spec comes from getChildMeasureSpec with a zero
        // parent size, and the height is exact when positive, otherwise unspecified so the content
        // decides.
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, params.width);
        int lpHeight = params.height;
        int childHeightSpec;
        if (lpHeight > 0) {
            childHeightSpec = MeasureSpec.makeMeasureSpec(lpHeight, MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        }
        child.measure(childWidthSpec, childHeightSpec);
    }

    // 初始化动画 -- 箭头向上 箭头向下
    private void initAnimations(int duration) {
        // A non-positive duration falls back to 250 ms; init passes 0, so both animations run 250
        // ms.
        if (duration <= 0) {
            duration = 250;
        }
        LinearInterpolator interpolator = new LinearInterpolator();
        // Turns the arrow about its centre from 0 to -180 degrees; fillAfter keeps it turned after
        // the animation ends, and rotateDownAnimation turns it back.
        rotateUpAnimation = new RotateAnimation(0.0f, -180.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateUpAnimation.setInterpolator(interpolator);
        rotateUpAnimation.setDuration(duration);
        rotateUpAnimation.setFillAfter(true);
        rotateDownAnimation = new RotateAnimation(-180.0f, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotateDownAnimation.setInterpolator(interpolator);
        rotateDownAnimation.setDuration(duration);
        rotateDownAnimation.setFillAfter(true);
    }

    // 初始化底部View
    private void initFooter() {
        // Builds the footer, attaches it and picks the starting footerState from autoLoadMore; the
        // idle text depends on hasData at this moment.
        footerView = inflater.inflate(R.layout.br, null);
        footerView.setVisibility(View.VISIBLE);
        footerProgress = (ProgressBar) footerView
                .findViewById(R.id.a9j);
        footerText = (TextView) footerView
                .findViewById(R.id.ahe);
        if (hasData) {
            footerText.setText(R.string.o0);
        } else {
            footerText.setText(R.string.o1);
        }

        footerView.setOnClickListener(new FooterClickListener(this));  //单独分离Click 事件
        addFooterView(footerView);
        if (autoLoadMore) {
            footerState = PULL_FOOTER_AUTO;
        } else {
            footerState = PULL_FOOTER_NONE;
        }
    }

    // 初始化Header VIew
    private void initHeader() {
        headerView = (LinearLayout) inflater.inflate(R.layout.bs, null);
        arrowView = (ImageView) headerView.findViewById(R.id.vb);
        arrowView.setMinimumWidth(70);
        arrowView.setMinimumHeight(50);
        headerProgress = (ProgressBar) headerView.findViewById(R.id.ve);
        headerText = (TextView) headerView.findViewById(R.id.vf);
        measureView(headerView);
        headerHeight = headerView.getMeasuredHeight();
        headerWidth = headerView.getMeasuredWidth();

        // A top padding of minus the measured height hides the header above the list: a 60 px
        // header gets -60 and comes into view as the padding rises toward 0.
        headerView.setPadding(0, -1 * headerHeight, 0, 0);
        headerView.invalidate();
        addHeaderView(headerView, null, false); //不需要selected属性
        pullState = PULL_NONE;
    }

    // 设置FooterView不同状态下的显示内容
    private void updateFooter() {
        // Returns early while load-more is off, since footer views exist only once load-more has
        // been enabled.
        if (!canLoadMore) {
            return;
        }
        // The auto and manual idle states show text only, chosen by hasData; PULL_FOOTER_UP shows
        // the loading text with the progress bar.
        switch (footerState){
            case PULL_FOOTER_AUTO:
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
            case PULL_FOOTER_UP:
                if (!footerText.getText().equals(R.string.ny)){
                    footerText.setText(R.string.ny);
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.VISIBLE);
                }
                break;
            case PULL_FOOTER_NONE:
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
            default:
                break;
        }
    }

    //设置HeaderView不同状态下的显示内容
    private void updateHeader() {
        // Padding changes only for PULL_STARTING, which shows the full header, and PULL_NONE,
        // which hides it again; during a drag, onTouchEvent sets the padding itself.
        switch (pullState) {
            case PULL_UP:
                arrowView.setVisibility(View.VISIBLE);
                headerProgress.setVisibility(View.GONE);
                headerText.setVisibility(View.VISIBLE);
                arrowView.clearAnimation(); //先去除动画
                arrowView.startAnimation(rotateUpAnimation);  // 箭头向上转
                headerText.setText(R.string.o5);
                break;
            case PULL_DOWN:
                headerProgress.setVisibility(View.GONE);
                headerText.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.VISIBLE);
                // flipped is set only when the drag crossed into PULL_UP, so the arrow turns back
                // only when the finger returns below the threshold, not on the first entry into
                // PULL_DOWN.
                if (flipped) {
                    flipped = false;
                    arrowView.clearAnimation();
                    arrowView.startAnimation(rotateDownAnimation);

                    headerText.setText(R.string.o3);
                } else {
                    headerText.setText(R.string.o3);
                }
                break;
            case PULL_STARTING:
                headerView.setPadding(0, 0, 0, 0);
                headerProgress.setVisibility(View.VISIBLE);
                arrowView.clearAnimation();
                arrowView.setVisibility(View.GONE);
                headerText.setText(R.string.nz);
                break;
            case PULL_NONE:
                headerView.setPadding(0, -1 * headerHeight, 0, 0);
                headerProgress.setVisibility(View.GONE);
                arrowView.clearAnimation();
                arrowView.setImageResource(R.drawable.i_);
                headerText.setText(R.string.o3);
                break;
            // A loading state leaves the header exactly as it is.
            case PULL_IS_LOADING:
                break;
        }
    }

    // 加载更多
    final void notifyLoadMore() {

        LogUtil.Log2("正在加载更多","正在加载更多");

        // With no listener, the footer is not redrawn and nothing loads, although
        // onScrollStateChanged has already set footerState to PULL_FOOTER_UP.
        if (loadMoreListener != null) {
            footerText.setText(R.string.ny);
            footerText.setVisibility(View.VISIBLE);
            footerProgress.setVisibility(View.VISIBLE);
            loadMoreListener.onLoadMore();
        }
    }

    // 刷新
    private void notifyRefresh() {
        if (refreshListener != null) {
            refreshListener.onRefresh();
        }
    }

    public OnMyScrollListener getOnMyScroll() {
        return myScrollListener;
    }

    public OnMyScrollStateChangedListener getOnMyScrollStateChanged() {
        return scrollStateListener;
    }

    /// 更新底部状态
    public void refreshFooterState(){
        // Ends a load from outside: footerState leaves PULL_FOOTER_UP, which lets scroll stops
        // trigger loads and touches drive the header again, and then the footer is redrawn.
        if (autoLoadMore){
            footerState = PULL_FOOTER_AUTO;
        }else {
            footerState = PULL_FOOTER_NONE;
        }
        updateFooter();
    }


    /**
     * 触摸事件处理
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // With refresh off, touches go straight to the list.
        if (!canRefresh){
            return super.onTouchEvent(ev);
        }
        //正在自动加载更多，不要管他
        if (canLoadMore && footerState == PULL_FOOTER_UP) {
            return super.onTouchEvent(ev);
        }

        switch (ev.getAction()) {

            case MotionEvent.ACTION_DOWN:
                // A drag is tracked only when it starts with the first item at position 0.
                if (firstVisibleItem == 0 && !touchStarted) {
                    touchStarted = true;
                    startY = (int) ev.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                // On release, a short drag in PULL_DOWN hides the header again, while a drag in
                // PULL_UP shows the loading header and calls the refresh listener. During a
                // refresh, a release changes no state.
                if (pullState != PULL_STARTING && pullState != PULL_IS_LOADING) {
                    if (pullState == PULL_DOWN) {
                        pullState = PULL_NONE;
                        updateHeader();
                    }
                    if (pullState == PULL_UP) {
                        pullState = PULL_STARTING;
                        updateHeader();
                        notifyRefresh();
                    }
                }
                // Tracking ends on every release that gets this far, so the next gesture records a
                // fresh startY.
                touchStarted = false;
                flipped = false;
                break;
            //手指移动
            case MotionEvent.ACTION_MOVE:
                int curY = (int) ev.getY();

                //在列表顶部时记录起始位置
                if (!touchStarted && firstVisibleItem == 0) {
                    // A drag that began lower in the list starts tracking once the top item comes
                    // into view, measuring from that finger position.
                    touchStarted = true;
                    startY = curY;
                }

                if (pullState != PULL_STARTING && touchStarted
                        && pullState != PULL_IS_LOADING) {

                    // 实现速率为手指移动距离的1/3
                    if (pullState == PULL_UP) {
                        // Keeps the list pinned to the top while the header is being pulled.
                        setSelection(0);
                        if ((curY - startY) / 3 < headerHeight
                                && curY - startY > 0) {
                            pullState = PULL_DOWN;
                            updateHeader();
                        } else if (curY - startY <= 0) {
                            pullState = PULL_NONE;
                            updateHeader();
                        }
                    }

                    if (pullState == PULL_DOWN) {
                        setSelection(0);
                        // With a 60 px header, a 150 px drag gives 50 and stays in PULL_DOWN,
                        // while 180 px gives 60 and reaches PULL_UP.
                        if ((curY - startY) / 3 >= headerHeight) {
                            pullState = PULL_UP;
                            flipped = true;
                            updateHeader();
                        } else if (curY - startY <= 0) {
                            pullState = PULL_NONE;
                            updateHeader();
                        }
                    }

                    // Any positive drag from idle starts PULL_DOWN. These checks run in sequence,
                    // so a state set above is checked again below in the same move event.
                    if (pullState == PULL_NONE && (curY - startY) > 0) {
                        pullState = PULL_DOWN;
                        updateHeader();
                    }

                    if (pullState == PULL_DOWN) {
                        // The padding starts at minus headerHeight and reaches 0 exactly at the
                        // threshold; in PULL_UP it keeps growing past 0, so the header moves
                        // further down from the top.
                        headerView.setPadding(0, -1 * headerHeight
                                + (curY - startY) / 3, 0, 0);
                    }

                    if (pullState == PULL_UP) {
                        headerView.setPadding(0, (curY - startY) / 3
                                - headerHeight, 0, 0);
                    }

                }

                break;
        }

        return super.onTouchEvent(ev);
    }




    /**
     * 重置Header状态
     */
    public void resetHeader() {
        // Ends a refresh from outside: returns pullState to PULL_NONE, which hides the header and
        // allows drags again, first jumping to the first item if that option is on.
        if (moveToFirstItemAfterRefresh) {
            setSelection(0);
        }
        pullState = PULL_NONE;
        updateHeader();
    }

    public void setLoadingState() {
        // Shows the same loading header as PULL_STARTING but leaves pullState unchanged, so touch
        // handling still follows the earlier state.
        headerView.setPadding(0, 0, 0, 0);
        headerProgress.setVisibility(View.VISIBLE);
        arrowView.clearAnimation();
        arrowView.setVisibility(View.GONE);
        headerText.setText(R.string.nz);
    }

    public void setAdapter(BaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    public void setAutoLoadMore(boolean autoLoadMore) {
        this.autoLoadMore = autoLoadMore;
    }

    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
        // The footer is built only when none is attached, so repeated calls add no second footer;
        // turning load-more off does not detach it here.
        if (this.canLoadMore && getFooterViewsCount() == 0) {
            initFooter();
        }
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /**
     * Only changes which idle text the footer shows the next time it is redrawn.
     */
    public void setData(boolean hasData) {
        this.hasData = hasData;
    }

    /**
     * 设置刷新之后自动跳转到第一项
     *
     * @param moveTo
     */
    public void setMoveToFirstItemAfterRefresh(boolean moveTo) {
        this.moveToFirstItemAfterRefresh = moveTo;
    }

    public void setOnLoadListener(OnLoadMoreListener loadMoreListener) {
        // A null listener is ignored and leaves load-more as it was; a non-null one also turns
        // load-more on and adds the footer if none is attached.
        if (loadMoreListener != null) {
            this.loadMoreListener = loadMoreListener;
            this.canLoadMore = true;
            if (canLoadMore && getFooterViewsCount() == 0) {
                initFooter();
            }
        }
    }

    public void setOnMyScroll(OnMyScrollListener onMyScrollListener) {
        this.myScrollListener = onMyScrollListener;
    }

    public void setOnMyScrollStateChanged(OnMyScrollStateChangedListener onMyScrollStateChangedListener) {
        this.scrollStateListener = onMyScrollStateChangedListener;
    }

    public void setOnRefreshListener(OnRefreshListener refreshListener) {
        // A null listener is ignored; a non-null one also turns pull-to-refresh on.
        if (refreshListener != null) {
            this.refreshListener = refreshListener;
            this.canRefresh = true;
        }
    }

    private void init(Context context) {
        // The inflater must exist before initHeader inflates. Replacing this view's scroll
        // listener through setOnScrollListener would stop the position tracking that touches and
        // load-more rely on.
        inflater = LayoutInflater.from(context);
        initHeader();
        setOnScrollListener(this);
        initAnimations(0);
    }

    @Override
    public void onScroll(PLA_AbsListView view, int firstVisibleItem,
                                  int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem,
                                            visibleItemCount, totalItemCount);
        }
        // firstVisibleItem decides when a pull may start tracking.
        this.firstVisibleItem = firstVisibleItem;
        // Both values subtract 2, so they are equal only when the last visible item is the last
        // item: first 10, 6 visible and 16 total give 14 and 14.
        lastVisibleItem = firstVisibleItem + visibleItemCount - 2;
        lastItemDelta = totalItemCount - 2;
        if (totalItemCount > visibleItemCount) {
            scrollingDown = true;
        } else {
            scrollingDown = false;
        }
    }

    /**
     * 在这里加载更多
     */
    public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
        if (scrollStateListener != null) {
            scrollStateListener.onScrollStateChanged(view, scrollState);
        }

        /**
         * 监听滚动 1.lastVisibleItem == lastItemDelta 2.松开手指最后
         */
        if (canLoadMore) {
            // Load-more runs only when the scroll state is 0 at the end of the list and no load is
            // running; with refresh enabled it also waits until no refresh is in progress.
            if (lastVisibleItem == lastItemDelta && scrollState == 0
                    && footerState != PULL_FOOTER_UP) {
                if (autoLoadMore) {
                    if (canRefresh) {
                        if (pullState != PULL_STARTING) {
                            footerState = PULL_FOOTER_UP;
                            notifyLoadMore();
                            updateFooter();
                        }
                    } else {
                        footerState = PULL_FOOTER_UP;
                        notifyLoadMore();
                        updateFooter();
                    }
                } else {
                    // With auto loading off, reaching the end only redraws the idle footer and
                    // calls no listener.
                    footerState = PULL_FOOTER_NONE;
                    updateFooter();
                }
            }
        } else {
            // With load-more off, a visible footer is hidden and detached on the next scroll-state
            // change; enabling load-more again builds a fresh one.
            if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
                footerView.setVisibility(View.GONE);
                removeFooterView(footerView);
            }
        }
    }

    /**
     * Shows the loading header and calls the refresh listener. pullState stays as it was, so the
     * header stays shown until something sets PULL_NONE, such as resetHeader.
     */
    public void finishRefresh() {
        setLoadingState();
        notifyRefresh();
    }
}
