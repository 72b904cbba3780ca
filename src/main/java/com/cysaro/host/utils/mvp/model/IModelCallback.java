/*
 * A subclass must handle success, a server error code, a transport failure and an unreadable
 * answer. The variant of the error callback that also receives the response, and the extra-data
 * hook, do nothing unless overridden. callbackOk may throw a JSONException while reading the
 * response.
 */
package com.cysaro.host.utils.mvp.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The outcome of one model request: ok (errcode 0), a server error code, a transport failure or an
 * unreadable answer.
 */
public abstract class IModelCallback<T extends BaseApiParams> {

    public abstract void callbackOk(T params, int code, JSONObject response) throws JSONException;

    public abstract void callbackError(T params, int code);

    public void callbackError(T params, int code, JSONObject response) throws JSONException {
    }

    public abstract void callbackHttpSystemError(T params, int code);

    public abstract void callbackResolveError(T params, int code);

    public void callbackOkExtraData(Object data) {
    }
}
