/*
 * Turns the reply to a content request into a message for videoImpl. Success sends code 22 with
 * result.content. The HTTP, resolve and JSON-bearing error paths send code 23, and only the
 * JSON-bearing path adds the server's errmsg.
 */
package com.cysaro.plugin.body.model.video;

import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mvp.model.IModelCallback;
import com.cysaro.plugin.base.model.DefaultParams;

import org.json.JSONException;
import org.json.JSONObject;

class VideoContentCallback extends IModelCallback<DefaultParams> {

    final OneToOneVideoImpl videoImpl;

    VideoContentCallback(OneToOneVideoImpl videoImpl) {
        this.videoImpl = videoImpl;
    }

    @Override
    public void callbackError(DefaultParams defaultParams, int errorCode) {

    }

    /**
     * Runs the base handling first, then forwards errmsg; optString does not throw when errmsg is
     * missing.
     */
    @Override
    public void callbackError(DefaultParams defaultParams, int errorCode, JSONObject errorJson) throws JSONException {
        super.callbackError(defaultParams, errorCode, errorJson);
        videoImpl.sendMessage(MessageUtils.getMessage(23, errorJson.optString("errmsg")));
    }

    @Override
    public void callbackHttpSystemError(DefaultParams defaultParams, int errorCode) {
        videoImpl.sendMessage(MessageUtils.getMessage(23));
    }

    @Override
    public void callbackOk(DefaultParams defaultParams, int success, JSONObject result) throws JSONException {
        // A missing result object throws JSONException out of this method, but a missing content
        // value does not.
        String content = result.getJSONObject("result").optString("content");
        videoImpl.sendMessage(MessageUtils.getMessage(22, content));
    }

    @Override
    public void callbackResolveError(DefaultParams defaultParams, int errorCode) {
        videoImpl.sendMessage(MessageUtils.getMessage(23));
    }
}
