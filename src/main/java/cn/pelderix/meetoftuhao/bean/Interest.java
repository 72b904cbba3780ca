/*
 * Pairs a User with an interest id and a timestamp. It is Serializable so it can sit in an
 * InterestList that is serialized whole.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 感兴趣的人
 */
public class Interest implements Serializable {
    private static final long serialVersionUID = 1L;
    private long interestId;
    private long timestamp;
    private User user;

    public void setInterestId(long interestId) {
        this.interestId = interestId;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setUser(User user) {
        this.user = user;
    }

    public User getUser() {
        return user;
    }
}
