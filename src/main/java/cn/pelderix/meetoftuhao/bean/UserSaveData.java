/*
 * Serializable pair of the current User and its UserDataConfig, held in public fields with no
 * accessors.
 */
package cn.pelderix.meetoftuhao.bean;

import java.io.Serializable;

/**
 * 本地缓存的当前用户和资料配置
 */
public class UserSaveData implements Serializable {
    private static final long serialVersionUID = 1L;
    public User user;
    public UserDataConfig userDataConfig;
}
