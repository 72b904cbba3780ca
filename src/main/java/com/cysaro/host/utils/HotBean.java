/*
 * Keeps the server's JSON object whole and mirrors only liveState in a field. That field may be
 * changed and wins when the bean is written out.
 */
package com.cysaro.host.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An anchor's live state as the live server reports it; handed on between screens as JSON.
 */
public class HotBean {

    private JSONObject json = new JSONObject();
    private int liveState;

    public void parserJson(JSONObject result) {
        json = result;
        // optInt gives 0 when the key is missing.
        liveState = result.optInt("liveState");
    }

    public int getLiveState() {
        return liveState;
    }

    public void setLiveState(int liveState) {
        this.liveState = liveState;
    }

    public static String getJsonString(HotBean bean) {
        try {
            // Copies through the string form so the stored object is left untouched. The field
            // overrides the key, so setLiveState(2) on {"liveState":1} yields 2.
            return new JSONObject(bean.json.toString()).put("liveState", bean.liveState).toString();
        } catch (JSONException e) {
            return bean.json.toString();
        }
    }
}
