/*
 * Collects the URL, method, headers, string and file parameters, callbacks and timing for one HTTP
 * call through chained setters, then turns them into an OkHttp Request in build(). GET requests
 * get their string parameters appended to the query string. POST requests with files become
 * multipart bodies wrapped to report upload progress; POST requests with only strings become
 * form-encoded bodies. An id made at construction tags the request. The start time is taken in
 * init() and the end time through setEndTime(), so getMethodRuntime() reports elapsed
 * milliseconds.
 */
package com.cysaro.host.utils.common.http;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.squareup.okhttp.FormEncodingBuilder;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.net.URLEncoder;
import java.util.Map;

/**
 * <p>
 * desc    :请求参数配置
 * </p>
 */

public class RequestBuilder {
    private HttpCallback mHttpCallback;
    private ResultCallback mResultCallback;
    private ArrayMap<String, FileWrapper> fileParams;
    private ArrayMap<String, String> params;
    private ArrayMap<String, String> headers;
    private String url;
    public String arg0;
    public String arg1;
    public String arg2;

    public Object obj;

    /**
     * Defaults are a string-valued POST with an upload file type of FILE, each of which a setter
     * can change before build().
     */
    private RequestType requestType = RequestType.VALUE;
    private String fileSavePath;
    private Method method = Method.POST;
    private int mApiType;
    /**
     * Set when the object is created, by createRequestId(): two random digits followed by the
     * current millis, so seeds 3 and 7 at millis 12345 give "3712345".
     */
    private String requesterId =createRequestId();
    /**
     * True means SynRequest.execute skips its duplicate-id check; false makes it refuse a second
     * in-flight builder with the same id.
     */
    private boolean isRepeat = true;
    private FileType fileType = FileType.FILE;
    private long startTime, endTime;
    /**
     * Stays false until setEndTime() runs, and until then getMethodRuntime() reports 0 instead of
     * a partial difference.
     */
    private boolean mStopTime;
    private String mParseName;
    private UploadProgressInterface mUploadProgressListener;
    private boolean mIsGzip =false;

    /**
     * 请求类型
     * VALUE:字符串类型返回数据,FILE:文件类型
     */
    public enum RequestType {
        VALUE, FILE
    }

    /**
     * 请求类型
     * POST,GET
     */
    public enum Method {
        POST, GET
    }

    /**
     * 上传文件类型
     * IMG,FILE ...
     */
    public enum FileType {
        IMG, FILE
    }

    protected RequestBuilder() {
        init();
    }


    public static RequestBuilder create() {
        return new RequestBuilder();
    }

    private void init() {
        params = new ArrayMap<>();
        fileParams = new ArrayMap<>();
        headers = new ArrayMap<>();

        // The clock starts at construction, not at execution, so the measured runtime also covers
        // the time spent configuring the builder.
        startTime = System.currentTimeMillis();
    }

    private Request createRequest(Request.Builder builder, String url, Map<String, String> params, Map<String, FileWrapper> fileParams) {
        // When neither map has entries, a fresh builder is used, so the result carries none of the
        // headers or the tag from build() and uses OkHttp's default method.
        if ((params == null || params.size() == 0) && (fileParams == null || fileParams.size() == 0)) {
            Request.Builder builder1 = new Request.Builder();
            builder1.url(url);
            return builder1.build();
        }

        RequestBody requestBody;
        // Any file parameter switches the whole body to multipart form data, and the string
        // parameters then go in as plain form parts next to the files.
        if (fileParams != null && fileParams.size() > 0) {
            MultipartBuilder builder1 = new MultipartBuilder();
            builder1.type(MultipartBuilder.FORM);
            //遍历files中的文件
            if (fileParams != null && fileParams.size() > 0) {
                for (String key : fileParams.keySet()) {
                    FileWrapper fileWrapper = fileParams.get(key);
                    // Uses the fileName field directly, so a name set later through setFileName()
                    // is the one sent.
                    builder1.addFormDataPart(key, fileWrapper.fileName, RequestBody.create(fileWrapper.contentType, fileWrapper.file));
                }
            }
            //遍历params中
            if (params != null && params.size() > 0) {
                for (String key : params.keySet()) {
                    // A null value is sent as an empty string rather than omitted.
                    builder1.addFormDataPart(key, params.get(key) == null ? "" : params.get(key));
                }
            }
            // Only multipart bodies are wrapped for progress; form-encoded bodies report none.
            requestBody = wrapRequestBody(builder1.build());
        } else {
            FormEncodingBuilder builder1 = new FormEncodingBuilder();
            //遍历params中
            if (params != null && params.size() > 0) {
                for (String key : params.keySet()) {
                    builder1.add(key, params.get(key) == null ? "" : params.get(key));
                }
            }
            requestBody = builder1.build();
        }

        builder.url(url);
        builder.post(requestBody);
        // An empty id becomes a null tag, so such requests cannot be matched by tag.
        builder.tag(TextUtils.isEmpty(requesterId)?null:requesterId);
        return builder.build();
    }

