/*
 * Both features are driven by two state fields: refreshState for the header and loadMoreState for
 * the footer. The touch and scroll callbacks change these fields and push them to the views
 * through updateHeaderState and updateFooterState. A pull runs from NORMAL to RELEASE to
 * PREPAREING as the drag grows. Lifting the finger in PREPAREING moves to REFRESHING and calls the
 * refresh listener, and finishRefresh returns to NORMAL. Load-more starts from
 * onScrollStateChanged and ends with finishLoadMore. The header is built in the constructor, the
 * footer only once load-more is enabled.
 */
package frame.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.chat.videochat.R;

import app.prefs.LogUtil;

/**
 * ListView with pull-to-refresh (a header pulled down from the top) and load-more (a footer that
 * loads the next page when the last row shows or the footer is tapped).
 */
public class RefreshListView
        extends ListView
        implements AbsListView.OnScrollListener {


    /**
     * Adapter position of the first visible row, header included, saved in onScroll; a pull may
     * only begin while it is 0.
     */
    private int firstVisible;
    /**
     * These two hold the last visible position and the row count, both with header and footer
     * taken out; load-more fires when they are equal.
     */
    private int lastVisible;
    private int totalCount;
    /**
     * Measured header height in pixels; both the hidden padding and the pull threshold are based
     * on it.
     */
    private int headerHeight;
    private int headerWidth;
    /**
     * Y of the touch where the current pull began; every drag distance is measured from it.
     */
    private int touchStartY;
    private boolean scrollingUp;
    /**
     * Set on entering PREPAREING so that the next RELEASE update flips the arrow back down once.
     */
    private boolean flipPending;
    /**
     * True from the touch that starts a pull until the finger lifts; while it is true, no new
     * start point is recorded.
     */
    private boolean isPulling;
    /**
     * canRefresh gates all pull handling in onTouchEvent, and canLoadMore gates load-more and the
     * footer; both start off until a listener or setter turns them on.
     */
    boolean canLoadMore = false;
    boolean canRefresh = false;
    /**
     * With autoLoadMore, reaching the end starts loading by itself; when it is false, the footer
     * only shows its manual prompt (FOOTER_NORMAL).
     */
    private boolean autoLoadMore = true;
    /**
     * 正常状态
     */
    private final static int NORMAL = 3;
    /**
     * 下拉中，未到指定距离
     */
    private final static int RELEASE = 1;
    /**
     * 刷新，正在刷新
     */
    private final static int REFRESHING = 2;
    /**
     * 下拉已到指定距离，松手即刷新
     */
    private final static int PREPAREING = 0;
    /**
     * 正常
     */
    protected final static int FOOTER_NORMAL = 2;
    /**
     * 加载更多，正在刷新
     */
    protected final static int FOOTER_LOADING = 1;
    /**
     * 无数据
     */
    protected final static int NO_DATA = 4;
    /**
     * 初始
     */
    protected final static int FOOTER_HIDE = 3;
    //状态位
    int refreshState;

    /**
     * 当前FOOTER的状态
     * 1 正在加载
     * 2 手动加载提示
     * 3 自动加载提示
     */
    int loadMoreState;
    /**
     * Arrow turns used by the header: up when a pull passes the threshold, and back down when it
     * drops below it again.
     */
    private RotateAnimation flipUpAnimation;
    private RotateAnimation flipDownAnimation;
    private ImageView arrowView;
    private ProgressBar headerProgress;
    private ProgressBar footerProgress;
    private TextView headerTipsView;
    private TextView footerText;
    private LinearLayout headerView;
    /**
     * Null until load-more is first enabled; hideLoadMoreView and onScrollStateChanged check for
     * that.
     */
    private View footerView;
    private LayoutInflater inflater;
    /**
     * Either listener may be any Listener subtype; notifyListener picks the method to call by
     * type.
     */
    private Listener refreshListener;
    private Listener loadMoreListener;
    /**
     * Extra observers; onScroll and onScrollStateChanged forward to them before doing their own
     * work.
     */
    AbsListView.OnScrollListener externalScrollListener;
    ScrollListener scrollListener;
    ScrollStateListener scrollStateListener;

    public RefreshListView(Context context) {
        super(context);
        this.init(context);
    }

    public RefreshListView(Context context, AttributeSet attr) {
        super(context, attr);
        init(context);
    }

    public RefreshListView(Context context, AttributeSet attr, int defStyle) {
        super(context, attr, defStyle);
        this.init(context);
    }

    private void init(Context context) {
        this.inflater = LayoutInflater.from(context);
        // The header is attached in the constructor, so it is in place before any adapter is set;
        // the footer is not added yet.
        this.addHeader();
        // The list listens to its own scrolling to track visible positions for load-more; outside
        // listeners go through setOnMyScrollListener and setOnMyScroll, not setOnScrollListener.
        this.setOnScrollListener(this);
        // Passing 0 selects the 250 ms default.
        initAnimations(0);
    }

    /**
     * Both arrow turns share one duration and linear timing; a duration of 0 or less becomes 250
     * ms.
     */
    private void initAnimations(int animDuration) {
        if (animDuration <= 0) {
            animDuration = 250;
        }

        LinearInterpolator lir = new LinearInterpolator();
        // Pivot type 1 is RELATIVE_TO_SELF, so the arrow rotates about its own center; fillAfter
        // keeps it turned after the animation ends.
        this.flipUpAnimation = new RotateAnimation(0.0F, -180.0F, 1, 0.5F, 1, 0.5F);
        this.flipUpAnimation.setInterpolator(lir);
        this.flipUpAnimation.setDuration((long) animDuration);
        this.flipUpAnimation.setFillAfter(true);
        this.flipDownAnimation = new RotateAnimation(-180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
        this.flipDownAnimation.setInterpolator(lir);
        this.flipDownAnimation.setDuration((long) animDuration);
        this.flipDownAnimation.setFillAfter(true);
    }

    /**
     * Case values match the state constants: 0 PREPAREING, 1 RELEASE, 2 REFRESHING, 3 NORMAL; 4 is
     * NO_DATA and changes nothing.
     */
    private void updateHeaderState() {
        switch (this.refreshState) {

            // The arrow turns up on every call in this state; onTouchEvent calls this only once
            // each time a pull enters PREPAREING.
            case 0:
                this.arrowView.setVisibility(View.VISIBLE);
                this.headerProgress.setVisibility(View.GONE);
                this.headerTipsView.setVisibility(View.VISIBLE);
                this.arrowView.clearAnimation();
                this.arrowView.startAnimation(this.flipUpAnimation);
                break;
            case 1:
                this.headerProgress.setVisibility(View.GONE);
                this.headerTipsView.setVisibility(View.VISIBLE);
                this.arrowView.clearAnimation();
                this.arrowView.setVisibility(View.VISIBLE);
                // The arrow flips back down only on the step right after a PREPAREING pass, which
                // sets flipPending.
                if (this.flipPending) {
                    this.flipPending = false;
                    this.arrowView.clearAnimation();
                    this.arrowView.startAnimation(this.flipDownAnimation);
                }
                break;
            case 2:
                // Padding 0 keeps the header fully open while the refresh runs, whatever offset
                // the drag left it at.
                this.headerView.setPadding(0, 0, 0, 0);
                this.headerProgress.setVisibility(View.VISIBLE);
                this.arrowView.clearAnimation();
                this.arrowView.setVisibility(View.GONE);
                break;
            case 3:
                // A negative top padding equal to the measured height hides the header above the
                // list.
                this.headerView.setPadding(0, this.headerHeight * -1, 0, 0);
                this.headerProgress.setVisibility(View.GONE);
                this.arrowView.clearAnimation();
                break;
            case 4:
                break;
        }
    }


    /**
     * Only acts while canLoadMore is true; footer state 0 and 4 change nothing.
     */
    public void updateFooterState() {
        int state = this.loadMoreState;
        if (canLoadMore) {

            switch (state) {
                case 0:
                    break;
                case 1:
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.VISIBLE);
                    break;
                // States 2 and 3 look the same: text shown, spinner hidden, and the footer made
                // visible again.
                case 2:
                case 3:
                    footerText.setVisibility(View.VISIBLE);
                    footerProgress.setVisibility(View.GONE);
                    footerView.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    private void addHeader() {
        this.headerView = (LinearLayout) this.inflater.inflate(R.layout.listhead, null);
        this.arrowView = this.headerView.findViewById(R.id.head_arrowImageView);
        this.arrowView.setMinimumWidth(70);
        this.arrowView.setMinimumHeight(50);
        this.headerProgress = this.headerView.findViewById(R.id.head_progressBar);
        this.headerTipsView = this.headerView.findViewById(R.id.head_tipsTextView);
        // The header must be measured before it is attached so headerHeight is known for the
        // hidden-padding trick and the pull threshold.
        this.measureView(this.headerView);
        this.headerHeight = this.headerView.getMeasuredHeight();
        this.headerWidth = this.headerView.getMeasuredWidth();
        this.headerView.setPadding(0, this.headerHeight * -1, 0, 0);
        this.headerView.invalidate();
        LogUtil.Log2("size", "width:" + this.headerWidth + " height:" + this.headerHeight);
        // Added as not selectable; it counts as one of the two extra rows subtracted in onScroll.
        this.addHeaderView(this.headerView, null, false);
        // Starts in NORMAL with the header hidden.
        this.refreshState = 3;

    }

    private void addFooter() {
        // Called only when no footer is attached, so the view and its child lookups are created
        // once per attach; a new attach replaces the old fields.
        this.footerView = this.inflater.inflate(R.layout.listfooter_more, null);
        this.footerView.setVisibility(View.VISIBLE);
        this.footerProgress = this.footerView.findViewById(R.id.pull_to_refresh_progress);
        this.footerText = this.footerView.findViewById(R.id.tv_load_more);
        // Taps on the footer are handed to RefreshClickListener, which receives this list.
        this.footerView.setOnClickListener(new RefreshClickListener(this));
        this.addFooterView(this.footerView);
        // The starting footer state follows autoLoadMore: 3 (FOOTER_HIDE) when loading is
        // automatic, 2 (FOOTER_NORMAL) when it is manual.
        if (autoLoadMore) {
            this.loadMoreState = 3;
        } else {
            this.loadMoreState = 2;
        }

    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // Outside listeners see every scroll before this class updates its own counters.
        AbsListView.OnScrollListener ex = this.externalScrollListener;
        if (ex != null) {
            ex.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }

        ScrollListener l = this.scrollListener;
        if (l != null) {
            l.onScroll(view, firstVisibleItem, visibleItemCount,
                    totalItemCount);
        }

        this.firstVisible = firstVisibleItem;
        // Subtracting 2 removes the header and footer rows from the adapter positions. Example:
        // first 0, 10 visible, 32 total gives lastVisible 8 and totalCount 30.
        this.lastVisible = (firstVisibleItem + visibleItemCount - 2);
        this.totalCount = (totalItemCount - 2);
        // Set only when the list is longer than the screen; nothing in this class reads it.
        if (totalItemCount > visibleItemCount) {
            this.scrollingUp = true;
        } else {
            this.scrollingUp = false;
        }

    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The state listener is notified first, whatever canLoadMore is.
        ScrollStateListener l = this.scrollStateListener;
        if (l != null) {
            l.onScrollStateChanged(view, scrollState);
        }

        // Example: 30 data rows plus header and footer make 32. Showing positions 22 to 31 gives
        // lastVisible 22 + 10 - 2 = 30, which equals totalCount 30, so the end is reached.
        if (this.canLoadMore) {
            // Load-more fires when the last data row is on screen, scrolling has stopped and no
            // load is already running.
            if ((this.lastVisible == this.totalCount)
                    && (scrollState == SCROLL_STATE_IDLE)
                    && (this.loadMoreState != FOOTER_LOADING)) {

                if (this.autoLoadMore) {
                    // With refresh enabled, load-more waits until a pull refresh has finished.
                    if (this.canRefresh) {
                        if (this.refreshState != REFRESHING) {
                            this.loadMoreState = FOOTER_LOADING;
                            this.onLoadMore();
                            this.updateFooterState();
                        }
                    } else {
                        this.loadMoreState = FOOTER_LOADING;
                        this.onLoadMore();
                        this.updateFooterState();
                    }
                } else {
                    // Without auto-load, reaching the end only shows the manual prompt; no load is
                    // started here.
                    this.loadMoreState = FOOTER_NORMAL;
                    this.updateFooterState();
                }
            }

        } else {
            // Once load-more is turned off, the footer is hidden and removed on the next
            // scroll-state change; setCanLoadMore(true) adds a fresh one.
            if ((this.footerView != null)
                    && (this.footerView.getVisibility() == View.VISIBLE)) {
                this.footerView.setVisibility(View.GONE);
                removeFooterView(this.footerView);

            }
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // With canRefresh false, every touch goes straight to ListView.
        if (this.canRefresh) {
            // While more items are loading, pull-to-refresh is ignored.
            if ((this.canLoadMore) && (this.loadMoreState == FOOTER_LOADING)) {
                return super.onTouchEvent(event);
            }

            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // A pull can only start with the first row at the top of the list.
                    if ((this.firstVisible == 0) && (!this.isPulling)) {
                        this.isPulling = true;
                        this.touchStartY = (int) event.getY();
                    }

                    break;
                case MotionEvent.ACTION_MOVE:
                    // A drag that began lower in the list becomes a pull once the list reaches its
                    // first row, measured from the Y at that moment.
                    int touchYPos = (int) event.getY();
                    if (!this.isPulling && this.firstVisible == 0) {
                        this.isPulling = true;
                        this.touchStartY = touchYPos;
                    }

                    // The state checks below are separate ifs, not a chain, so one move can step
                    // through several states: from NORMAL, a downward drag becomes RELEASE and
                    // gets its header padding in the same event.
                    if (this.refreshState != REFRESHING
                            && this.isPulling && this.refreshState != NO_DATA) {
                        if (this.refreshState == PREPAREING) {
                            // setSelection(0) keeps the list pinned to its first row while the
                            // header is being pulled.
                            this.setSelection(0);
                            // Pull distance is divided by 3 for resistance. With headerHeight 60,
                            // a drag of 180 px or more reaches PREPAREING (release to refresh).
                            if (((touchYPos - this.touchStartY) / 3 < this.headerHeight) && (touchYPos - this.touchStartY > 0)) {
                                this.refreshState = RELEASE;
                                this.updateHeaderState();
                            } else if (touchYPos - this.touchStartY <= 0) {
                                this.refreshState = NORMAL;
                                this.updateHeaderState();
                            }
                        }

                        if (this.refreshState == RELEASE) {
                            this.setSelection(0);
                            // Example with headerHeight 60: a 150 px drag is 150 / 3 = 50, which
                            // is below 60, so it stays RELEASE; a 200 px drag is 66 with integer
                            // division, so it moves to PREPAREING.
                            if ((touchYPos - this.touchStartY) / 3 >= this.headerHeight) {
                                this.refreshState = PREPAREING;
                                this.flipPending = true;
                                this.updateHeaderState();
                            } else if (touchYPos - this.touchStartY <= 0) {
                                this.refreshState = NORMAL;
                                this.updateHeaderState();
                            }
                        }

                        if (this.refreshState == NORMAL) {
                            if (touchYPos - this.touchStartY > 0) {
                                this.refreshState = RELEASE;
                                this.updateHeaderState();
                            }
                        }
                        if (this.refreshState == RELEASE) {
                            // Top padding rises from -headerHeight by a third of the drag: with
                            // headerHeight 60 and a 90 px drag it is -30, half the header showing.
                            this.headerView.setPadding(0, this.headerHeight * -1
                                    + ((touchYPos - this.touchStartY) / 3), 0, 0);
                        }
                        // Same offset as in RELEASE: the header comes down by one third of the
                        // drag.
                        if (this.refreshState == PREPAREING) {
                            this.headerView.setPadding(0, (touchYPos - this.touchStartY) / 3 - this.headerHeight, 0, 0);
                        }
                    }

                    break;
                case MotionEvent.ACTION_UP:
                    // Releasing short of the threshold drops back to NORMAL; releasing past it
                    // starts the refresh and calls the listener.
                    if ((this.refreshState != REFRESHING) && this.refreshState != NO_DATA) {
                        if (this.refreshState == RELEASE) {
                            this.refreshState = NORMAL;
                            this.updateHeaderState();
                        }

                        if (this.refreshState == PREPAREING) {
                            this.refreshState = REFRESHING;
                            this.updateHeaderState();
                            // The header is already open with its spinner when the listener is
                            // called.
                            this.notifyRefresh();
                        }
                    }

                    // Reset on every release so the next gesture records a new start point.
                    this.isPulling = false;
                    this.flipPending = false;
                    break;
            }
        }
        return super.onTouchEvent(event);
    }

    /**
     * Does nothing without a load-more listener; loadMoreState is still set by the caller.
     */
    final void onLoadMore() {
        if (this.loadMoreListener != null) {
            this.footerText.setVisibility(View.VISIBLE);
            this.footerProgress.setVisibility(View.VISIBLE);
            notifyListener(this.loadMoreListener);
        }
    }

    /**
     * Must be called after a load-more finishes; otherwise loadMoreState stays FOOTER_LOADING, which
     * blocks further loads and pull refresh.
     */
    public void finishLoadMore() {
        if (this.autoLoadMore) {
            // Back to the same idle state addFooter picks for the current autoLoadMore.
            this.loadMoreState = 3;
        } else {
            this.loadMoreState = 2;
        }
        updateFooterState();
    }

    private void notifyRefresh() {
        notifyListener(this.refreshListener);
    }

    /**
     * Calls whichever of onRefresh, onLoadMore or onLoad the listener has: either kind may be
     * given to either setter.
     */
    private static void notifyListener(Listener l) {
        // A listener of none of the three types is ignored, and so is null, since instanceof is
        // false for null.
        if (l instanceof OnRefreshListener) {
            ((OnRefreshListener) l).onRefresh();
        } else if (l instanceof OnLoadMoreListener) {
            ((OnLoadMoreListener) l).onLoadMore();
        } else if (l instanceof OnLoadListener) {
            ((OnLoadListener) l).onLoad();
        }
    }

    /**
     * Must be called after onRefresh completes; until then the header stays open and new pulls are
     * ignored.
     */
    public void finishRefresh() {
        // 3 is NORMAL; the update moves the header back above the list.
        this.refreshState = 3;
        this.updateHeaderState();

    }

    /**
     * onRefreshComplete and stopRefresh are other names for finishRefresh; onLoadMoreComplete,
     * stopLoadMore, onLoadComplete and stopLoading are other names for finishLoadMore.
     */
    public void onRefreshComplete() {
        finishRefresh();
    }

    public void stopRefresh() {
        finishRefresh();
    }

    public void onLoadMoreComplete() {
        finishLoadMore();
    }

    public void stopLoadMore() {
        finishLoadMore();
    }

    public void onLoadComplete() {
        finishLoadMore();
    }

    /**
     * Opens the header in its refreshing state and calls the refresh listener, as a completed
     * pull would; does nothing while a refresh is already running.
     */
    public void startRefresh() {
        if (this.refreshState != REFRESHING) {
            this.refreshState = REFRESHING;
            this.updateHeaderState();
            this.notifyRefresh();
        }
    }

    /**
     * refresh and setupAdapter both only call startRefresh; setupAdapter does not touch the
     * adapter.
     */
    public void refresh() {
        startRefresh();
    }

    public void setupAdapter() {
        startRefresh();
    }

    public void stopLoading() {
        finishLoadMore();
    }

    /**
     * Puts the header and footer back to their idle states, e.g. before a list is set up again.
     */
    public void reset() {
        this.refreshState = NORMAL;
        this.updateHeaderState();
        // The footer goes back to 3 (FOOTER_HIDE) or 2 (FOOTER_NORMAL) as in addFooter; its views
        // are only updated while canLoadMore is true.
        this.loadMoreState = this.autoLoadMore ? FOOTER_HIDE : FOOTER_NORMAL;
        this.updateFooterState();
    }

    /**
     * This public init() is reset(), unlike the private init(Context) the constructors use.
     */
    public void init() {
        reset();
    }

    public void prepare() {
        reset();
    }

    /**
     * Hides the load-more footer until load-more is turned on again.
     */
    public void hideLoadMoreView() {
        // canLoadMore is cleared first, so onScrollStateChanged will not hide the footer again.
        // Because the footer count is then 0, a later setCanLoadMore(true) or setOnLoadListener
        // attaches a new one.
        this.canLoadMore = false;
        if (this.footerView != null) {
            this.footerView.setVisibility(View.GONE);
            removeFooterView(this.footerView);
        }
    }

    /**
     * A null listener is ignored rather than disabling load-more; the footer is added only once.
     */
    public void setOnLoadListener(Listener l) {
        if (l != null) {
            this.loadMoreListener = l;
            this.canLoadMore = true;
            // canLoadMore is always true at this point; the footer count check is what stops a
            // second footer being added.
            if (this.canLoadMore && this.getFooterViewsCount() == 0) {
                addFooter();
            }
        }
    }

    /**
     * Turning refresh on without a listener still lets pulls reach REFRESHING, but notifyListener
     * then calls nothing, and the header stays open until finishRefresh.
     */
    public void setCanRefresh(boolean refresh) {
        this.canRefresh = refresh;
    }

    public void setCanLoadMore(boolean flag) {
        this.canLoadMore = flag;
        // A footer is added only when none is attached, so repeated calls add it once.
        if (this.canLoadMore && this.getFooterViewsCount() == 0) {
            this.addFooter();
        }
    }

    public void setOnMyScroll(ScrollListener l) {
        this.scrollListener = l;
    }

    public void setOnMyScrollStateChanged(ScrollStateListener l) {
        this.scrollStateListener = l;
    }

    /**
     * Registering a listener also turns pull-to-refresh on; null leaves both unchanged.
     */
    public void setOnRefreshListener(Listener l) {
        if (l != null) {
            this.refreshListener = l;
            this.canRefresh = true;
        }
    }

    /**
     * Only one external listener is kept; a new call replaces the previous one.
     */
    public void setOnMyScrollListener(AbsListView.OnScrollListener l) {
        this.externalScrollListener = l;
    }


    private void measureView(View child) {
        ViewGroup.LayoutParams p = child.getLayoutParams();
        if (p == null) {
            // Defaults to match_parent by wrap_content (-1, -2) when the view has no params yet.
            p = new ViewGroup.LayoutParams(-1, -2);
        }

        // Size 0 with match_parent gives width 0; only the measured height is needed.
        int childWidthSpec = ViewGroup.getChildMeasureSpec(0, 0, p.width);
        int lpHeight = p.height;
        int childHeightSpec;
        // A fixed positive height is measured exactly; match_parent or wrap_content (negative
        // values) are measured unconstrained, which gives the content's natural height.
        if (lpHeight > 0) {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(lpHeight,
                    MeasureSpec.EXACTLY);
        } else {
            childHeightSpec = View.MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED);
        }

        child.measure(childWidthSpec, childHeightSpec);
    }


    /**
     * What setOnRefreshListener and setOnLoadListener take: one of the three listeners below.
     */
    public interface Listener {
    }

    public interface OnRefreshListener extends Listener {
        void onRefresh();
    }

    public interface OnLoadMoreListener extends Listener {
        void onLoadMore();
    }

    public interface OnLoadListener extends Listener {
        void onLoad();
    }

    /**
     * Fed from this class's own scroll callbacks, since the list is already its own
     * OnScrollListener.
     */
    public interface ScrollStateListener {
        void onScrollStateChanged(AbsListView view, int scrollState);
    }

    public interface ScrollListener {
        void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount);
    }
}
