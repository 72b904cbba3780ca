/*
 * Reads the cached page list for the fragment's cacheKey in run and posts it, possibly null, to
 * the fragment's handler.
 */
package list;

import app.prefs.CacheStore;

import frame.base.RetryThread;
import frame.base.bean.PageList;

class CacheLoadTask extends RetryThread {
    final BaseListFragment fragment;

    CacheLoadTask(BaseListFragment batchFragment) {
        this.fragment = batchFragment;
    }

    @Override
    public void run() {

        CacheStore<PageList<?>> cache = new CacheStore<>();

        PageList<?> pages = cache.load(fragment.cacheKey);          //去缓存中读数据
        // LoadHandler reads only msg.obj. A null or empty list makes it fall back to a network
        // request.
        fragment.handler.obtainMessage(1313, pages).sendToTarget();  // 发消息

    }
}