    private RequestBody wrapRequestBody(RequestBody requestBody) {
        return new ProgressRequestBody(requestBody, new ProgressRequestBody.Listener() {
            @Override
            public void onRequestProgress(long bytesWritten, long contentLength, long duration) {
                // The fraction is float division, for example 512 of 2048 bytes gives 0.25; both
                // listeners get the same values when both are set.
                if (mHttpCallback != null) {
                    mHttpCallback.upProgress(bytesWritten, contentLength, bytesWritten * 1.0f / contentLength, duration);
                }
                if (mUploadProgressListener != null) {
                    mUploadProgressListener.upProgress(bytesWritten, contentLength, bytesWritten * 1.0f / contentLength, duration);
                }
            }
        });
    }

    public Request build() {
        Request.Builder builder = new Request.Builder();

        if (headers != null) {
            // header() replaces any value already set under the same name, so the map holds one
            // value per header.
            for (String key : headers.keySet()) {
                builder.header(key, headers.get(key));
            }
        }

        if (method == Method.GET) {
            //这里的tag 可以是任何一个Object的实例，先用requestId 作为tag
            if (params != null && params.size() > 0) {
                // The expanded URL is stored back into the url field, and getUrl() then returns it
                // with the query string.
                url = createUrlFromParams(url, params);
            }
            builder.url(url);
            builder.tag(TextUtils.isEmpty(requesterId)?null:requesterId);
            return builder.build();
        } else {
            return createRequest(builder, url, params, fileParams);
        }
    }

    protected long getMethodRuntime() {
        // Elapsed time runs from construction to setEndTime(), in milliseconds.
        if (mStopTime) {
            return endTime - startTime;
        } else {
            return 0;
        }
    }

