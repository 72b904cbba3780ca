/*
 * Handles the server reply to the log registration request. Only a successful reply deletes the
 * local log file named by the uploader's logFilePath; each error callback leaves the file on disk.
 */
package com.cysaro.plugin.body.model.video;

import com.cysaro.host.utils.mvp.model.BaseApiParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;

import java.io.File;

import org.json.JSONObject;

class DeleteFileCallback extends IModelCallback {

    /**
     * Supplies the path of the file to delete; it is read only when the reply succeeds.
     */
    final UploadLogListener uploader;

    DeleteFileCallback(UploadLogListener uploader) {
        this.uploader = uploader;
    }

    @Override
    public void callbackError(BaseApiParams baseApiParams, int errorCode) {

    }

    @Override
    public void callbackHttpSystemError(BaseApiParams baseApiParams, int errorCode) {

    }

    @Override
    public void callbackOk(BaseApiParams baseApiParams, int success, JSONObject result) {
        File file = new File(uploader.logFilePath);
        file.delete();
    }

    @Override
    public void callbackResolveError(BaseApiParams baseApiParams, int errorCode) {

    }
}
