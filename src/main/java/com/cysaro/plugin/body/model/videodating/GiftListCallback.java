/*
 * Handles the gift list reply for GiftModel. On success it stores the raw result array under
 * gift_list, builds Present objects from it with the first one checked, and sends code 0 with the
 * new list. On any error it falls back to GiftModel.getCachedGifts. It sends code 0 with the
 * cached list, or code 1 when nothing is cached.
 */
package com.cysaro.plugin.body.model.videodating;

import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mode.CommonParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;
import com.cysaro.plugin.body.entity.Present;
import com.cysaro.plugin.core.PluginManager;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class GiftListCallback extends IModelCallback<CommonParams> {

    final GiftModel model;

    GiftListCallback(GiftModel model) {
        this.model = model;
    }

    @Override
    public void callbackError(CommonParams commonParams, int errorCode) {
        // getCachedGifts always returns a list object, so checking isEmpty is enough here.
        ArrayList<Present> presents = model.getCachedGifts();
        if (!presents.isEmpty()) {
            model.sendMessage(MessageUtils.getMessage(0, presents));
        } else {
            model.sendMessage(MessageUtils.getMessage(1));
        }
    }

    @Override
    public void callbackHttpSystemError(CommonParams commonParams, int errorCode) {
        ArrayList<Present> presents = model.getCachedGifts();
        if (!presents.isEmpty()) {
            model.sendMessage(MessageUtils.getMessage(0, presents));
        } else {
            model.sendMessage(MessageUtils.getMessage(1));
        }
    }

    @Override
    public void callbackOk(CommonParams commonParams, int success, JSONObject result) throws JSONException {
        JSONArray array = result.getJSONArray("result");
        // The cache is overwritten before parsing, so a later failed request falls back to this
        // reply.
        PluginManager.getInstance().getStore().putString("gift_list", array.toString());
        ArrayList<Present> mPresents = new ArrayList<>();
        // An empty array still sends code 0 with an empty list, unlike the error paths, which send
        // code 1 when the cache is empty.
        if (array.length() > 0) {
            int length = array.length();
            for (int i = 0; i < length; i++) {
                Present present = new Present();
                JSONObject object = array.getJSONObject(i);
                present.setCount(object.optInt("giftValue"));
                present.setId(object.optString("giftId"));
                present.setImageUrl(object.optString("url"));
                present.setName(object.optString("giftName"));
                // Only index 0 is preselected; with three gifts the flags are true, false, false.
                if (i == 0) {
                    present.setChecked(true);
                } else {
                    present.setChecked(false);
                }
                mPresents.add(present);
            }
        }
        model.sendMessage(MessageUtils.getMessage(0, mPresents));
    }

    @Override
    public void callbackResolveError(CommonParams commonParams, int errorCode) {
        ArrayList<Present> presents = model.getCachedGifts();
        if (!presents.isEmpty()) {
            model.sendMessage(MessageUtils.getMessage(0, presents));
        } else {
            model.sendMessage(MessageUtils.getMessage(1));
        }
    }
}
