/*
 * Process-wide singleton that sets up the plugin once, shows a warning dialog, and records a
 * timeline of video-call events persisted as JSON in the plugin's preference store. recordEvent
 * appends key/value marks under a shared lock and saves after each one. The engine-init events
 * reset the list so that it opens with anchorId and callId, the layout that getFilteredVideoMarks
 * and restoreCall read back. init must run before getContext, getStore or any mark method, because
 * they reach the store through the PluginContext that init creates.
 */
package com.cysaro.plugin.core;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.PluginCallback;
import com.cysaro.host.utils.StringUtils;
import com.cysaro.host.utils.common.CheckUtils;
import com.cysaro.host.utils.common.DpSpPxSwitch;
import com.cysaro.host.utils.common.imageloader.ImageLoader;
import com.cysaro.host.utils.common.imageloader.ImageLoaderConfig;
import com.cysaro.host.utils.mode.CommonParams;
import com.cysaro.plugin.R;
import com.cysaro.plugin.body.entity.KeyValue;
import com.cysaro.plugin.body.model.video.OneToOneVideoImpl;
import com.cysaro.plugin.storage.PrefsStore;
import com.cysaro.plugin.media.DebugLog;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class PluginManager implements PluginCallback {

    public static boolean isReady = false;

    public static String pendingText = "";

    private PluginContext callContext;
    private StateListener stateListener;
    /**
     * Preference key under which the marks JSON array is stored and later read back.
     */
    private final String videoMarkKey = "video_mark";
    private String ringtone = "ring0.mp3";
    private WarningListener warningListener;

    /**
     * Names indexed by the event number passed to recordEvent, so the order of the add calls in
     * init is the mapping: index 1 is "call", 16 is "net_self_" and 30 is "send_heartbeat".
     */
    private List<String> eventNames = new ArrayList<>();

    /**
     * Ordered marks for the current call; each one becomes a one-key JSON object when saved.
     */
    private List<KeyValue> videoMarks = new ArrayList<>();
    /**
     * Set on call or receive events, and other marks measure their elapsed values from it; before
     * either event, an elapsed value equals the full epoch time in milliseconds.
     */
    private long callStartTime;

    private boolean isInHostApp;
    private HostCommUtils hostUtils;

    /**
     * Computed once when the class loads, from the external storage root plus an "agora" folder,
     * and it ends in a separator.
     */
    public static final String agoraDirPath = Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator + "agora" + File.separator;

    public interface StateListener {

    }

    public interface WarningListener {
        void onWarningConfirmed();
    }

    /**
     * The holder class loads on the first call, so the instance is created lazily and only once,
     * under the JVM's class-init locking.
     */
    public static PluginManager getInstance() {
        return PluginManager.SingletonHolder.instance;
    }

    private PluginManager() {

    }

    private static class SingletonHolder {
        private static PluginManager instance = new PluginManager();
    }

    public Context getContext() {
        return callContext.getApplication();
    }

    /**
     * Only a non-empty list is written. An empty list leaves the previous stored value in place,
     * which is why clearVideoMarks writes the empty string itself.
     */
    private void saveVideoMarks() {
        JSONArray jsonArray = new JSONArray();
        try {
            for (KeyValue store : videoMarks) {
                JSONObject temp = new JSONObject();
                temp.put(store.getKey(), store.getValue());
                jsonArray.put(temp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (jsonArray.length() > 0) {
            getStore().putString(videoMarkKey, jsonArray.toString());
        }
    }

    public void setRingtone(String ringtone) {
        this.ringtone = ringtone;
    }

    public void init(Application app) {

        // A second call returns at once, so the event names are never appended twice and the store
        // is created once.
        if (null != callContext) {
            return;
        }

        // event names, looked up by index in recordEvent
        eventNames.add("ver");

        eventNames.add("call");
        eventNames.add("receive");
        eventNames.add("other_receive");
        eventNames.add("cancel");
        eventNames.add("refuse");
        eventNames.add("refuse_busy");
        eventNames.add("accept");
        eventNames.add("self_join_");
        eventNames.add("other_join");
        eventNames.add("first_frames");
        eventNames.add("no_streaming_");
        eventNames.add("self_hangup");
        eventNames.add("60s_no_response");
        eventNames.add("heartbeat_fail_");
        eventNames.add("connection_");

        eventNames.add("net_self_");
        eventNames.add("net_other_");
        eventNames.add("no_signal");
        eventNames.add("try_join_channel");
        eventNames.add("engine_not_init");
        eventNames.add("warning_or_ban");
        eventNames.add("send_connect");
        eventNames.add("leave_channel_");
        eventNames.add("engine_init");
        eventNames.add("heartbeat_success");
        eventNames.add("engine_init_fail_");
        eventNames.add("invite_fail");
        eventNames.add("engine_callback_error_");
        eventNames.add("engine_callback_warning_");
        eventNames.add("send_heartbeat");

        // True whenever the running package is not the plugin's own package.
        isInHostApp = !(app.getApplicationInfo().packageName.equals("com.cysaro.plugin"));

        callContext = new PluginContext(app);
        ImageLoader.getInstance().initImageLoader(app, new ImageLoaderConfig.Builder()
                .setBaseDirectoryPath(app.getCacheDir().getAbsolutePath())
                .setHeadPhotoSavePath(app.getFilesDir().getAbsolutePath() + File.separator + "head" + File.separator)
                .create());

        // Re-initialises the host helper with the host, version and file it already holds, then
        // registers this manager as its plugin callback.
        HostCommUtils.getInstance().init(app,HostCommUtils.getInstance().getmServerHost(),HostCommUtils.getInstance().getmServerVersion(),HostCommUtils.getInstance().getmServerFile());
        PluginManager.getInstance().getHostCommUtils().setPluginCallback(this);
        HostCommUtils.getInstance().setLastCallingUserId("");
        getHostCommUtils().initServerInfo("media.example","1.2","yuehui");

    }

    public void showWarningDialog(Context context, String warning) {
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_dialog_warning_ban, null);
        ((TextView) view.findViewById(R.id.dialog_warning_content)).setText(warning);
        // The listener is called after dismissing, so setWarningListener must have been called
        // before the button can be tapped.
        view.findViewById(R.id.dialog_warning_btn).setOnClickListener(v -> {
            dialog.dismiss();
            warningListener.onWarningConfirmed();
        });
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        // The size is given as 305 by 230 dp and converted to pixels for the current screen
        // density.
        layoutParams.width = DpSpPxSwitch.dp2px(context, 305);
        layoutParams.height = DpSpPxSwitch.dp2px(context, 230);
        dialog.getWindow().setAttributes(layoutParams);
        dialog.show();
        // The view is set after show() because AlertDialog installs its own content when first
        // shown and would replace a view set earlier.
        dialog.getWindow().setContentView(view);
        dialog.getWindow().setGravity(Gravity.CENTER);
    }

    public void setWarningListener(WarningListener listener) {
        this.warningListener = listener;
    }

    public void clearWarningListener() {
        this.warningListener = null;
    }

    public PrefsStore getStore() {
        // Returns null instead of throwing when init has not yet created the context.
        try {
            return callContext.getStore();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the stored marks without the anchorId and callId entries. It returns the empty
     * string when nothing remains, or when the stored text is not a JSON array, such as the empty
     * string that clearVideoMarks leaves.
     */
    public String getFilteredVideoMarks() {
        try {
            String temp = getStore().getString(videoMarkKey, "");
            JSONArray tempMarks = new JSONArray(temp);
            JSONArray realMarks = new JSONArray();
            int length = tempMarks.length();
            // Three or more entries are needed; with two or fewer the result is always empty.
            if (length > 2) {
                for (int i = 0; i < length; i++) {
                    // The test runs on the object's whole text, so any entry that mentions
                    // anchorId or callId in its key or value is dropped;
                    // [{"anchorId":"a"},{"callId":"c"},{"accept":"900"}] yields
                    // [{"accept":"900"}].
                    if (tempMarks.getJSONObject(i).toString().contains("anchorId") || tempMarks.getJSONObject(i).toString().contains("callId")) {
                        continue;
                    }
                    realMarks.put(tempMarks.getJSONObject(i));
                }
            }
            if (realMarks.length() > 0) {
                return realMarks.toString();
            }
            return "";
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        } catch (Throwable e) {
            return "";
        }
    }

    /**
     * Appends one mark whose key is built from eventNames.get(index) and whose value is a time, an
     * elapsed count of milliseconds or a counter, then persists the whole list. An index outside 0
     * to 30 makes that lookup throw.
     */
    public synchronized void recordEvent(int index, String first, String second) {
        Log.e("MarkLog", "come here to add video mark");
        long currentTime = System.currentTimeMillis();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        switch (index) {
            case 1: //call
            case 2: //receive
                // Starts the call clock; the mark's value is the formatted start time rather than
                // an elapsed count.
                callStartTime = currentTime;
                String timestamp = format.format(new Date(callStartTime));
                videoMarks.add(new KeyValue(eventNames.get(index), timestamp));
                break;
            case 3: //other_receive
            case 5: //refuse
            case 6: //refuse_busy
            case 7: //accept
                // When first is empty the key is the bare name; otherwise index 7 with first "u1"
                // and second "u2" gives the key accept_not_match_u1_u2.
                if (CheckUtils.stringIsEmpty(first)) {
                    videoMarks.add(new KeyValue(eventNames.get(index), "" + (currentTime - callStartTime)));
                } else {
                    videoMarks.add(new KeyValue(eventNames.get(index) + "_not_match_" + first + "_" + second, "" + (currentTime - callStartTime)));
                }
                break;
            case 8: //self_join_
            case 9: //other_join
            case 11: //no_streaming_
            case 14: //heartbeat_fail_
            case 15: //connection_
            case 23: //leave_channel_
            case 28: //engine_callback_error_
            case 29: //engine_callback_warning_
                String key = eventNames.get(index);
                // For connection_, a first of "0" gives connection_success and any other first
                // gives connection_fail_ followed by it; the other indices just append first to
                // the name.
                if (15 == index) {
                    if (TextUtils.equals(first, "0")) {
                        videoMarks.add(new KeyValue(key + "success", "" + (currentTime - callStartTime)));
                    } else {
                        videoMarks.add(new KeyValue(key + "fail_" + first, "" + (currentTime - callStartTime)));
                    }
                } else {
                    videoMarks.add(new KeyValue(key + first, "" + (currentTime - callStartTime)));
                }
                break;
            case 16: //net_self_，first是计数

            case 17: //net_other_，first是计数
                // These marks count occurrences instead of timing them: the key includes first,
                // and each repeat raises the stored value.
                String event = eventNames.get(index) + first;
                int duplicatedIndex = -1;
                int len = videoMarks.size();
                for (int i = 0; i < len; i++) {
                    if (videoMarks.get(i).getKey().equals(event)) {
                        duplicatedIndex = i;
                    }
                }
                // A match at position 0 counts as no match and adds a new mark. Otherwise the old
                // mark is replaced in the same slot, so net_self_2 at value 3 becomes 4 when first
                // is "2".
                if (duplicatedIndex <= 0) {//首次记录该事件
                    videoMarks.add(new KeyValue(event, "1"));
                } else {
                    KeyValue tempValue = videoMarks.get(duplicatedIndex);
                    videoMarks.remove(duplicatedIndex);
                    KeyValue newValue = new KeyValue();
                    newValue.setKey(event);
                    int newCount = StringUtils.string2Integer(tempValue.getValue(), 0) + 1;
                    newValue.setValue("" + newCount);
                    Log.e("MarkLog", "add net mark (" + event + "," + newCount + ")");
                    videoMarks.add(duplicatedIndex, newValue);
                }
                break;
            case 24: //engine_init，清空之前的记录
            case 26: //engine_init_fail_，清空之前的记录

                // A new engine start begins a fresh record, and getFilteredVideoMarks and
                // restoreCall both depend on anchorId and callId sitting at positions 0 and 1.
                if (!videoMarks.isEmpty()) {
                    videoMarks.clear();
                }
                videoMarks.add(new KeyValue("anchorId", second)); //首位记录anchorId
                videoMarks.add(new KeyValue("callId", first)); //第二位记录callId
                // The callId is appended to the event name here, and the value is the formatted
                // current time.
                videoMarks.add(new KeyValue(eventNames.get(index) + first, format.format(new Date(currentTime))));
                break;

            default: //其他事件记录
                // Unlisted indices, including 0 and 4, store the elapsed milliseconds under the
                // bare name.
                videoMarks.add(new KeyValue(eventNames.get(index), "" + (System.currentTimeMillis() - callStartTime)));
                break;
        }
        saveVideoMarks();
    }

    public synchronized void clearVideoMarks() {
        callStartTime = 0;
        videoMarks.clear();
        // Writes the empty string explicitly because saveVideoMarks skips empty lists; restoreCall
        // then finds nothing to resume.
        getStore().putString(videoMarkKey, "");
    }

    public String getRingtone() {
        return ringtone;
    }

    @Override
    public void initPlugin(Application app) {
    }

    /**
     * Resumes an unfinished call only when the stored array has more than two entries and begins
     * with non-empty anchorId and callId entries, in that order.
     */
    public void restoreCall() {
        //判断当前是否有挂起的视频聊天，其实是看videoMarks是否存储了数据
        try {
            String savedString = getStore().getString(videoMarkKey, "");
            if (CheckUtils.stringIsEmpty(savedString)) {
                return;
            }
            JSONArray jsonArray = new JSONArray(savedString);
            if (jsonArray.length() <= 2) {
                return;
            }

            if (!jsonArray.getJSONObject(0).has("anchorId") || !jsonArray.getJSONObject(1).has("callId")) {
                return;
            }

            String anchorId = jsonArray.getJSONObject(0).optString("anchorId");
            String callId = jsonArray.getJSONObject(1).optString("callId");
            if (CheckUtils.stringIsEmpty(anchorId) || CheckUtils.stringIsEmpty(callId)) {
                return;
            }

            // The quotes make this match the exact string "call", not names that merely contain
            // it, such as self_hangup.
            if (savedString.contains("\"" + "call" + "\"")) { //恢复呼叫进行中
                new OneToOneVideoImpl(null).sendVideoEvent(2, anchorId, callId, "", 0L, "");
            } else {//恢复收到呼叫
                new OneToOneVideoImpl(null).sendVideoEvent(10, anchorId, callId, 0L, "");
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public void setStateListener(StateListener stateListener) {
        this.stateListener = stateListener;
    }

    public void clearStateListener() {
        this.stateListener = null;
    }

    public HostCommUtils getHostCommUtils(){
        if(hostUtils!=null){
            return hostUtils;
        }
        hostUtils = HostCommUtils.getInstance();
        DebugLog.debug("HostLog", "BaseManager getHostCommUtils: "+hostUtils);
        return hostUtils;
    }

    @Override
    public void sendGift(CommonParams params) {
    }

    @Override
    public void autoLogin(Intent intent) {
    }

    @Override
    public void callRefuse(String anchorId, String callId) {
        // Reports the refusal as video event 8 through a new OneToOneVideoImpl created with a null
        // argument.
        new OneToOneVideoImpl(null).sendVideoEvent(8, anchorId, callId, 0L, "");
    }

    @Override
    public void closePolicyCall(String callId) {
    }
}
