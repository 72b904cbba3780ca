/*
 * Each constant takes the next value of the shared counter when this class is first initialized,
 * in declaration order. The actual numbers therefore depend on how many ids were drawn before.
 * Because they come from a method call they are not compile-time constants, so they cannot be used
 * as switch case labels.
 */
package com.cysaro.host.utils.mode;

import com.cysaro.plugin.ids.ConstantIds;

/**
 * Api types of the host's requests to the live server; drawn from the same counter as the
 * plugin's ids, so no two requests share a type.
 */
public class HttpType {
    public static final int GetUserInfo = ConstantIds.idCounter.getAndIncrement();
    public static final int UPDATE_USER_INFO = ConstantIds.idCounter.getAndIncrement();
    public static final int DID_BECOME = ConstantIds.idCounter.getAndIncrement();
    public static final int GET_NEWEST_ANCHOR = ConstantIds.idCounter.getAndIncrement();
    public static final int GET_HOT_ANCHORS = ConstantIds.idCounter.getAndIncrement();
    public static final int GET_LATEST_DIAMONDS = ConstantIds.idCounter.getAndIncrement();
}
