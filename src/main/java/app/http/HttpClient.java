/*
 * Fetches a url with GET, adding any params as a query string, and reads a 200 reply fully as
 * UTF-8 text. Any other status, or any exception, gives an ApiResponse with a null body. post does
 * not start a thread: it calls HttpRequestThread.execute directly on the calling thread, with
 * JsonParser, so a reply that is not a JSON object also comes back with a null body.
 */
package app.http;

import android.text.TextUtils;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import app.net.parser.JsonParser;
import app.net.thread.HttpRequestThread;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;

/**
 * Synchronous GET and form POST on the calling thread; a failure gives an ApiResponse with a null
 * body.
 */
public class HttpClient {
    /**
     * Used for both the connect and the read timeout, so a stalled read also fails after 20
     * seconds.
     */
    private static final int TIMEOUT = 20000;

    public ApiResponse get(String url, String params) {
        if (!TextUtils.isEmpty(params))
            url += (url.contains("?") ? "&" : "?") + params;
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            // Any status other than 200, even another 2xx, fails without its body being read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return new ApiResponse(null);
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1)
                bytes.write(buffer, 0, n);
            in.close();
            // The whole body is buffered in memory before it is decoded.
            return new ApiResponse(bytes.toString("UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse(null);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    public ApiResponse post(String url, HashMap<String, String> params) {
        ApiRequest request = new ApiRequest(url);
        request.setParams(params);
        request.setResponseClass(JsonParser.class);
        return new HttpRequestThread().execute(request, false);
    }
}
