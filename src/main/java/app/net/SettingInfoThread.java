/*
 * Wraps HttpPoster for one JSON POST: the object's toString text is the body, sent with a UTF-8
 * JSON content type.
 */
package app.net;

import app.net.http.ApiResponse;

import frame.analytics.http.HttpPoster;

import org.json.JSONObject;

/**
 * Posts a JSON body and waits for the reply on the calling thread.
 */
public class SettingInfoThread {
    public ApiResponse request(String url, JSONObject body) {
        return new HttpPoster(false).post(url, null, body.toString(), "application/json;charset=UTF-8");
    }
}
