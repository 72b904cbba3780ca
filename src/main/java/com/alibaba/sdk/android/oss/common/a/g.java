/*
 * Provider for fixed credentials. The constructor trims and stores the key id, secret and token,
 * and each call to a() wraps them in a new e_2.
 */
package com.alibaba.sdk.android.oss.common.a;

public class g implements b_2 {

    private String a;
    private String b;
    private String c;

    /**
     * All three arguments must be non-null, because trim() is called on each one.
     */
    public g(String accessKeyId, String accessKeySecret, String securityToken) {
        this.a(accessKeyId.trim());
        this.b(accessKeySecret.trim());
        this.c(securityToken.trim());
    }

    public void a(String accessKeyId) {
        this.a = accessKeyId;
    }

    public void b(String accessKeySecret) {
        this.b = accessKeySecret;
    }

    public void c(String securityToken) {
        this.c = securityToken;
    }


    @Override
    public e_2 a() {
        // A Long.MAX_VALUE expiration makes an expiry check like the one in d_2 see the
        // credentials as far in the future.
        return new e_2(a, b, c, Long.MAX_VALUE);
    }

}
