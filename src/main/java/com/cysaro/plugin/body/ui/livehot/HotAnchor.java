/*
 * Holds one anchor entry from the hot-anchors response, copied field by field from a JSONObject,
 * with getters for the avatar, mini avatar, nickname, live status, id and age.
 */
package com.cysaro.plugin.body.ui.livehot;

import org.json.JSONException;
import org.json.JSONObject;

public class HotAnchor {
    private String id;
    private String age;
    private String avatar;
    private String nickname;
    private String temperament;
    private int sex;
    private String signature;
    private String liveId;
    private String singleChatPrice;
    private String miniAvatar;
    private String ryId;
    private int liveStatus;
    private int isLive;

    /**
     * parse uses only opt accessors, so a missing or mistyped key yields an empty string or 0
     * instead of an exception.
     */
    public HotAnchor(JSONObject anchor) throws JSONException {
        this.parse(anchor);
    }

    private void parse(JSONObject anchor) {
        nickname = anchor.optString("nickname");
        age = anchor.optString("age");
        temperament = anchor.optString("temperament");
        // optInt also accepts numeric strings, so "1" and 1 both give 1; anything else gives 0.
        sex = anchor.optInt("sex");
        signature = anchor.optString("signature");
        liveId = anchor.optString("live_id");
        id = anchor.optString("id");
        singleChatPrice = anchor.optString("single_chat_price");
        avatar = anchor.optString("avatar");
        miniAvatar = anchor.optString("mini_avatar");
        // live_status and isLive are read from separate keys; only live_status is exposed, through
        // getLiveStatus.
        liveStatus = anchor.optInt("live_status");
        isLive = anchor.optInt("isLive");
        ryId = anchor.optString("ry_id");
    }

    public final String getAvatar() {
        return avatar;
    }

    public final String getMiniAvatar() {
        return miniAvatar;
    }

    public final String getNickname() {
        return nickname;
    }

    public final int getLiveStatus() {
        return liveStatus;
    }

    public final String getId() {
        return id;
    }

    public final String getAge() {
        return age;
    }
}
