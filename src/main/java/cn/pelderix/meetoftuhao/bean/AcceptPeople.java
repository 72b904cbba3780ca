/*
 * Has no fields, so an instance carries no data; it can still be serialized and passed around.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 接受邀请的人
 */
public class AcceptPeople implements Serializable {
    private static final long serialVersionUID = 1L;
}
