/*
 * Completes a gift send for GiftModel. On success it reads silvers and whetherAffordNextTime from
 * the reply and sends a text message whose extra JSON describes the gift. It then broadcasts
 * send_gift_success with the gift details and finally sends code 2 to the model. Error code 9003
 * logs the host user out, 8000 sends code 4, and any other failure sends code 3.
 */
package com.cysaro.plugin.body.model.videodating;

import android.content.Intent;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mvp.model.BaseApiParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;
import com.cysaro.plugin.body.entity.Present;
import com.cysaro.plugin.core.PluginManager;

import io.rong.message.TextMessage;

import org.json.JSONException;
import org.json.JSONObject;

class SendGiftCallback extends IModelCallback {

    final GiftModel model;
    final Present present;
    final String anchorId;

    SendGiftCallback(GiftModel model, Present present, String anchorId) {
        this.model = model;
        this.present = present;
        this.anchorId = anchorId;
    }

    @Override
    public void callbackError(BaseApiParams baseApiParams, int errorCode) {
        // Only the general error path looks at errorCode; HTTP and resolve errors always send code
        // 3, and 9003 sends no model message at all.
        switch (errorCode) {
            case 9003:
                HostCommUtils.getInstance().logout();
                break;
            case 8000:
                model.sendMessage(MessageUtils.getMessage(4));
                break;
            default:
                model.sendMessage(MessageUtils.getMessage(3));
                break;
        }
    }

    @Override
    public void callbackHttpSystemError(BaseApiParams baseApiParams, int errorCode) {
        model.sendMessage(MessageUtils.getMessage(3));
    }

    @Override
    public void callbackOk(BaseApiParams baseApiParams, int success, JSONObject result) throws JSONException {
        // optInt gives 0 when silvers or whetherAffordNextTime is missing.
        int mUserSilvers = result.optJSONObject("result").optInt("silvers");
        int whetherAffordNextTime = result.optJSONObject("result").optInt("whetherAffordNextTime");
        // The text body is empty; the gift data travels only in the extra JSON.
        TextMessage textMessage = TextMessage.obtain("");
        // The keys mirror the request built in GiftModel.sendGift, except that the count is named
        // presentNumber here. targetId prefixes the anchor id with "a", so anchor 42 becomes
        // "a42".
        JSONObject jsonObject = new JSONObject()
                .put("extratype", "chat_gift")
                .put("presentId", present.getId())
                .put("presentName", present.getName())
                .put("presentSrc", present.getImageUrl())
                .put("presentType", present.getPrice())
                .put("presentPrice", present.getCount())
                .put("presentNumber", present.getSortOrder())
                .put("targetId", "a" + anchorId);
        textMessage.setExtra(jsonObject.toString());
        HostCommUtils.getInstance().sendMessage(textMessage);
        Intent intent1 = new Intent();
        intent1.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent1.setAction("send_gift_success");
        intent1.putExtra("path", present.getImageUrl());
        intent1.putExtra("presentName", present.getName());
        intent1.putExtra("presentNumber", present.getSortOrder());
        intent1.putExtra("whetherAffordNextTime", whetherAffordNextTime);
        // The chat message and the broadcast are both issued before the model is told of success.
        PluginManager.getInstance().getContext().sendBroadcast(intent1);
        model.sendMessage(MessageUtils.getMessage(2, mUserSilvers, whetherAffordNextTime));
    }

    @Override
    public void callbackResolveError(BaseApiParams baseApiParams, int errorCode) {
        model.sendMessage(MessageUtils.getMessage(3));
    }
}
