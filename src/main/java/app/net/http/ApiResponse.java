/*
 * Wraps a reply body and parses it as a JSON object at most once, on the first request. The
 * result, or null, is cached, and getJson is synchronized, so callers on different threads see a
 * single parse. The other getters are aliases or read one field.
 */
package app.net.http;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The body of a server reply. A null body stands for a failed request.
 */
public class ApiResponse {
    private final String body;
    private JSONObject json;
    private boolean parsed;

    public ApiResponse(String body) {
        this.body = body;
    }

    public String getBody() {
        return body;
    }

    /**
     * The body as a JSON object, or null when there is no body or it is not a JSON object.
     */
    public synchronized JSONObject getJson() {
        if (!parsed) {
            parsed = true;
            if (body != null) {
                try {
                    json = new JSONObject(body);
                } catch (JSONException e) {
                    json = null;
                }
            }
        }
        return json;
    }

    public JSONObject getData() {
        return getJson();
    }

    public JSONObject getJsonObject() {
        return getJson();
    }

    public String getString(String key) {
        JSONObject object = getJson();
        // optString gives an empty string, not null, for a missing key. Null comes only when the
        // body is absent or not a JSON object.
        return object == null ? null : object.optString(key);
    }

    public String getValue(String key) {
        return getString(key);
    }
}
