// Stand-in for Alibaba OSS's client-side failure (com.alibaba.sdk.android.oss.ClientException):
// the upload failed on this side, e.g. the file could not be read or stored.
package com.alibaba.sdk.android.oss;

public class ClientException extends Exception {

    public ClientException(Throwable cause) {
        super(cause);
    }
}
