/*
 * Mutable holder for one set of temporary credentials: access key id, secret, security token, and
 * an expiration that d_2 compares against the current time in seconds.
 */
package com.alibaba.sdk.android.oss.common.a;

public class e_2 {
    // 获取到的 accessKeyId
    private String a;
    // 获取到的 accessKeySecret
    private String b;
    // 获取到的 securityToken
    private String c;
    // 获取到的过期时间
    private long d;
    /**
     * Each argument goes through its setter. Note the crossed names: b(String) stores the key id,
     * c(String) the secret and a(String) the token.
     */
    public e_2(String accessKeyId, String accessKeySecret, String securityToken, long expiration) {
        b(accessKeyId);
        c(accessKeySecret);
        a(securityToken);
        a(expiration);
    }

    public void a(String securityToken) {
        this.c = securityToken;
    }

    /**
     * The getters are crossed as well: b() returns the security token, c() the key id, d() the
     * secret and a() the expiration.
     */
    public String b() {
        return this.c;
    }

    public String c() {
        return this.a;
    }

    public String d() {
        return this.b;
    }

    @Override
    public String toString() {
        return "OSSFederationToken [tempAk=" + this.a + ", tempSk=" + this.b + ", securityToken="
            + this.c + ", expiration=" + this.d + "]";
    }

    public long a() {
        return d;
    }

    public void b(String accessKeyId) {
        this.a = accessKeyId;
    }

    public void c(String accessKeySecret) {
        this.b = accessKeySecret;
    }

    public void a(long expiration) {
        this.d = expiration;
    }
}
