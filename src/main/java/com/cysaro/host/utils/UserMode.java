/*
 * Serializable, so an instance can travel in an Intent or Bundle. Its fields start null. diamonds
 * has a setter but no getter here, while id, rcId and avatar have getters only.
 */
package com.cysaro.host.utils;

import java.io.Serializable;

/**
 * The user logged in to the live server (the answer of the plugin's auto-login): live user id,
 * IM id, nickname, avatar and diamond balance.
 */
public class UserMode implements Serializable {

    private String id;
    private String rcId;
    private String nickname;
    private String avatar;
    private String diamonds;

    public String getId() {
        return id;
    }

    public String getRcId() {
        return rcId;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setDiamonds(String diamonds) {
        this.diamonds = diamonds;
    }
}