    private String createUrlFromParams(String url, Map<String, String> params) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(url);
            if (url.indexOf('&') > 0 || url.indexOf('?') > 0) {
                sb.append("&");
            } else {
                sb.append("?");
            }
            for (Map.Entry<String, String> urlParams : params.entrySet()) {
                // Only values are URL-encoded; keys are appended as given.
                String urlValues = URLEncoder.encode(urlParams.getValue(), "UTF-8");
                sb.append(urlParams.getKey());
                sb.append("=");
                sb.append(urlValues);
                sb.append("&");
            }
            // Drops the "&" left after the last pair; this relies on params being non-empty, which
            // build() checks before calling.
            sb.deleteCharAt(sb.length() - 1);
            return sb.toString();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            // On failure the plain URL is returned, so the request goes out without its
            // parameters.
            return url;
        }

    }

    public RequestBuilder params(Map<String, Object> params) {
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                Object value = params.get(key);
                // Values that are neither File nor String are silently dropped.
                if (value instanceof File) {
                    params(key, (File) value);
                }else if(value instanceof String){
                    params(key, String.valueOf(value));
                }

            }
        }
        return this;
    }

    public RequestBuilder params(String key, String values) {
        params.put(key, values);
        return this;
    }

    public RequestBuilder header(String key, String values) {
        headers.put(key, values);
        return this;
    }

    public RequestBuilder header(Map<String, String> values) {
        headers.putAll(values);
        return this;
    }

    public RequestBuilder params(String type, File file) {
        // The part name is the key, the file name comes from the file, and the MIME type is
        // guessed from its path; a repeated key replaces the earlier file.
        fileParams.put(type, new FileWrapper(file, file.getName(), guessMimeType(file.getAbsolutePath())));
        return this;
    }

    private MediaType guessMimeType(String path) {
        FileNameMap fileNameMap = URLConnection.getFileNameMap();
        String contentTypeFor = fileNameMap.getContentTypeFor(path);
        // Paths whose extension the platform map does not know are sent as a generic binary
        // stream.
        if (contentTypeFor == null) {
            contentTypeFor = "application/octet-stream";
        }
        return MediaType.parse(contentTypeFor);
    }


    public HttpCallback getHttpCallback() {
        return mHttpCallback;
    }

    public RequestBuilder setHttpCallback(HttpCallback httpCallback) {
        mHttpCallback = httpCallback;
        return this;
    }

    public ResultCallback getResultCallBack() {
        return mResultCallback;
    }

    public RequestBuilder setResultCallBack(ResultCallback resultCallBack) {
        mResultCallback = resultCallBack;
        return this;
    }

    public ArrayMap<String, String> getParams() {
        return params;
    }

    public Method getRequestMethod() {
        return method;
    }

    public RequestType getRequestType() {
        return requestType;
    }

    public RequestBuilder setRequestType(RequestType requestType) {
        this.requestType = requestType;
        return this;
    }

    public int getType() {
        return mApiType;
    }


    /**
     * 设置requestBuilder的类型
     */
    public RequestBuilder setType(int apiType) {
        this.mApiType = apiType;
        return this;
    }

    public String getParseName() {
        return mParseName;
    }

    /**
     * 设置请求对应的解析实现 IParseResponse
     */
    public RequestBuilder setParseName(String parseName) {
        this.mParseName = parseName;
        return this;
    }


    public String getUrl() {
        return url;
    }

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public boolean isGzip() {
        return mIsGzip;
    }

    public RequestBuilder setIsGzip(boolean isGzip) {
        this.mIsGzip = isGzip;
        return this;
    }

    public boolean isRepeat() {
        return isRepeat;
    }

    public RequestBuilder setIsRepeat(boolean isRepeat) {
        this.isRepeat = isRepeat;
        return this;
    }

    public RequestBuilder setRequestMethod(Method method) {
        this.method = method;
        return this;
    }

    /**
     * Holds what a multipart file part needs, with the name and MIME type fixed when the file is
     * added.
     */
    private class FileWrapper {
        public File file;
        public String fileName;
        public MediaType contentType;
        public long fileSize;

        public FileWrapper(File file, String filename, MediaType contentType) {
            this.file = file;
            this.fileName = filename;
            this.contentType = contentType;
            // The size is read once when the wrapper is made, so later changes to the file are not
            // reflected here.
            this.fileSize = file.length();
        }

        public String getFileName() {
            // Falls back to a fixed placeholder when no name is set.
            return fileName != null ? fileName : "nofilename";
        }

        public String getFilePath() {
            return file != null ? file.getAbsolutePath() : "";
        }
    }

    /**
     * requestBuilder id
     */
    public String getRequesterId() {
        return requesterId;
    }

    public RequestBuilder setRequesterId(String requesterId) {
        this.requesterId = requesterId;
        return this;
    }

    public String getParamsToString() {
        // Produces one "key:value" line per string parameter, then one "key:absolute path" line
        // per file, which SynRequest writes to its log.
        StringBuffer stringBuffer = new StringBuffer();
        if (params != null && params.size() > 0) {
            for (String key : params.keySet()) {
                stringBuffer.append(key);
                stringBuffer.append(":");
                stringBuffer.append(params.get(key));
                stringBuffer.append("\n");
            }
        }
        if (fileParams != null && fileParams.size() > 0) {
            for (String key : fileParams.keySet()) {
                stringBuffer.append(key);
                stringBuffer.append(":");
                stringBuffer.append(fileParams.get(key).getFilePath());
                stringBuffer.append("\n");
            }
        }
        return stringBuffer.toString();
    }

    protected void setEndTime() {
        this.endTime = System.currentTimeMillis();
        this.mStopTime = true;
    }

    public FileType getFileType() {
        return fileType;
    }

    public RequestBuilder setFileType(FileType fileType) {
        this.fileType = fileType;
        return this;
    }

    public String getFileSavePath() {
        return fileSavePath;
    }

    public RequestBuilder setFileSavePath(String fileSavePath) {
        this.fileSavePath = fileSavePath;
        return this;
    }


    public UploadProgressInterface getUploadProgressListener() {
        return mUploadProgressListener;
    }

    public RequestBuilder setUploadProgressListener(UploadProgressInterface requestProgressListener) {
        this.mUploadProgressListener = requestProgressListener;
        return this;
    }


    public void setFileName(String name) {
        // Renames only the file registered under the key "file", and only if it was added before
        // this call; otherwise nothing changes.
        FileWrapper fileWrapper = this.fileParams.get("file");
        if (fileWrapper != null) {
            fileWrapper.fileName = name;
        }

    }

    private String createRequestId(){
        StringBuilder sRandomRequestId = new StringBuilder();
        int rSeed1 = (int)(Math.random()*10);
        int rSeed2 = (int)(Math.random()*10);
        long rSeed3 = System.currentTimeMillis();
        sRandomRequestId.append(String.valueOf(rSeed1));
        sRandomRequestId.append(String.valueOf(rSeed2));
        sRandomRequestId.append(String.valueOf(rSeed3));
        return sRandomRequestId.toString();
    }

}
