/*
 * Has one method, returnMsg, which hands the implementer a platform Message whose fields carry the
 * model's result.
 */
package com.cysaro.host.utils.mvp.model;

import android.os.Message;

/**
 * Receives a model's result as a message, instead of through a Handler.
 */
public interface IBackMessage {
    void returnMsg(Message msg);
}
