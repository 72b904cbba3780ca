/*
 * Handles the end of an OSS put-object upload of a call log file. On success it builds the file's
 * URL from basePath and the object key. It then posts the trimmed callId and that URL to the
 * server through videoImpl.request, and DeleteFileCallback removes the local file once the server
 * accepts it. On failure it only prints whichever exception is present.
 */
package com.cysaro.plugin.body.model.video;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.cysaro.plugin.base.model.DefaultParams;
import com.cysaro.plugin.ids.ConstantIds;
import com.cysaro.plugin.media.DebugLog;

class UploadLogListener implements OSSCompletedCallback<PutObjectRequest, PutObjectResult> {

    final OneToOneVideoImpl videoImpl;
    final String callId, basePath, logFilePath;

    UploadLogListener(OneToOneVideoImpl videoImpl, String basePath, String callId, String logFilePath) {
        this.videoImpl = videoImpl;
        this.basePath = basePath;
        this.callId = callId;
        this.logFilePath = logFilePath;
    }

    @Override
    public void onSuccess(PutObjectRequest request, PutObjectResult result) {
        // For example, basePath "base" and object key "logs/a.txt" give "base/logs/a.txt".
        String url = basePath + "/" + request.getObjectKey();
        DebugLog.print("dev", "upload agora log file success :" + url);
        DefaultParams defaultParams = new DefaultParams();
        defaultParams.setUrl("noss/addAgoraLog.do");
        defaultParams.setApiType(ConstantIds.index6);
        // Drops the last underscore and everything after it, so callId "12_34_5" is sent as
        // "12_34". A callId with no underscore is sent unchanged.
        int callIdLength = -1;
        if (callId.contains("_")) {
            callIdLength = callId.lastIndexOf("_");
        }
        defaultParams.put_2("callId", callIdLength == -1 ? callId : callId.substring(0, callIdLength));
        defaultParams.put_2("logUrl", url);
        // The returned request replaces whatever videoImpl.uploadLogRequest held before.
        videoImpl.uploadLogRequest = videoImpl.request(defaultParams, new DeleteFileCallback(this));
    }

    @Override
    public void onFailure(PutObjectRequest request, ClientException clientException, ServiceException serviceException) {
        // Either exception may be null, so each is checked before printing.
        if (clientException != null) {
            clientException.printStackTrace();
        }
        if (serviceException != null) {
            serviceException.printStackTrace();
        }
    }
}
