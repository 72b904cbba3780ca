// Stand-in for Alibaba OSS's server-side failure (com.alibaba.sdk.android.oss.ServiceException).
// The local store below has no server, so none is ever raised.
package com.alibaba.sdk.android.oss;

/**
 * Has no fields, while the library's carries the status and error codes.
 */
public class ServiceException extends Exception {
}
