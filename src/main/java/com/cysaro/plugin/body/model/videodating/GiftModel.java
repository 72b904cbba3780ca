/*
 * Requests gift data from the server and reads cached copies back from the plugin store.
 * requestGifts, sendGift and requestGiftInfo each build request parameters and pass them to
 * request with a matching callback, and those callbacks report back through sendMessage.
 * GiftListCallback and GiftInfoCallback also write gift_list and num_list into the store.
 * getCachedGifts and getNumberOptions rebuild data from those stored JSON strings, so they return
 * data only once those keys hold a JSON array.
 */
package com.cysaro.plugin.body.model.videodating;

import android.os.Handler;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.common.CheckUtils;
import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mode.BaseModel;
import com.cysaro.host.utils.mode.CommonParams;
import com.cysaro.plugin.base.model.DefaultParams;
import com.cysaro.plugin.body.entity.Present;
import com.cysaro.plugin.body.ui.livehot.LiveHotParams;
import com.cysaro.plugin.ids.ConstantIds;
import com.cysaro.plugin.core.PluginManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GiftModel extends BaseModel implements IGiftModel {

    public GiftModel(Handler handler) {
        super(handler);
    }

    @Override
    public void destroyModel() {
        super.destroyModel();
    }

    /**
     * Rebuilds gifts from the gift_list cache and always returns a list object. A missing, empty
     * or non-array value gives an empty list. Malformed JSON is printed, and any gifts parsed
     * before the error are kept. Only a fully parsed, non-empty array also sends code 0 with the
     * list; unlike GiftListCallback, no gift is marked checked.
     */
    final ArrayList<Present> getCachedGifts() {
        ArrayList<Present> mPresents = new ArrayList<>();
        try {
            String gifts = PluginManager.getInstance().getStore().getString("gift_list", "");
            if (!CheckUtils.stringIsEmpty(gifts) && gifts.startsWith("[")) {
                JSONArray result = new JSONArray(gifts);
                if (result.length() > 0) {
                    int length = result.length();
                    for (int i = 0; i < length; i++) {
                        Present present = new Present();
                        JSONObject object = result.getJSONObject(i);
                        present.setCount(object.optInt("giftValue"));
                        present.setId(object.optString("giftId"));
                        present.setImageUrl(object.optString("url"));
                        present.setName(object.optString("giftName"));
                        mPresents.add(present);
                    }
                    sendMessage(MessageUtils.getMessage(0, mPresents));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return mPresents;
    }

    @Override
    public void requestGifts() {
        DefaultParams defaultParams = new DefaultParams();
        defaultParams.setUrl("noss/getGifts.do");
        defaultParams.setApiType(ConstantIds.index26);
        // Requests page 1 with a page size of 1000, so at most 1000 gifts can come back.
        defaultParams.put_2("pageSize", "1000");
        defaultParams.put_2("pageNum", "1");
        defaultParams.put_2("giftId", "");
        // If the host user cannot be read, the exception is printed and the request goes out
        // without spectatorId.
        try {
            defaultParams.put_2("spectatorId", HostCommUtils.getInstance().getmUserMode().getId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        request(defaultParams, new GiftListCallback(this));
    }

    @Override
    public void sendGift(Present present, String mAnchorId, String callId) {
        CommonParams commonParams = new LiveHotParams();
        commonParams.put_2("consumptionScene", "2");
        commonParams.put_2("presentId", "" + present.getId());
        commonParams.put_2("presentName", present.getName());
        commonParams.put_2("presentSrc", present.getImageUrl());
        // presentType carries getPrice, presentPrice carries getCount and presentNum carries
        // getSortOrder; SendGiftCallback uses the same pairing in the chat message extra.
        commonParams.put_2("presentType", "" + present.getPrice());
        commonParams.put_2("presentPrice", "" + present.getCount());
        commonParams.put_2("extratype", "chat_gift");
        commonParams.put_2("anchorId", mAnchorId);
        commonParams.put_2("userType", "1");
        commonParams.put_2("token", PluginManager.getInstance().getStore().getString("host_token", ""));
        commonParams.put_2("useSilvers", "1");
        commonParams.put_2("callId", callId);
        commonParams.put_2("presentNum", "" + present.getSortOrder());
        commonParams.put_2("sendMsg", "0");
        commonParams.setApiType(ConstantIds.index28);
        commonParams.setUrl("spectator/video/newSendGift.do");
        // The present and anchor id go to the callback so the success path can repeat them in the
        // chat message and the broadcast.
        request(commonParams, new SendGiftCallback(this, present, mAnchorId));
    }

    @Override
    public void requestGiftInfo(String mAnchorId, String id) {
        DefaultParams defaultParams = new DefaultParams();
        defaultParams.setUrl("noss/getGiftInfo.do");
        defaultParams.setApiType(ConstantIds.index27);
        defaultParams.put_2("spectatorId", id);
        defaultParams.put_2("anchorId", mAnchorId);
        defaultParams.put_2("token", PluginManager.getInstance().getStore().getString("host_token", ""));
        request(defaultParams, new GiftInfoCallback(this));
    }

    /**
     * Returns numArray and numTextArray built from the num_list cache as parallel arrays, so
     * [{numberValue:10, numberName:"ten"}] gives {10} and {"ten"}. The map is empty when the store
     * is null, the value is absent or not an array, the array is empty, or parsing fails at any
     * element.
     */
    @Override
    public Map<String, Object> getNumberOptions() {
        Map<String, Object> numMap = new HashMap<>();
        try {
            if (PluginManager.getInstance().getStore() != null) {
                String numList = PluginManager.getInstance().getStore().getString("num_list", "");
                if (!CheckUtils.stringIsEmpty(numList) && numList.startsWith("[")) {
                    JSONArray jsonArray = new JSONArray(numList);
                    int size = jsonArray.length();
                    if (size > 0) {
                        Integer[] numArray = new Integer[size];
                        String[] numTextArry = new String[size];
                        for (int i = 0; i < size; i++) {
                            JSONObject object = jsonArray.getJSONObject(i);
                            numArray[i] = object.optInt("numberValue");
                            numTextArry[i] = object.optString("numberName");
                        }
                        numMap.put("numArray", numArray);
                        numMap.put("numTextArray", numTextArry);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return numMap;
    }
}
