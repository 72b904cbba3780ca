/*
 * Carries one request's outcome in plain mutable fields. Only the result code, the answer text and
 * the parsed data can be read back here; run time, requester id and file type can be set but have
 * no getter in this class.
 */
package com.cysaro.host.utils.common.http;

/**
 * The outcome of one request: result code (100001 answered, 10002 unusable answer, 10004 no
 * answer), the answer text and any parsed data.
 */
public class HttpResult {

    private int resultCode;
    private String result;
    /**
     * Typed as Object because its kind depends on the parser, so the reader must cast it.
     */
    private Object data;
    private long runTime;
    private String requesterId;
    private RequestBuilder.FileType fileType;

    public int getResultCode() {
        return resultCode;
    }

    public void setResultCode(int resultCode) {
        this.resultCode = resultCode;
    }

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public void setRunTime(long runTime) {
        this.runTime = runTime;
    }

    public void setRequesterId(String requesterId) {
        this.requesterId = requesterId;
    }

    public void setFileType(RequestBuilder.FileType fileType) {
        this.fileType = fileType;
    }
}
