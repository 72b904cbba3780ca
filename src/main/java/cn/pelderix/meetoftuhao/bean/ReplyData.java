/*
 * Serializable result of a reply. It pairs one ReplyMessage, returned by getReply, with a list of
 * users that is stored and returned as the same object.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 约会回复结果
 */
public class ReplyData implements Serializable {
    private static final long serialVersionUID = 1L;
    private ReplyMessage message;
    private List<User> users;

    public void setMessage(ReplyMessage message) {
        this.message = message;
    }

    public ReplyMessage getReply() {
        return message;
    }

    public void setUsers(List<User> users) {
        this.users = users;
    }

    public List<User> getUsers() {
        return users;
    }
}
