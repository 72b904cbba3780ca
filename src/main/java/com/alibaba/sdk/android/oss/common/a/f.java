/*
 * Deprecated provider exposing two string getters; its a() returns null rather than a token.
 */
package com.alibaba.sdk.android.oss.common.a;

@Deprecated
public class f implements b_2 {

    private String a;

    private String b;

    public String b() {
        return a;
    }

    public String c() {
        return b;
    }

    @Override
    public e_2 a() {
        return null;
    }

}
