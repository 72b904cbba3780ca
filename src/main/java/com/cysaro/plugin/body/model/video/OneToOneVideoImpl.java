/*
 * Each method builds DefaultParams with a server path, an api type index and form values, then
 * hands them to BaseModel.request together with a callback that turns the answer into a handler
 * message. Event reports and both kinds of cancel share VideoStatusCallback, while free-call info
 * and true words each use their own callback. uploadLog puts a local log file into object storage
 * through an OSS client created for that single upload. It hands UploadLogListener this model, the
 * bucket's host, the call id and the path, so the upload can be registered once it is done.
 */
package com.cysaro.plugin.body.model.video;

import android.os.Handler;

import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mvp.model.BaseApiParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;
import com.cysaro.plugin.base.model.BaseModel;
import com.cysaro.plugin.base.model.DefaultParams;
import com.cysaro.plugin.core.PluginManager;
import com.cysaro.plugin.ids.ConstantIds;

import java.io.File;

import org.json.JSONObject;

/**
 * The live server's side of a 1-to-1 call. Answers reach the handler as messages:
 * 20/21 event status, 22/23 true words, 24/25 free-call info, 26 love-you sent, 5/6/9/17 heartbeat
 * (charged, failed, no money, logged out). After an event that ends a call, the call's
 * engine log is uploaded and registered.
 */
public class OneToOneVideoImpl extends BaseModel implements CallSignalClient {

    private static final String LOG_BUCKET = "call-log";
    private static final String LOG_ENDPOINT = "oss.example";

    public String uploadLogRequest;

    public OneToOneVideoImpl(Handler handler) {
        super(handler);
    }

    @Override
    public void reportCallEvent(int event, String anchorId, String callId, String policyId, long duration, String logPath) {
        DefaultParams params = new DefaultParams();
        params.setUrl("spectator/video/reportCallEvent.do");
        params.setApiType(ConstantIds.index1);
        // put_2 turns numbers into text, so event 10 and a duration of 95 are sent as "10" and
        // "95".
        params.put_2("event", event);
        params.put_2("anchorId", anchorId);
        params.put_2("callId", callId);
        // The server's strategyId field is filled from policyId.
        params.put_2("strategyId", policyId);
        params.put_2("duration", duration);
        // The filtered marks are sent as the text form of whatever PluginManager returns.
        params.put_2("marks", PluginManager.getInstance().getFilteredVideoMarks());
        // The decision to upload a log rests on the event number alone and not on the server's
        // answer to this report.
        request(params, new VideoStatusCallback(this));
        // 2 and 10 end a call that was connected; 3, 5, 6 and 8 one that never was.
        if (event == 2 || event == 3 || event == 5 || event == 6 || event == 8 || event == 10) {
            // Events outside the list, for example 1 or 4, are only reported. For listed events,
            // uploadLog still does nothing when the log path is null or does not name a file.
            uploadLog(callId, logPath);
        }
    }

    @Override
    public void reportCallEvent(int event, String anchorId, String callId, long duration, String logPath) {
        // Sends an empty strategyId, because this overload has no policy id.
        reportCallEvent(event, anchorId, callId, "", duration, logPath);
    }

    public void sendVideoEvent(int event, String anchorId, String callId, String policyId, long duration, String logPath) {
        // Behaves the same as reportCallEvent, including the log upload for events that end a
        // call.
        reportCallEvent(event, anchorId, callId, policyId, duration, logPath);
    }

    public void sendVideoEvent(int event, String anchorId, String callId, long duration, String logPath) {
        reportCallEvent(event, anchorId, callId, duration, logPath);
    }

    @Override
    public void cancelCall(String logPath, String callId) {
        DefaultParams params = new DefaultParams();
        params.setUrl("spectator/video/cancelCall.do");
        params.setApiType(ConstantIds.index2);
        params.put_2("callId", callId);
        request(params, new VideoStatusCallback(this));
        // A cancel always tries to upload the log, whatever the server answers, subject only to
        // the file check inside uploadLog.
        uploadLog(callId, logPath);
    }

