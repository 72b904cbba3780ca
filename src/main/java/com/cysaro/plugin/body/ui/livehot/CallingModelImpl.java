/*
 * Fetches one page of hot anchors per loadHotAnchors call and holds the accumulated results.
 * HotAnchorsCallback writes into anchors and hasMore, then posts successWhat through the model's
 * sendMessage, or posts errorWhat on any failure. Callers read getAnchors and getHasMore after the
 * success message.
 */
package com.cysaro.plugin.body.ui.livehot;

import android.os.Handler;

import com.cysaro.host.utils.mode.BaseModel;
import com.cysaro.host.utils.mode.CommonParams;
import com.cysaro.host.utils.mode.HttpType;

import java.util.ArrayList;

public class CallingModelImpl
        extends BaseModel implements LiveHotCallback {
    // message codes sent to the handler after a request finishes
    public static int successWhat = 2;
    public static int errorWhat = 3;
    private String anchorType = "";
    private String cachedTag = "";
    private ArrayList<HotAnchor> cachedAnchors = new ArrayList();
    Boolean hasMore = Boolean.valueOf(false);
    ArrayList<HotAnchor> anchors = new ArrayList();
    private String request = "";
    /**
     * Sent as the page size and reused by HotAnchorsCallback: a page returning fewer than 30
     * entries sets hasMore to false.
     */
    int pageSize = 30;

    public CallingModelImpl(Handler mHandler) {
        super(mHandler);
    }

    public void loadHotAnchors(int pageNum, String tag, int sortFlag, Long loadingTime) {
        CommonParams params = new LiveHotParams();
        params.putParam("pagenum", "" + pageNum).putParam("pagesize", pageSize + "").putParam("pageId", tag)
                .putParam("type", sortFlag + "").putParam("channel", "1000").setApiType(HttpType.GET_HOT_ANCHORS).setUrl("spectator/plaza/getHotAnchors.do");
        params.putParam("loadingTime", loadingTime + "");
        // Each request gets its own callback carrying pageNum, so a page-1 response clears the
        // list while later pages append.
        this.request = request(params, new HotAnchorsCallback(this, pageNum));
    }

    public ArrayList<HotAnchor> getAnchors() {
        return this.anchors;
    }

    public Boolean getHasMore() {
        return this.hasMore;
    }
}
