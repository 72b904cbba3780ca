/*
 * Carries the values for joining a channel: a token, an Integer user id, a channel name and an
 * account, each with its own getter and setter.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

public class Agora implements Serializable {

    private static final long serialVersionUID = -6252891496896643165L;

    private String token;  //令牌

    private  Integer uid;  //用户id

    private String channelName;  //频道

    private String account;


    public Integer getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setUid(Integer uid) {
        this.uid = uid;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }


    /**
     * Writes uid, the same field setUid writes, so whichever runs last wins.
     */
    public void setState(Integer uid) {
        this.uid = uid;
    }

    /**
     * Returns uid, so it always equals getUid.
     */
    public Integer getServiceState() {
        return uid;
    }

    /**
     * Returns account, the value getAccount gives.
     */
    public String getTargetUid() {
        return account;
    }

    /**
     * Returns token, the value getToken gives.
     */
    public String getLocalUid() {
        return token;
    }
}
