/*
 * Declares the gift operations GiftModel provides: fetching the gift list and gift info, sending a
 * gift, reading number options from the cache and releasing the model.
 */
package com.cysaro.plugin.body.model.videodating;

import com.cysaro.plugin.body.entity.Present;

import java.util.Map;

public interface IGiftModel {

    /**
     * 请求礼物列表
     */
    void requestGifts();

    /**
     * 请求发送礼物
     */
    void sendGift(Present present, String mAnchorId, String callId);

    /**
     * 请求礼物数量选项
     */
    void requestGiftInfo(String mAnchorId, String id);

    /**
     * 获取数量选项集合
     */
    Map<String, Object> getNumberOptions();

    /**
     *  释放资源
     */
    void destroyModel();
}
