/*
 * Checks that RefreshListView asks its listener for more rows on reaching the end only while
 * load-more is switched on.
 */
package frame.view;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.widget.AbsListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * A plain Application is used, so the app's own application class is not started for this view
 * test.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefreshListViewTest {

    /**
     * Counts listener calls; a field because the lambda cannot change a local.
     */
    private int loads;

    /** Reaching the last row loads more only while load-more is on. */
    @Test
    public void loadMoreFiresOnlyWhileItCanLoadMore() {
        RefreshListView list = new RefreshListView(RuntimeEnvironment.getApplication());
        // The cast picks the load-more listener type for setOnLoadListener.
        list.setOnLoadListener((RefreshListView.OnLoadMoreListener) () -> loads++);
        // header + 3 rows + footer, all on screen: the last row is visible
        list.onScroll(list, 0, 5, 5);

        list.setCanLoadMore(false);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(0, loads);

        list.setCanLoadMore(true);
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertEquals(1, loads);
    }
}
