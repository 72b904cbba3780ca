package com.cysaro.host.utils.common.http.config;

import com.cysaro.host.utils.common.http.RequestBuilder;
import com.squareup.okhttp.Response;

/**
 * 请求结果解析
 */
public interface IParseResponse<T> {

    /**
     * 结果类型为字符串的解析
     *
     * @param requestBuilder RequestBuilder
     * @param response       Response
     * @return 解析后的数据
     */
    public T parseTypeOfValue(RequestBuilder requestBuilder, Response response);
    
    /**
     * 解析文件类型的返回
     *
     * @param requestBuilder RequestBuilder
     * @param response       Response
     * @return 返回指定的数据
     */
    public T parseTypeOfFile(RequestBuilder requestBuilder, Response response);
}
