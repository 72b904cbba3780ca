/*
 * Returns no token by default; subclasses must implement the abstract string-to-string method a.
 */
package com.alibaba.sdk.android.oss.common.a;

public abstract class c_2 implements b_2 {

    /**
     * 不提供Token，始终返回null
     */
    @Override
    public e_2 a() {
        return null;
    }

    public abstract String a(String content);

}
