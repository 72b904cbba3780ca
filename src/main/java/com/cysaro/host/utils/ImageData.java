/*
 * A value holder whose JSON form uses the same five keys in both directions, so reading toJson's
 * output with fromJson reproduces the object. The converters are package-private and are reached
 * through UserInfoData's parsing and saving.
 */
package com.cysaro.host.utils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * One picture or video of a live user: its id, full url, thumbnail, the avatar url without query
 * and a small cover image.
 */
public class ImageData {

    private String picUrl = "";
    private String thumbUrl = "";
    private String npicUrl = "";
    private String mSmallImg = "";
    private long picId;

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getNpicUrl() {
        return npicUrl;
    }

    public void setNpicUrl(String npicUrl) {
        this.npicUrl = npicUrl;
    }

    public String getmSmallImg() {
        return mSmallImg;
    }

    public long getPicId() {
        return picId;
    }

    static ImageData fromJson(JSONObject json) {
        ImageData data = new ImageData();
        // A null object, as for a missing avatar or a non-object array entry, gives an instance
        // with "" urls and id 0.
        if (json != null) {
            data.picUrl = json.optString("pic_url");
            data.thumbUrl = json.optString("thumb_url");
            data.npicUrl = json.optString("npic_url");
            data.mSmallImg = json.optString("small_img");
            data.picId = json.optLong("pic_id");
        }
        return data;
    }

    /**
     * picId is written as a number and read back with optLong, so ids beyond the int range survive
     * a round trip.
     */
    JSONObject toJson() throws JSONException {
        return new JSONObject().put("pic_url", picUrl).put("thumb_url", thumbUrl)
                .put("npic_url", npicUrl).put("small_img", mSmallImg).put("pic_id", picId);
    }
}
