/*
 * Forwards the result object of an info request to videoImpl under code 24. Each error path,
 * whether general, HTTP or resolve, sends code 25 with no payload.
 */
package com.cysaro.plugin.body.model.video;

import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mvp.model.IModelCallback;
import com.cysaro.plugin.base.model.DefaultParams;

import org.json.JSONException;
import org.json.JSONObject;

class VideoInfoCallback extends IModelCallback<DefaultParams> {

    final OneToOneVideoImpl videoImpl;

    VideoInfoCallback(OneToOneVideoImpl videoImpl) {
        this.videoImpl = videoImpl;
    }

    @Override
    public void callbackError(DefaultParams defaultParams, int errorCode) {
        videoImpl.sendMessage(MessageUtils.getMessage(25));
    }

    @Override
    public void callbackHttpSystemError(DefaultParams defaultParams, int errorCode) {
        videoImpl.sendMessage(MessageUtils.getMessage(25));
    }

    @Override
    public void callbackOk(DefaultParams defaultParams, int success, JSONObject result) throws JSONException {
        // A missing or non-object result throws JSONException out of this method.
        JSONObject object = result.getJSONObject("result");
        if (object != null) {
            // The JSONObject itself is passed on, not a copy of its fields.
            videoImpl.sendMessage(MessageUtils.getMessage(24, object));
        } else {
            videoImpl.sendMessage(MessageUtils.getMessage(25));
        }
    }

    @Override
    public void callbackResolveError(DefaultParams defaultParams, int errorCode) {
        videoImpl.sendMessage(MessageUtils.getMessage(25));
    }
}
