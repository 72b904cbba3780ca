/*
 * Applies the results of hot-anchor loads to HallFragment's views, switching on msg.what: 3
 * schedules the failure state, 2 shows the loaded list and 4 only reads the header count.
 */
package cn.pelderix.meetoftuhao.live.live;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.cysaro.plugin.body.ui.livehot.HotAnchor;

import java.util.ArrayList;

class HallHandler extends Handler {

    final HallFragment fragment;

    HallHandler(final HallFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 3:
                // Waits 500 ms, then RefreshStateTask shows the failure state and closes the
                // spinner.
                fragment.listView.postDelayed(new RefreshStateTask(this), 500);
                break;
            case 2:
                ArrayList<HotAnchor> list = fragment.model.getAnchors();
                // The empty view is shown only when page 1 comes back empty; later pages hide it
                // even with no items.
                if (fragment.page == 1 && list.size() == 0) {
                    fragment.emptyView.setVisibility(View.VISIBLE);
                    fragment.emptyView.setNoDataType(1);
                } else {
                    fragment.emptyView.setVisibility(View.GONE);
                }
                if (list.size() > 0) {
                    // The last item's id becomes the cursor for the next load-more; an empty list
                    // keeps the old cursor.
                    fragment.lastId = list.get(list.size() - 1).getId();
                }
                fragment.adapter.setItems(list);
                if (1 == fragment.page) {
                    fragment.listView.finishRefresh();
                    fragment.listView.setSelection(0);
                } else {
                    fragment.listView.finishLoadMore();
                }
                // getHasMore drives both the footer state and whether load-more is allowed.
                fragment.listView.setData(fragment.model.getHasMore());
                fragment.listView.setCanLoadMore(fragment.model.getHasMore());
                break;
            case 4:
                this.fragment.listView.getHeaderViewsCount();
                break;
        }
    }
}
