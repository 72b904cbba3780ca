/*
 * Applies the cached page list posted by CacheLoadTask, on the handler's thread. A non-empty list
 * replaces the adapter's pages and is shown at once, and a first-page request still goes to the
 * server afterwards. With a null or empty list, it starts loading and requests from the network.
 * If the device is offline, it instead ends the refresh state after 200 ms and shows a toast.
 */
package list;

import android.os.Handler;
import android.os.Message;

import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.network.NetworkUtils;

import com.chat.videochat.R;

import frame.base.bean.PageList;

class LoadHandler extends Handler {
    final BaseListFragment fragment;

    LoadHandler(BaseListFragment batchFragment) {
        this.fragment = batchFragment;
    }

    @Override
    public void handleMessage(Message msg) {
        // The message's what code is not checked; only msg.obj is read.
        PageList<?> pageList = (PageList<?>) msg.obj;
        if (pageList != null && pageList.getPages() != null && pageList.getPages().size() > 0) {
            LogUtil.log("取缓存","取缓存");
            fragment.adapter.getPages().replacePages(pageList);
            fragment.adapter.notifyDataSetChanged();

            // ### 获取缓存后直接获取服务器数据 ##
             fragment.requestData(fragment.adapter.getCacheKey(), "refresh", 1);
        } else {
            fragment.onLoadingStart();

            if (NetworkUtils.isNetworkAvailable(fragment.getActivity())) {          //判断是否有网络

                fragment.requestData(fragment.adapter.getCacheKey(), "refresh", 1);     // 默认的刷新
            } else {
                new Handler().postDelayed(new HandlerRefreshRunnable(this), 200);

                fragment.showToastAtCenter(fragment.getString(R.string.n3));
            }
        }

    }
}
