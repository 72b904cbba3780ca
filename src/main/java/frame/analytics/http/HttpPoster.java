/*
 * Sends a POST with a byte body and caller-given headers through Apache Commons HttpClient, and
 * wraps the reply in an ApiResponse. An encoding error, a non-200 status, an empty body, an
 * exception or the disabled flag all yield an ApiResponse with a null body rather than an
 * exception. Callers therefore check the response instead of catching.
 */
package frame.analytics.http;

import android.text.TextUtils;

import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.apache.commons.httpclient.HttpClient;
import org.apache.commons.httpclient.methods.ByteArrayRequestEntity;
import org.apache.commons.httpclient.methods.PostMethod;

/**
 * POST服务器请求
 */
public class HttpPoster {

    private int connectTimeout = 20000; // 获取连接超时时间 ms
    /**
     * When true, postBytes builds the request and client but returns before sending anything.
     */
    private Boolean disabled = false;
    private int readTimeout = 20000; // 读取接口返回超时时间 ms

    public HttpPoster(final Boolean disabled) {
        this.disabled = disabled;
    }

    public ApiResponse post(final String api, final Map<String, String> parames, String content, final String contentType) {
        try {
            LogUtil.Log("请求参数", content);
            // Encodes the body as UTF-8; Java always supports that charset, but the checked
            // exception still has to be caught.
            byte[] buff = content.getBytes("utf-8");
            return postBytes(api, parames, buff, contentType);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return new ApiResponse(null);
    }

    /**
     * 以字节内容发送POST请求，parames作为请求头
     */
    public ApiResponse postBytes(final String api, final Map<String, String> parames, final byte[] bytes, final String contentType) {
        LogUtil.Log("请求url", api);
        try {
            long startTime = System.currentTimeMillis();
            final PostMethod method = new PostMethod(api);

            method.setRequestEntity(new ByteArrayRequestEntity(bytes, contentType));
            if (parames != null) {
                for (final Map.Entry<String, String> entry : parames.entrySet()) {
                    final String key = entry.getKey();
                    // Skips null or empty header names; values are passed as given.
                    if (TextUtils.isEmpty(key)) continue;

                    method.setRequestHeader(key, entry.getValue());
                }
            }

            final HttpClient client = new HttpClient();
            // Routes through the proxy from the "proxy_ip" and "proxy_port" preferences only when
            // an IP string is stored.
            if (!TextUtils.isEmpty(SharedPrefs.getString("proxy_ip"))){
                client.getHostConfiguration().setProxy(SharedPrefs.getString("proxy_ip"), SharedPrefs.getInt("proxy_port"));
            }
            // Both waits are 20 s; setSoTimeout bounds each socket read while the reply arrives.
            client.getParams().setConnectionManagerTimeout(connectTimeout);
            client.getParams().setSoTimeout(readTimeout);
            if (disabled) return new ApiResponse(null);
            int statusCode = client.executeMethod(method);
            // Only a 200 with a non-blank body counts as success; any other code, including other
            // 2xx codes, falls through to the null response.
            if (statusCode == 200) {
                String body = method.getResponseBodyAsString();
                LogUtil.Log("请求结束 ", "请求耗时：" + (System.currentTimeMillis() -startTime) + "ms");
                if (body != null && body.trim().length() > 0) {
                    LogUtil.Log("请求结果",body);
                    return new ApiResponse(body);
                }
            }
            LogUtil.Log("请求失败", "code=" + statusCode);
        } catch (final Exception e) {
            e.printStackTrace();
        }
        return new ApiResponse(null);
    }

}
