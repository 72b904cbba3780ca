package com.cysaro.host.utils.common.http;

/**
 * A second listener a request may carry besides its HttpCallback.
 */
public interface ResultCallback {
}
