/*
 * Connection state values that RtmHelper compares with RtmManager's stored state.
 */
package cn.pelderix.meetoftuhao.rtm;

/**
 * 保存RTM的状态类
 */

public class RtmState {
    public static int STATE_IDLE = 1;

    public static int STATE_ACTIVE = 3;
}
