/*
 * Handles publisher messages on the looper of the thread that built the publisher. Message 114
 * means compression has finished and starts the uploads; message 201 carries one upload's Boolean
 * result.
 */
package cn.pelderix.meetoftuhao.h.dynamic.publish;

import android.os.Handler;
import android.os.Message;

import app.prefs.LogUtil;

class PublishHandler extends Handler {
    final DynamicPublisher publisher;

    PublishHandler(DynamicPublisher publisher) {
        this.publisher = publisher;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 201:
                Boolean succ = (Boolean) msg.obj;
                // A null or false result fails the whole publish; once the success count reaches
                // the image list size, the post is submitted.
                if (succ != null && succ) {
                    publisher.compressedCount++;
                    if (publisher.compressedCount >= publisher.state.getImgFileList().size()) {
                        publisher.submit();
                    }
                } else {
                    publisher.onFailure();
                }
                break;
            case 114:
                LogUtil.Log2("compress", "over");
                publisher.compressImages();
                break;
        }
    }
}
