package com.alibaba.sdk.android.oss.common.a;

import com.alibaba.sdk.android.oss.ClientException;

/**
 * 定义OSS Federation获取方法的接口
 */
public interface b_2 {

    /**
     * 获取当前OSS的STS AK,SK,Token及过期时间等。带缓存的获取可以通过
     * {@link com.alibaba.sdk.android.oss.common.a.d_2#b()}进行。
     */
    e_2 a() throws ClientException;

}
