/*
 * Parses the gift info reply for GiftModel. It caches result.numberList as JSON text under
 * num_list, which GiftModel.getNumberOptions reads back. It then sends code 5 with a map of five
 * fields copied from result.info. Each error callback sends code 6.
 */
package com.cysaro.plugin.body.model.videodating;

import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mvp.model.IModelCallback;
import com.cysaro.plugin.base.model.DefaultParams;
import com.cysaro.plugin.core.PluginManager;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

class GiftInfoCallback extends IModelCallback<DefaultParams> {

    final GiftModel model;

    GiftInfoCallback(GiftModel model) {
        this.model = model;
    }

    @Override
    public void callbackError(DefaultParams defaultParams, int errorCode) {
        model.sendMessage(MessageUtils.getMessage(6));
    }

    @Override
    public void callbackHttpSystemError(DefaultParams defaultParams, int errorCode) {
        model.sendMessage(MessageUtils.getMessage(6));
    }

    @Override
    public void callbackOk(DefaultParams defaultParams, int success, JSONObject result) {
        // Any exception, such as a missing result, numberList or info, is only printed, so no
        // message at all is sent in that case.
        try {
            Map<String, Object> map = new HashMap<>();
            JSONArray numberList = result.getJSONObject("result").getJSONArray("numberList");
            // The list is stored before info is read, so a reply that has numberList but no info
            // still updates num_list.
            PluginManager.getInstance().getStore().putString("num_list", numberList.toString());
            JSONObject info = result.getJSONObject("result").getJSONObject("info");
            map.put("nickname", info.optString("nickname"));
            map.put("afterConsumeSilvers", info.optInt("afterConsumeSilvers"));
            map.put("spectatorId", info.optString("spectatorId"));
            map.put("anchorId", info.optString("anchorId"));
            map.put("miniAvatar", info.optString("miniAvatar"));
            model.sendMessage(MessageUtils.getMessage(5, map));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void callbackResolveError(DefaultParams defaultParams, int errorCode) {
        model.sendMessage(MessageUtils.getMessage(6));
    }
}
