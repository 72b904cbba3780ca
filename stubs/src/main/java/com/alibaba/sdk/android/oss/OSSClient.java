// Stand-in for Alibaba OSS's client (com.alibaba.sdk.android.oss.OSSClient), as a small store on
// this machine: an uploaded object is a copy of the file at <app files dir>/oss/<bucket>/<key>.
// The upload runs on the calling thread, and the callback is called before asyncPutObject returns.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class OSSClient {
    private final File root;

    /** The endpoint names the storage region; the local store has only one. */
    public OSSClient(Context context, String endpoint) {
        this.root = new File(context.getFilesDir(), "oss");
    }

    /**
     * Returns nothing, while the library returns an OSSAsyncTask that can be waited on or
     * cancelled and runs the upload on a worker thread.
     */
    public void asyncPutObject(PutObjectRequest request, OSSCompletedCallback<PutObjectRequest, PutObjectResult> callback) {
        File target = new File(new File(root, request.getBucketName()), request.getObjectKey());
        try {
            File folder = target.getParentFile();
            if (!folder.isDirectory() && !folder.mkdirs()) {
                throw new IOException("cannot create " + folder);
            }
            try (InputStream in = new FileInputStream(request.getUploadFilePath());
                 OutputStream out = new FileOutputStream(target)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
        } catch (IOException e) {
            callback.onFailure(request, new ClientException(e), null);
            return;
        }
        callback.onSuccess(request, new PutObjectResult());
    }
}
