/*
 * Receives the result of one loadHotAnchors request and writes it straight into the
 * CallingModelImpl fields before notifying through the model. All three failure callbacks post
 * errorWhat and leave the list untouched. callbackOk rebuilds or extends anchors, updates hasMore
 * and then posts successWhat.
 */
package com.cysaro.plugin.body.ui.livehot;

import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mvp.model.IModelCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class HotAnchorsCallback
        extends IModelCallback<LiveHotParams> {
    HotAnchorsCallback(CallingModelImpl model, int pageNum) {
        this.model = model;
        this.pageNum = pageNum;
    }

    final CallingModelImpl model;
    final int pageNum;

    @Override
    public void callbackError(LiveHotParams params, int code) {
        this.model.sendMessage(MessageUtils.getMessage(CallingModelImpl.errorWhat));
    }

    @Override
    public void callbackHttpSystemError(LiveHotParams params, int code) {
        this.model.sendMessage(MessageUtils.getMessage(CallingModelImpl.errorWhat));
    }

    @Override
    public void callbackResolveError(LiveHotParams params, int code) {
        this.model.sendMessage(MessageUtils.getMessage(CallingModelImpl.errorWhat));
    }

    @Override
    public void callbackOk(LiveHotParams params, int code, JSONObject data) throws JSONException {
        // Page 1 means a fresh load or refresh, so the old list is discarded; any other page
        // number appends to it.
        if (1 == this.pageNum) {
            this.model.anchors.clear();
        }
        // getJSONArray throws JSONException when "result" is absent or not an array, which leaves
        // the success message below unsent.
        JSONArray results = data.getJSONArray("result");
        // An empty array adds nothing and keeps the previous hasMore, yet successWhat is still
        // posted.
        if ((results != null) && (results.length() > 0)) {
            int resultsNum = results.length();
            // With pageSize 30, 30 results give true and 12 give false.
            this.model.hasMore = Boolean.valueOf(resultsNum < this.model.pageSize ? false : true);

            for (int i = 0; i < resultsNum; i++) {
                JSONObject anchorJSON = results.getJSONObject(i);
                HotAnchor anchor = new HotAnchor(anchorJSON);
                this.model.anchors.add(anchor);
            }
        }
        this.model.sendMessage(MessageUtils.getMessage(CallingModelImpl.successWhat));
    }
}
