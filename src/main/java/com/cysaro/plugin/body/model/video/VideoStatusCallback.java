/*
 * Reports a status reply to videoImpl. Success sends code 20 with result.status as an int, and
 * each failure path sends code 21 with no payload.
 */
package com.cysaro.plugin.body.model.video;

import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mvp.model.BaseApiParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;

import org.json.JSONException;
import org.json.JSONObject;

class VideoStatusCallback extends IModelCallback {

    final OneToOneVideoImpl videoImpl;

    VideoStatusCallback(OneToOneVideoImpl videoImpl) {
        this.videoImpl = videoImpl;
    }

    @Override
    public void callbackError(BaseApiParams baseApiParams, int errorCode) {
        videoImpl.sendMessage(MessageUtils.getMessage(21));
    }

    @Override
    public void callbackHttpSystemError(BaseApiParams baseApiParams, int errorCode) {
        videoImpl.sendMessage(MessageUtils.getMessage(21));
    }

    @Override
    public void callbackOk(BaseApiParams baseApiParams, int success, JSONObject result) throws JSONException {
        // optInt gives 0 when status is missing or not numeric, so 0 also covers an absent value;
        // a string "3" still parses to 3.
        int status = result.optJSONObject("result").optInt("status");
        videoImpl.sendMessage(MessageUtils.getMessage(20, status));
    }

    @Override
    public void callbackResolveError(BaseApiParams baseApiParams, int errorCode) {
        videoImpl.sendMessage(MessageUtils.getMessage(21));
    }
}
