/*
 * getLocalUserInfo returns a profile straight away, while getUserInfo and followUser return
 * nothing, so callers learn their outcome outside this interface.
 */
package com.cysaro.plugin.body.model.user;

import com.cysaro.host.utils.UserInfoData;

/**
 * A live user's profile: the copy kept on the device, a fresh one from the server, following.
 */
public interface UserInfoModel {

    UserInfoData getLocalUserInfo(String userId);

    void getUserInfo(String userId);

    void followUser(String userId, boolean follow);

    void destroyModel();
}
