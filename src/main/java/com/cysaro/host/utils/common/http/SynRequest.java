/*
 * Runs a RequestBuilder through OkHttpUtil, either blocking or with a callback, and turns the
 * response into an HttpResult. If a builder has isRepeat off, a static map keyed by requester id,
 * guarded by lock, rejects a second in-flight builder with the same id by returning null.
 * process() picks the IParseResponse registered under the builder's parse name and parses by
 * request type. It then sets the result code, text, timing and id, calls onFinish, and releases
 * the id from both tracking lists.
 */
package com.cysaro.host.utils.common.http;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import klog.KLog;

import com.cysaro.host.utils.common.http.config.IParseResponse;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

/**
 * <p>
 * desc    :请求控制
 * </p>
 */

public final class SynRequest {
    private final static String TAG = SynRequest.class.getSimpleName();
    /**
     * Shared across all calls and threads, so every access goes through the lock monitor.
     */
    private static ArrayMap<String, RequestBuilder> mRequestList = new ArrayMap<String, RequestBuilder>();
    /**
     * Used only as a monitor object for mRequestList.
     */
    private static byte[] lock = new byte[0];

    private SynRequest() {

    }

    /**
     * Returns null when a duplicate is refused, so callers must handle null as well as an
     * HttpResult.
     */
    protected static HttpResult execute(final RequestBuilder requestBuilder, boolean isAsynRequest) {
        if (!requestBuilder.isRepeat()) {
            //重复commit
            synchronized (lock) {
                if (mRequestList.containsKey(requestBuilder.getRequesterId())) {
                    KLog.d(TAG, "requestBuilder execute:" + "requestId = " + requestBuilder.getRequesterId() + " is exists to requestBuilder. so ignore this requestBuilder.");
                    return null;
                } else {
                    mRequestList.put(requestBuilder.getRequesterId(), requestBuilder);
                }
            }
        }

        return processRequest(requestBuilder, isAsynRequest);
    }


    private static HttpResult processRequest(final RequestBuilder requestBuilder, boolean isAsynRequest) {
        KLog.d("info", "reqUrl:" + requestBuilder.getUrl());
        KLog.d("info", "reqId:" + requestBuilder.getRequesterId());
        KLog.d("info", "reqMethod:" + requestBuilder.getRequestMethod());
        KLog.d("info", "reqType:" + requestBuilder.getType());
        KLog.d("info", "reqParams:" + "\n" + requestBuilder.getParamsToString());

        OkHttpUtil.getInstance().addIdForRequestList(requestBuilder.getRequesterId());
        final HttpResult httpResult = new HttpResult();
        // In the asynchronous case the HttpResult is returned empty and filled later on the
        // callback's thread, so results must be read in HttpCallback.onFinish.
        if (isAsynRequest) {
            OkHttpUtil.getInstance().requestForAsynchronous(requestBuilder, new Callback() {
                @Override
                public void onFailure(Request request, IOException e) {
                    e.printStackTrace();
                    // A network failure is passed on as a null response, which process() turns
                    // into result code 10004.
                    process(requestBuilder, null, httpResult);
                }

                @Override
                public void onResponse(Response response) throws IOException {
                    process(requestBuilder, response, httpResult);
                }
            },requestBuilder.isGzip());
        } else {
            Response response = OkHttpUtil.getInstance().requestForSyn(requestBuilder,requestBuilder.isGzip());
            process(requestBuilder, response, httpResult);
            return httpResult;
        }
        return httpResult;
    }

    private static void process(RequestBuilder requestBuilder, Response response, HttpResult httpResult) {
        String parseResult = null;
        Object data = null;
        if (null != response && response.isSuccessful()) {
            IParseResponse parseResponse = OkHttpUtil.getInstance().getParseResponseMap().get(requestBuilder.getParseName());
            if (parseResponse != null) {
                switch (requestBuilder.getRequestType()) {
                    case VALUE:
                        data = parseResponse.parseTypeOfValue(requestBuilder, response);
                        break;
                    case FILE:
                        data = parseResponse.parseTypeOfFile(requestBuilder, response);
                        break;
                    default:
                }
                // A String from the parser becomes the result text; any other object, null
                // included, is stored as data and the text is set to a fixed success JSON.
                if (data instanceof String) {
                    parseResult = (String) data;
                    data = parseResult;
                } else {
                    httpResult.setData(data);
                    parseResult = "{\"errmsg\": \"SUCCESS\",\"errcode\": 0}";
                    data = parseResult;
                }
            } else {
                // With no parser registered under the parse name, the body is closed and the
                // result text stays null, giving code 10002.
                closeBody(response);
            }
        } else {
            closeBody(response);
        }

        KLog.json("info", parseResult);

        // 100001 means parsed text is present; 10004 means no response arrived; 10002 means a
        // response came back but was unsuccessful, unparsed or parsed to empty text.
        if (!TextUtils.isEmpty(parseResult)) {
            httpResult.setResultCode(100001);
            httpResult.setResult(parseResult);
        } else {
            if (response == null) {
                httpResult.setResultCode(10004);
            } else {
                httpResult.setResultCode(10002);
            }
            httpResult.setResult(parseResult);
        }
        KLog.d("info", "requesterId===" + requestBuilder.getRequesterId() + "   ResultCode===" + httpResult.getResultCode());

        // The end time must be set before getMethodRuntime() is read, or the runtime would be 0.
        requestBuilder.setEndTime();
        httpResult.setRunTime(requestBuilder.getMethodRuntime());
        httpResult.setRequesterId(requestBuilder.getRequesterId());
        httpResult.setFileType(requestBuilder.getFileType());
        if (requestBuilder.getHttpCallback() != null) {
            requestBuilder.getHttpCallback().onFinish(httpResult);
        }

        //移除请求
        OkHttpUtil.getInstance().removeIdForRequestList(requestBuilder.getRequesterId());
        synchronized (lock) {
            mRequestList.remove(requestBuilder.getRequesterId());
        }

    }

    /**
     * Closing the body releases the response's resources when it is not handed to a parser; errors
     * on close are printed and otherwise ignored.
     */
    private static void closeBody(Response response) {
        if (response != null && response.body() != null) {
            try {
                response.body().close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
