/*
 * Always sends a POST: any headers are set first, then the body is written as a URL-encoded form
 * or as multipart. Only a 200 reply is read, as UTF-8 text, and handed to a newly made parser of
 * the request's response class. Every failure, whether a cancel seen at entry, a non-200 status or
 * an exception, returns an ApiResponse with a null body. The connection is dropped in all cases.
 */
package app.net.thread;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import app.net.parser.StringParser;
import app.net.request.FileBody;
import app.progress.ProgressListener;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

/**
 * Sends a request as a form POST, or as multipart when it has file params (FileBody values become
 * file parts, and the upload progress goes to the request's uploadCallback). The reply is read
 * by the request's response class.
 */
public class HttpRequestThread extends RequestThread {
    private static final int CONNECT_TIMEOUT = 20000;
    private static final int READ_TIMEOUT = 20000;
    /**
     * Used both in the Content-Type header and to delimit every part, so the two always match.
     */
    private static final String BOUNDARY = "----FormBoundary7MA4YWxkTrZu0gW";

    public HttpRequestThread() {
    }

    @Override
    public ApiResponse execute(ApiRequest request, Boolean isCancelled) {
        // A request already cancelled when this runs makes no connection.
        if (isCancelled)
            return new ApiResponse(null);
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            connection.setConnectTimeout(CONNECT_TIMEOUT);
            connection.setReadTimeout(READ_TIMEOUT);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            if (request.getHeaders() != null) {
                // Headers go in before the body writers. Those writers then set Content-Type
                // themselves, replacing any given one.
                for (Map.Entry<String, String> entry : request.getHeaders().entrySet())
                    connection.setRequestProperty(entry.getKey(), entry.getValue());
            }
            // File params take precedence; when they are present, params is never sent.
            if (request.getFileParams() != null)
                writeMultipart(connection, request.getFileParams(), request.uploadCallback);
            else
                writeForm(connection, request.getParams());

            // Any status other than 200, even another 2xx, counts as a failure, and its body is
            // not read.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                return new ApiResponse(null);
            String body = readText(connection.getInputStream());
            // The response class must extend StringParser and have a no-argument constructor.
            // Otherwise the exception is caught below and the request fails.
            StringParser parser = request.getResponseClass() != null
                    ? (StringParser) request.getResponseClass().newInstance() : new StringParser();
            return parser.parse(body);
        } catch (Exception e) {
            e.printStackTrace();
            return new ApiResponse(null);
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }

    private static void writeForm(HttpURLConnection connection, Map<String, String> params) throws IOException {
        StringBuilder form = new StringBuilder();
        // A null params map sends an empty form with a zero-length body.
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (form.length() > 0)
                    form.append('&');
                // Keys and values are UTF-8 URL-encoded, and a null value becomes the text "null".
                // For example, key q with value "a b" gives "q=a+b".
                form.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
            }
        }
        byte[] bytes = form.toString().getBytes("UTF-8");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
        // The exact length is known in advance, so it is declared and the body streams without
        // buffering.
        connection.setFixedLengthStreamingMode(bytes.length);
        OutputStream out = connection.getOutputStream();
        out.write(bytes);
        out.close();
    }

    private static void writeMultipart(HttpURLConnection connection, Map<String, Object> params,
                                       ProgressListener progress) throws IOException {
        connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + BOUNDARY);
        // Chunked mode is used because the full length, part headers included, is never computed.
        // Bytes stream in 8 KB chunks.
        connection.setChunkedStreamingMode(8192);
        // Only file sizes count toward the progress total; text fields and part headers are left
        // out.
        long total = 0;
        for (Object value : params.values()) {
            if (value instanceof FileBody) {
                for (File file : ((FileBody) value).getFiles().values())
                    total += file.length();
            }
        }
        OutputStream out = connection.getOutputStream();
        long sent = 0;
        int lastPercent = -1;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (entry.getValue() instanceof FileBody) {
                for (Map.Entry<String, File> part : ((FileBody) entry.getValue()).getFiles().entrySet()) {
                    out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + part.getKey()
                            + "\"; filename=\"" + part.getValue().getName()
                            + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
                    InputStream in = new FileInputStream(part.getValue());
                    try {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            sent += n;
                            // For a total of 200000, after 8192 bytes this gives 819200 / 200000 =
                            // 4. A total of 0, possible only with empty files, reports 100 and
                            // avoids dividing by zero.
                            int percent = total > 0 ? (int) (sent * 100 / total) : 100;
                            // lastPercent persists across files and sent only grows, so the
                            // listener is called at most 101 times in all, on this request thread.
                            if (progress != null && percent != lastPercent) {
                                lastPercent = percent;
                                progress.onProgress(percent);
                            }
                        }
                    } finally {
                        in.close();
                    }
                    // Each file part ends with CRLF before the next boundary line.
                    out.write("\r\n".getBytes("UTF-8"));
                }
            } else {
                // A non-file value is joined into the text, so its toString is sent, and null as
                // "null".
                out.write(("--" + BOUNDARY + "\r\nContent-Disposition: form-data; name=\"" + entry.getKey()
                        + "\"\r\n\r\n" + entry.getValue() + "\r\n").getBytes("UTF-8"));
            }
        }
        // The closing boundary carries the trailing two dashes.
        out.write(("--" + BOUNDARY + "--\r\n").getBytes("UTF-8"));
        out.close();
    }

    private static String readText(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1)
                bytes.write(buffer, 0, n);
            // Always decoded as UTF-8, whatever charset the server declares.
            return bytes.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