    @Override
    public void cancelLive(String policyId) {
        DefaultParams params = new DefaultParams();
        params.setUrl("spectator/video/cancelLive.do");
        params.setApiType(ConstantIds.index3);
        params.put_2("strategyId", policyId);
        // Cancelling a live sends only the strategy id and uploads no log.
        request(params, new VideoStatusCallback(this));
    }

    @Override
    public void requestFreeCall(String anchorId) {
        DefaultParams params = new DefaultParams();
        params.setUrl("spectator/video/getFreeCallInfo.do");
        params.setApiType(ConstantIds.index4);
        params.put_2("anchorId", anchorId);
        request(params, new VideoInfoCallback(this));
    }

    @Override
    public void requestTrueWords(String callId) {
        DefaultParams params = new DefaultParams();
        params.setUrl("spectator/video/getTrueWords.do");
        params.setApiType(ConstantIds.index5);
        params.put_2("callId", callId);
        request(params, new VideoContentCallback(this));
    }

    @Override
    public void sendLoveYou(String callId) {
        DefaultParams params = new DefaultParams();
        params.setUrl("spectator/video/sendLoveYou.do");
        params.setApiType(ConstantIds.index7);
        params.put_2("callId", callId);
        request(params, new IModelCallback() {
            @Override
            public void callbackOk(BaseApiParams apiParams, int code, JSONObject response) {
                sendMessage(MessageUtils.getMessage(26));
            }

            @Override
            public void callbackError(BaseApiParams apiParams, int code) {
            }

            @Override
            public void callbackHttpSystemError(BaseApiParams apiParams, int code) {
            }

            @Override
            public void callbackResolveError(BaseApiParams apiParams, int code) {
            }
        });
    }

    @Override
    public void sendHeartbeat(String callId) {
        // Sends an empty anchorId, because this overload has no anchor id.
        sendHeartBeat("", callId);
    }

    /**
     * Charges the running call: 5 carries the answer, 9 no money, 17 logged out, 6 any other
     * failure (the server's errcode 9 and 17 mean the same).
     */
    @Override
    public void sendHeartBeat(String anchorId, String callId) {
        DefaultParams params = new DefaultParams();
        params.setUrl("spectator/video/heartBeat.do");
        params.setApiType(ConstantIds.index8);
        params.put_2("anchorId", anchorId);
        params.put_2("callId", callId);
        request(params, new IModelCallback() {
            @Override
            public void callbackOk(BaseApiParams apiParams, int code, JSONObject response) {
                JSONObject result = response.optJSONObject("result");
                // A missing or non-object "result" is replaced by an empty JSONObject, so message
                // 5 never carries null.
                sendMessage(MessageUtils.getMessage(5, result != null ? result : new JSONObject()));
            }

            @Override
            public void callbackError(BaseApiParams apiParams, int code) {
                // For example, errcode 9 posts message 9, 17 posts 17, and 3 posts 6.
                sendMessage(MessageUtils.getMessage(code == 9 || code == 17 ? code : 6));
            }

            @Override
            public void callbackHttpSystemError(BaseApiParams apiParams, int code) {
                sendMessage(MessageUtils.getMessage(6));
            }

            @Override
            public void callbackResolveError(BaseApiParams apiParams, int code) {
                sendMessage(MessageUtils.getMessage(6));
            }
        });
    }

    private void uploadLog(String callId, String logPath) {
        // A null path, a missing file or a directory all return before any client is created.
        if (logPath == null || !new File(logPath).isFile()) {
            return;
        }
        // The object key is only the file name, so "/sdcard/logs/call_1.log" becomes "call_1.log",
        // and two logs with the same name share one key.
        String key = new File(logPath).getName();
        // asyncPutObject returns at once, and UploadLogListener is told about the outcome later.
        new OSSClient(PluginManager.getInstance().getContext(), LOG_ENDPOINT).asyncPutObject(
                new PutObjectRequest(LOG_BUCKET, key, logPath),
                new UploadLogListener(this, "https://" + LOG_BUCKET + "." + LOG_ENDPOINT, callId, logPath));
    }

    /**
     * Drops the handler; requests already sent still reach the server.
     */
    @Override
    public void destroy() {
        // Only delegates to BaseModel.destroyModel.
        destroyModel();
    }
}
