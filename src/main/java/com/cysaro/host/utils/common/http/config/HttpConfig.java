package com.cysaro.host.utils.common.http.config;

import android.support.v4.util.ArrayMap;

import com.cysaro.host.utils.common.http.IHttpClient;

/**
 * Http相关设置
 */
public class HttpConfig {

    // 参数
    private Builder mBuilder;

    /**
     * 内部构造
     * @param builder
     */
    private HttpConfig(Builder builder) {
        // The builder is kept by reference, not copied, so a later call on the same Builder (such
        // as addParseResponse) still changes this config.
        mBuilder = builder;
    }

    //*************** 获取WEB请求框[http|https] ***************//

    /**
     * 获取WEB请求框
     *
     * @return IHttpClient
     */
    public IHttpClient getHttpClient() {
        return mBuilder.client;
    }

    /**
     * 获取数据解析表
     *
     * @return scheme 与 {@link IParseResponse} 的对应表
     */
    public ArrayMap<String, IParseResponse> getParseResponseMap() {
        // Returns the live map held by the builder; a caller that edits it edits the config.
        return mBuilder.parseMap;
    }

    //*************** 其他 ***************//

    /**
     * 自定义构造一个HttpConfig对象的
     */
    public static class Builder {
        /**
         * WEB请求框
         */
        private IHttpClient client;
        /**
         * 数据解析
         */
        private ArrayMap<String, IParseResponse> parseMap = new ArrayMap<>();

        /**
         * 设置web请求的[http|https]
         *
         * @param client {@link IHttpClient} WEB请求框[http|https]
         * @return Builder
         */
        public Builder setHttpClient(IHttpClient client) {
            this.client = client;
            return this;
        }

        /**
         * 添加结果解析对象
         *
         * @param scheme         scheme
         * @param parseResponse IParseResponse
         * @return Builder
         */
        public Builder addParseResponse(String scheme, IParseResponse parseResponse) {
            // The first parser registered for a scheme wins; a later one for the same scheme and a
            // null parser are both silently ignored.
            if (parseResponse != null && !parseMap.containsKey(scheme)) {
                parseMap.put(scheme, parseResponse);
            }
            return this;
        }

        /**
         * 生成一个 HttpConfig 对象
         *
         * @return HttpConfig
         */
        public HttpConfig create() {
            // A client is the only required setting; parsers may be left empty.
            if (client == null) {
                throw new IllegalArgumentException("请设置httpClient!!!");
            }
            return new HttpConfig(this);
        }
    }
}
