/*
 * Caches the credentials that the subclass fetches in a() and hands them out through b(). b() is
 * synchronized, so concurrent callers wait for each other and at most one fetch runs at a time.
 */
package com.alibaba.sdk.android.oss.common.a;

import com.alibaba.sdk.android.oss.ClientException;

public abstract class d_2 implements b_2 {

    /**
     * 当前缓存的AK,SK,Token及过期时间等，临近过期时通过
     * {@link d_2#b()}重新获取
     */
    private volatile e_2 a;

    /**
     * 获取当前的AK,SK,Token及过期时间等；没有缓存或距过期不足5分钟时重新获取
     * @return OSS的AK,SK,Token及过期时间等
     */
    public synchronized e_2 b() throws ClientException {
        // Both sides of the comparison are in seconds. With an expiration of 10000, a refetch
        // happens once the current time divided by 1000 exceeds 9700.
        if (this.a == null || com.alibaba.sdk.android.oss.common.utils.c_2.b() / 1000 > (this.a.a() - 5 *60)) {
            if (this.a != null) com.alibaba.sdk.android.oss.common.f.a(
                "token expired! current time: " + com.alibaba.sdk.android.oss.common.utils.c_2.b() / 1000 +
                    " token expired: " + this.a.a());
            // If the fetch throws, the old value stays cached and the exception reaches the caller
            // of b().
            this.a = this.a();
        }

        return this.a;
    }

    @Override
    public abstract e_2 a() throws ClientException;
}
