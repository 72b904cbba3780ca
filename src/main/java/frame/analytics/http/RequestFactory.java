/*
 * Builds ApiRequest objects for the analytics server. buildRequest attaches fixed API, platform
 * and app-name headers, plus the version and channel from AppInfo, then sets the JSON body and the
 * poster class that sends it. pointsRequest wraps the uploaded event counts with user fields, and
 * imeiRequest posts a single imei field.
 */
package frame.analytics.http;

import cn.pelderix.meetoftuhao.bean.User;

import app.net.http.ApiRequest;

import frame.analytics.config.AppInfo;
import frame.analytics.config.ServerConfig;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class RequestFactory {

    /**
     * Requests are sent through this poster class.
     */
    private static final Class httpPosterClass = frame.analytics.http2.HttpPostJsonThread.class;

    /**
     * build request
     */
    private static ApiRequest buildRequest(final String url, final String content) {
        // Each request gets its own header map, so callers cannot affect each other's headers.
        ApiRequest apiRequest = new ApiRequest(url);
        Map<String, String> headerParam = new HashMap<String, String>();
        headerParam.put("API_Version", "1.0");
        headerParam.put("Client_Plat", "android");
        headerParam.put("APP_Name", "JianMian");
        headerParam.put("APP_Version", AppInfo.appVersion);
        headerParam.put("APP_Channel", AppInfo.channel);
        apiRequest.setHeaders(headerParam);
        apiRequest.setContent(content);
        // Every request carries this class; HttpPoster in this package is not the one set here.
        apiRequest.setPosterClass(httpPosterClass);
        return apiRequest;
    }

    // /////////////////////////////////////////////////////////////////////////
    // ///////////// 下面开始为各个接口 ///////////
    // /////////////////////////////////////////////////////////////////////////

    /**
     * 记录imei
     */
    @Deprecated
    public static ApiRequest imeiRequest(String imei) {
        JSONObject json = new JSONObject();
        try {
            json.put("imei", imei);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(ServerConfig.instance.deviceLogUrl, json.toString());
    }

    /**
     * 上传微触点
     */
    public static ApiRequest pointsRequest(User loggedUser, boolean isNewUser, JSONObject params) {
        JSONObject json = new JSONObject();
        try {
            // With no user, only "points" is sent; the user fields and the new-user flag are
            // skipped together.
            if (loggedUser != null) {
                json.put("user_id", loggedUser.getUserId());
                json.put("sex", loggedUser.getSex());
                json.put("is_vip", loggedUser.getVipLevel());
                // The boolean is sent as 1 or 0.
                json.put("is_newuser", isNewUser ? 1 : 0);
            }

            // params is nested as an object, for example {"points":{"enterPay":3}}. A
            // JSONException is only printed, and the request still goes out with whatever was
            // already put.
            json.put("points", params);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return buildRequest(ServerConfig.instance.buriedPointUrl, json.toString());
    }
}
