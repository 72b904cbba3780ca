/*
 * Lets the user answer a date invitation with typed text or a recorded voice clip, plus an
 * optional gift, then posts the reply and notifies the sponsor by chat. The mode button's tag
 * holds the input state ("text", "voice", "temp", "delete"), setInputMode moves it from one state
 * to the next, and submitReply reads it to decide whether the AMR file must be uploaded first.
 * Requests are queued with tags 456 (recommended gifts), 455 (voice upload) and 444 (reply post),
 * and every answer comes back through onResult, where 455 chains into uploadReply. The gift price
 * and the user's balance set needCharge, which decides whether sending goes straight through or
 * through a price dialog first.
 */
package cn.pelderix.meetoftuhao.module.date.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Goods;
import cn.pelderix.meetoftuhao.bean.ReplyData;
import cn.pelderix.meetoftuhao.bean.ReplyMessage;
import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.module.date.view.HorizontalListView;
import cn.pelderix.meetoftuhao.module.date.view.TwoButtonDialog;
import cn.pelderix.meetoftuhao.module.date.adapter.GoodsAdapter;
import cn.pelderix.meetoftuhao.module.pay.activity.RechargeVoiceActivity;
import cn.pelderix.meetoftuhao.utils.MyApplication;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MobclickAgentUtil;
import cn.pelderix.meetoftuhao.utils.ChatMessageHelper;
import cn.pelderix.meetoftuhao.utils.MessageJson;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.parser.ResponseParser;
import app.net.http.ApiResponse;
import app.prefs.LogUtil;
import app.prefs.SharedPrefs;
import frame.analytics.MicrospotEvents;

import com.chat.videochat.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONObject;

public class FreeReplyDateActivity extends BaseActivity implements View.OnClickListener {
    // 录音相关参数
    public String fileName = "";
    private String audioUrl = "";
    public int mode = 0;
    public boolean voiceEnabled = true;
    /**
     * Created together with the activity, so it is bound to the looper of the thread that builds
     * the activity; it is passed to the gift adapter and to the chat send call.
     */
    private Handler handler = new FreeReplyHandler(this);
    /**
     * Path of the last recording; it stays null until startRecording runs, and both playback and
     * the voice upload read it.
     */
    public String audioPath = null;
    MediaRecorder recorder = null;
    boolean recording = false;
    View.OnTouchListener voiceTouchListener = new FreeReplyTouchListener(this);
    Date recordStartDate;
    Date nowDate;
    /**
     * Wall-clock start of the current clip in milliseconds, set just before startRecording; both
     * stop methods measure elapsed time against it.
     */
    long recordStartTime;
    /**
     * Clip length in whole seconds, truncated, so 2900 ms gives 2; it is sent with the reply as
     * the audio length.
     */
    int recordSeconds;
    long nowTime;
    /**
     * The whole array is requested whenever checkPermission finds its single permission missing.
     */
    static final String[] permissions = {Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    // 播放相关参数
    private MediaPlayer player = null;
    private Long dateId;
    private String theme;
    long sponsorId;
    private String title;
    long sponsorSex;
    private ReplyData replyData;

    ImageView playIcon;
    AnimationDrawable playAnimation;

    private RelativeLayout recordLayout;
    private ImageView modeButton;
    private Button sendButton;
    private Button recordButton;
    private Button playButton;
    private LinearLayout backLayout;

    private EditText inputEdit;
    private RelativeLayout bottomLayout;
    private TextView themeText;
    private TextView durationText;
    private HorizontalListView giftList;
    private LinearLayout giftLayout;
    private ArrayList<Goods> gifts;
    /**
     * Null means no gift is attached, and the reply then carries gift id 0.
     */
    Goods selectedGift;
    boolean hasGift;
    private String giftHtml;
    private TextView giftBenefitsText;
    private LinearLayout giftDetailLayout;
    private ImageView giftIcon;
    private LinearLayout toggleLayout;

    // 价格相关
    boolean needCharge;
    private String chargeType;
    private TextView priceText;
    private TextView chargeText;
    RelativeLayout footerLayout;
    private TextView priceHintText;
    private TwoButtonDialog replyDialog;
    /**
     * Read from SharedPrefs in onCreate, before the gift request that needs it is sent.
     */
    private long sponsorUserId;

    /**
     * Caps a clip at 40 seconds and acts only when called at or past that limit: it stops the
     * recorder and switches to the playback row, so 40300 ms elapsed gives recordSeconds 40. Below
     * the limit it does nothing.
     */
    final void stopRecordingAtLimit() {
        nowDate = new Date();
        nowTime = nowDate.getTime();
        if(nowTime - recordStartTime >= 40 * 1000) {
            stopRecorder();
            recordSeconds = (int) ((nowTime - recordStartTime) / 1000);
            // Passing "temp" through setInputMode shows the playback row and leaves the tag at
            // "delete", which submitReply reads as meaning a clip exists.
            modeButton.setTag("temp");
            setInputMode(modeButton.getTag());
            durationText.setText(String.valueOf(recordSeconds) + "'");
        }
    }

    /**
     * Ends a clip when the user lets go. A clip under one second is dropped with a toast, and the
     * view stays in record mode. Otherwise the length is stored truncated (2900 ms gives 2) and
     * the playback row is shown.
     */
    final void finishRecording() {
        stopRecorder();
        nowDate = new Date();
        nowTime = nowDate.getTime();
        if(nowTime - recordStartTime < 1000) {
            showMessageToast(getString(R.string.j6));
        } else {
            recordSeconds =  (int) ((nowTime - recordStartTime) / 1000);
            modeButton.setTag("temp");
            setInputMode(modeButton.getTag());
            // Puts the static play icon back in place of the animation.
            playIcon.setBackgroundResource(R.drawable.me);
            durationText.setText(String.valueOf(recordSeconds) + "'");
        }
    }

    /**
     * Stop and release are wrapped separately so that release still runs when stop throws, as
     * MediaRecorder does if stopped right after start with no data. A null recorder also ends up
     * in the catches. Nulling the field makes startRecording build a fresh recorder.
     */
    final void stopRecorder() {
        recording = false;
        try {
            recorder.stop();
        } catch (Exception e) {}
        try {
            recorder.release();
        } catch (Exception e) {}
        recorder = null;
    }

    // 获取推荐礼物
    private void loadRecommendGifts() {
        showLoadingWithCancel("obtain_recommend_gift");
        // Tag 456 routes the response to the gift branch of onResult.
        ApiRequests.sendVipGift(sponsorUserId).enqueue(getSelf(), 456, "obtain_recommend_gift");
    }

    /**
     * 显示提示框
     */
    private void showPriceDialog() {
        // Shown instead of sending when needCharge is true; both buttons send their clicks to this
        // activity's onClick.
        replyDialog = new TwoButtonDialog(getSelf(), R.style.dn);
        replyDialog.negativeButton.setText(R.string.j0);
        replyDialog.titleView.setText(R.string.j1);
        replyDialog.negativeButton.setTextColor(getResources()
                .getColor(R.color.d5));
        replyDialog.positiveButton.setOnClickListener(this);
        replyDialog.negativeButton.setOnClickListener(this);
        replyDialog.show();
    }

    // 关闭播放器
    private void releasePlayer() {
        if (player != null) {
            player.release();
            // Nulling the field lets playAudio and later calls tell that no player is active.
            player = null;
        }
    }

    /**
     * A "delete" tag means a recorded clip is on screen, so the file is uploaded first (tag 455)
     * and onResult then calls uploadReply; any other tag posts the reply directly. If the file
     * cannot be opened, the exception is only printed, no request is sent, and the cancelable
     * loading dialog remains.
     */
    private void submitReply() {
        showCancelableLoading(getString(R.string.j2), "addReply");
        if(TextUtils.equals((String) modeButton.getTag(), "delete")) {
            try {
                ApiRequests.uploadPicture(new File(audioPath)).enqueue(getSelf(), 455, "addReply");
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        } else {
            uploadReply();
        }
    }

    // 拦截回车键和方向确认键
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        int key = event.getKeyCode();
        // Consumes Enter and D-pad center for the whole window, so they never reach the text field
        // or the buttons; all other keys pass through as usual.
        if (key == KeyEvent.KEYCODE_ENTER
                || key == KeyEvent.KEYCODE_DPAD_CENTER) {
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.act:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Focus is checked first because hiding the keyboard needs the focused view's
                // window token.
                if (imm.isActive() && getSelf().getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(getSelf().getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                finish();
                break;
            case R.id.io:
                imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm.isActive()) {
                    imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                }
                // With no charge needed the reply goes out at once; otherwise the user confirms in
                // the price dialog first.
                if(!needCharge) {
                    submitReply();
                } else {
                    showPriceDialog();
                }
                break;
            case R.id.ih:
                // Moves the input mode one step along, according to the tag's current state.
                setInputMode(modeButton.getTag());
                break;
            case R.id.ik:
                // Does nothing until a recording has set audioPath.
                if(audioPath != null)
                    playAudio(audioPath);
                break;
            case R.id.ia:
                // Toggles the gift detail, benefits link and price hint together, and logs an
                // event only when they open.
                if (giftDetailLayout.getVisibility() == View.VISIBLE) {
                    giftDetailLayout.setVisibility(View.GONE);
                    giftBenefitsText.setVisibility(View.GONE);
                    priceHintText.setVisibility(View.GONE);
                } else {
                    MobclickAgentUtil.reportProfileEvent();
                    giftDetailLayout.setVisibility(View.VISIBLE);
                    giftBenefitsText.setVisibility(View.VISIBLE);
                    priceHintText.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.i9:
                // The benefits page opens only once the 456 response has supplied its address.
                if (!TextUtils.isEmpty(giftHtml)) {
                    startActivityWithExtra(GiftbenefitsActivity.class, "html_adress", giftHtml);
                }
                break;
            case R.id.ig:
                // 充值
                chargeType = (String)chargeText.getTag();
                // The tag written by updatePriceView picks the branch. Both branches open
                // RechargeVoiceActivity with this class as the return target, and only the coin
                // branch logs an event.
                if(TextUtils.equals(chargeType, "charge_fcoin")) {
                    startActivityWithClassExtra(RechargeVoiceActivity.class, "jump_class_after_openvip_success", FreeReplyDateActivity.class);
                } else if(TextUtils.equals(chargeType, "charge_coin")) {
                    MobclickAgentUtil.reportEvent22311();
                    startActivityWithClassExtra(RechargeVoiceActivity.class, "jump_class_after_openvip_success", FreeReplyDateActivity.class);
                }
                break;
            case R.id.y8:
                // Clears the gift before submitting, so the reply goes out with gift id 0.
                selectedGift = null;
                submitReply();
                break;
            case R.id.y7:
                if (replyDialog != null && replyDialog.isShowing()) {
                    replyDialog.dismiss();
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.e0);

        sponsorUserId = SharedPrefs.getLong("sponsor_user_id");

        // 请求可用的礼物
        if (!MyApplication.isDataConfigDisabled())
            loadRecommendGifts();

        initViews();
    }

    @Override
    protected void onDestroy() {
        // Exceptions while releasing the player are swallowed so the lifecycle call always reaches
        // super.
        try {
            releasePlayer();
        } catch (Exception e) {}
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        try {
            releasePlayer();
        } catch (Exception e) {}
        super.onPause();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Starts as true, so an empty grantResults array counts as granted; the loop stops at the
        // first denial.
        boolean granted = true;
        for(int result : grantResults) {
            if(result == PackageManager.PERMISSION_GRANTED)
                granted = true;
            else
                granted = false;
            if(granted == false) break;
        }

        if(granted) {
            // Clearing recorder makes startRecording build a new one, and the start time is taken
            // here so that both stop methods measure from this moment.
            recorder = null;
            recordStartDate = new Date();
            recordStartTime = recordStartDate.getTime(); // 毫秒
            startRecording();
        } else {
            showMessageToast(getString(R.string.j4));
        }
    }

    @Override
    protected void onResume() {
        // Date and sponsor values are re-read from SharedPrefs on every resume rather than taken
        // from the intent, so they follow whatever was stored last.
        dateId = SharedPrefs.getLong("ReplyDate_dateId");
        sponsorId = SharedPrefs.getLong("sponsor_user_id");
        theme = SharedPrefs.getString("ReplyDate_theme");
        sponsorSex = SharedPrefs.getLong("sponsor_sex");
        themeText.setText(theme);
        // Refreshes the balance and charge state on return, for example from recharge, when a gift
        // is selected.
        if(selectedGift != null) {
            updatePriceView(selectedGift);
        }
        super.onResume();
    }

    // 当前选中的礼物是否为免费礼物
    private boolean isFreeGift(Goods gift) {
        // A gift counts as free when its original price is exactly 0.0. The check reads
        // selectedGift, so selectedGift must be non-null whenever this runs.
        return !(selectedGift.getOriginalPrice() != 0.0);
    }

    // 播放指定路径音频
    private void playAudio(String mediaPath) {
        if(mediaPath == null)
            return;
        try {
            // Releasing the previous player first keeps at most one player alive when play is
            // tapped repeatedly.
            if(player != null) {
                player.release();
            }
            player = new MediaPlayer();
            player.setDataSource(mediaPath); //设置数据源
            // prepare is synchronous, so it blocks until the local file is ready before start is
            // called.
            player.prepare(); //准备播放（缓冲）
            player.start();

            // Switches the icon to the shared animation; the completion listener is attached after
            // playback has started.
            playIcon.setBackgroundDrawable(playAnimation);
            playAnimation.start();

            player.setOnCompletionListener(new FreeReplyCompletionListener(this));
        } catch (Exception e) {
            player.release();
            e.printStackTrace();
        }
    }

    void initViews() {
        chargeText = (TextView) findViewById(R.id.ig);
        priceText = (TextView) findViewById(R.id.ic);
        footerLayout = (RelativeLayout) findViewById(R.id.id);
        priceHintText = (TextView) findViewById(R.id.ip);

        giftBenefitsText = (TextView) findViewById(R.id.i9);
        giftDetailLayout = (LinearLayout) findViewById(R.id.ib);
        giftIcon = (ImageView) findViewById(R.id.i_);
        toggleLayout = (LinearLayout) findViewById(R.id.ia);
        giftLayout = (LinearLayout) findViewById(R.id.i8);

        giftList = (HorizontalListView) findViewById(R.id.ie);
        // The gift list is one third of the screen width tall; for example, a 1080 px wide screen
        // gives 360 px.
        giftList.getLayoutParams().height = MyApplication.screenInfo.width / 3;
        durationText = (TextView) findViewById(R.id.ir);
        themeText = (TextView) findViewById(R.id.iq);
        backLayout = (LinearLayout) findViewById(R.id.act);
        backLayout.setOnClickListener(this);

        inputEdit = (EditText) findViewById(R.id.ij);
        bottomLayout = (RelativeLayout) findViewById(R.id.ii);
        recordLayout = (RelativeLayout) findViewById(R.id.il);
        modeButton = (ImageView) findViewById(R.id.ih);
        // The screen starts in text-entry state; setInputMode and submitReply both read this tag
        // as the current state.
        modeButton.setTag("text");
        modeButton.setOnClickListener(this);
        sendButton = (Button) findViewById(R.id.io);
        sendButton.setOnClickListener(this);
        recordButton = (Button) findViewById(R.id.in);
        recordButton.setOnTouchListener(voiceTouchListener);
        playButton = (Button) findViewById(R.id.ik);
        playButton.setOnClickListener(this);

        toggleLayout.setOnClickListener(this);
        chargeText.setOnClickListener(this);
        giftBenefitsText.setOnClickListener(this);

        themeText.setText(title);

        playIcon = (ImageView)findViewById(R.id.is);

        // Loaded once here and reused by every playAudio call.
        playAnimation = (AnimationDrawable)getResources().getDrawable(R.drawable.bk);
    }

    // 开始录音
    public void startRecording() {
        // Does nothing if a recorder already exists, so a second call during a recording is
        // ignored.
        if (recorder == null) {
            recorder = new MediaRecorder();
            // 音频源需在setOutputFormat之前设置
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // The AMR narrowband output format and encoder must match each other.
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);

            // A fixed path on external storage, so each new clip overwrites the last one; the
            // parent folders are created and any old file is deleted first.
            audioPath = Environment.getExternalStorageDirectory() + "/yuehui/audio/test_Audio.amr"; // 输出文件路径
            File file = new File(audioPath);
            file.getParentFile().mkdirs();
            if(file.exists()){
                file.delete();
            }
            recorder.setOutputFile(audioPath); // 输出文件
            try {
                // prepare must follow setOutputFile. If either call fails, recording stays false
                // and the user sees a toast.
                recorder.prepare();
                recorder.start(); // 开始录音
                recording = true;
            } catch (Exception e) {
                e.printStackTrace();
                showMessageToast(getString(R.string.j5));
            }
        }
    }

    // 提交应约回复
    public void uploadReply() {
        // Text is sent only while the text field is visible, so a voice reply sends null content
        // even if text was typed earlier.
        String content = null;
        if(inputEdit.getVisibility() == View.VISIBLE) {
            content = inputEdit.getText().toString();
        }
        String audioUrl = this.fileName;
        String audioSeconds = String.valueOf(recordSeconds);
        // Without an uploaded clip, both audio fields are sent as null rather than an empty name
        // with a stale length.
        if(this.fileName.equals("") || this.fileName == null) {
            audioUrl = null;
            audioSeconds = null;
        }
        // A null selectedGift sends gift id 0; tag 444 routes the answer to the reply branch of
        // onResult.
        ApiRequests.postDateReply(dateId, content, audioUrl, audioSeconds,
                (selectedGift == null ? 0L : selectedGift.getId()), 0).enqueue(getSelf(), 444, "addReply");
    }

    /**
     * For a free gift it shows the fcoin balance and checks gift.getPrice with
     * AppUtils.needsFcoinCharge. Otherwise it shows the coin balance and checks getOriginalPrice
     * with needsCoinCharge. The result sets needCharge, and chargeText's tag records which
     * recharge path its click opens.
     */
    protected void updatePriceView(Goods gift) {
        if(isFreeGift(gift)) {
            priceText.setText(AppUtils.getFormattedString(getSelf(), new String[]{AppUtils.formatNumber(MyApplication.currentUser.getFcoin())}, R.string.vf)
                    + BaseActivity.appContext.getString(R.string.a1i));
            if(AppUtils.needsFcoinCharge(gift.getPrice())) {
                chargeText.setVisibility(View.VISIBLE);
                chargeText.setTag("charge_fcoin");
                needCharge = true;
            } else {
                chargeText.setVisibility(View.GONE);
                needCharge = false;
            }
        } else {
            priceText.setText(AppUtils.getFormattedString(getSelf(), new String[] {AppUtils.formatNumber(MyApplication.currentUser.getCoin())}, R.string.vf)
                    + BaseActivity.appContext.getString(R.string.a1i));
            if(AppUtils.needsCoinCharge(gift.getOriginalPrice())) {
                chargeText.setVisibility(View.VISIBLE);
                chargeText.setTag("charge_coin");
                needCharge = true;
            } else {
                chargeText.setVisibility(View.GONE);
                needCharge = false;
            }
        }
    }

    // 设置输入模式
    protected void setInputMode(Object modeObject) {
        // A small state machine on the mode button's tag. "text" goes to "voice" (record button
        // shown, keyboard hidden), "voice" goes back to "text", "temp" (a clip just recorded) goes
        // to "delete" with the playback row shown, and "delete" goes to "voice" and hides the
        // playback row. Any other tag changes nothing.
        String mode = (String) modeObject;
        if(TextUtils.equals(mode, "text")) {
            inputEdit.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            modeButton.setTag("voice");
            modeButton.setBackgroundResource(R.drawable.em);
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            // Hides the keyboard because the text field it served is now gone.
            imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        } else if(TextUtils.equals(mode, "voice")) {
            inputEdit.setVisibility(View.VISIBLE);
            recordButton.setVisibility(View.GONE);
            modeButton.setTag("text");
            modeButton.setBackgroundResource(R.drawable.el);
        } else if(TextUtils.equals(mode, "delete")) {
            inputEdit.setVisibility(View.GONE);
            recordLayout.setVisibility(View.GONE);
            recordButton.setVisibility(View.VISIBLE);
            modeButton.setTag("voice");
            modeButton.setBackgroundResource(R.drawable.em);
        } else if(TextUtils.equals(mode, "temp")) {
            inputEdit.setVisibility(View.GONE);
            recordButton.setVisibility(View.GONE);
            recordLayout.setVisibility(View.VISIBLE);
            modeButton.setTag("delete");
            modeButton.setBackgroundResource(R.drawable.ek);
        }
    }

    @Override
    public void onResult(ApiResponse response, int tag) {
        // The 455 branch leaves the loading dialog up because it goes straight on to uploadReply,
        // whose 444 answer dismisses it.
        JSONObject json = response.getJson();
        switch(tag) {
            case 456:
                dismissLoading();
                // ret 0 marks success; any other value shows the server's msg.
                if (json.optInt("ret") == 0) {
                    gifts = ResponseParser.parseGifts(response.getJson());
                    if (gifts != null && gifts.size() > 0) {
                        showGifts(gifts);
                        // The gift row is shown only when at least one gift was parsed and data
                        // config is enabled.
                        if (!MyApplication.isDataConfigDisabled()) {
                            giftLayout.setVisibility(View.VISIBLE);
                        } else {
                            giftLayout.setVisibility(View.GONE);
                        }
                    } else {
                        giftLayout.setVisibility(View.GONE);
                    }

                    // 网址
                    giftHtml = response.getJson().optString("gift_descrition_html");

                } else {
                    showMessageToast(response.getString("msg"));
                }
                break;
            case 444:
                dismissLoading();
                if (json.optInt("ret") == 0) {
                    showMessageToast(getString(R.string.yl));
                    // Builds the ReplyData to pass on: the users parsed from the response, and a
                    // ReplyMessage holding reply_id and the gift_id the server returned.
                    replyData = new ReplyData();
                    List<User> users = ResponseParser.parseReplyUsers(json);//解析响应用户
                    replyData.setUsers(users);
                    ReplyMessage copyReply = new ReplyMessage();
                    copyReply.setReplyId(json.optString("reply_id"));
                    Goods replyOptGoods = null;
                    if(copyReply.getGoods() == null) {
                        replyOptGoods = new Goods();
                    } else {
                        replyOptGoods = copyReply.getGoods();
                    }
                    replyOptGoods.setId(json.optLong("gift_id"));
                    copyReply.setGoods(replyOptGoods);
                    replyData.setMessage(copyReply);

                    // Only non-VIP users have today's reply count increased locally.
                    if (!MyApplication.isVipUser()) {
                        MyApplication.userDataConfig.setTodayReplyCount(MyApplication.userDataConfig.getTodayReplyCount() + 1);
                        LogUtil.Log2("xxx", "今天已应约次数             " + MyApplication.userDataConfig.getTodayReplyCount());
                    }

                    if (replyDialog != null && replyDialog.isShowing()) {
                        replyDialog.dismiss();
                    }

                    MyApplication.updateLatLng(json.optDouble("coin"), json.optDouble("fcoin"));
                    // A "yes" flag keyed by date id means the reply followed a paid charge. The
                    // stored pay type, which must be an integer string, is reported, the flag is
                    // cleared and the detail screen opens. Otherwise mode 0 is reported and
                    // replyData is returned to the caller with result -1, which is RESULT_OK.
                    if (TextUtils.equals(SharedPrefs.getString("charge_reply_date_success" + dateId), "yes")) {
                        MobclickAgentUtil.reportReplyMode(Integer.parseInt(SharedPrefs.getString("charge_reply_date_pay_type" + dateId)));
                        SharedPrefs.putString("charge_reply_date_success" + dateId, null);
                        startActivityNoHistoryWithExtra(DetailTestActivitiy.class, "charge_replyData", replyData);
                    } else {
                        MobclickAgentUtil.reportReplyMode(0);
                        Intent intent = new Intent();
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("replyData", replyData);
                        intent.putExtras(bundle);
                        setResult(-1, intent);
                    }

                    hasGift = false;
                    ChatMessageHelper.saveReplyAndAgreeStatus(sponsorId + "", null, true, false, dateId.longValue() + "");
                    // A non-zero gift_id marks the reply as carrying a gift, and this picks the
                    // longer chat text that includes the theme.
                    if (replyOptGoods != null && replyOptGoods.getId() != 0) {
                        MobclickAgentUtil.reportEvent2232();
                        hasGift = true;
                    }
                    String sendMsg;
                    if (!hasGift) {
                        sendMsg = getString(R.string.xq);
                    } else {
                        sendMsg = String.format(getString(R.string.xs), theme)
                                + "\n\n" + getString(R.string.yq);
                    }
                    // reply_id is parsed as a long here, so the response must hold it as a numeric
                    // string.
                    String jsonMsg = MessageJson.buildChatReply("addreply", dateId, Long.parseLong(json.optString("reply_id")),
                            MyApplication.currentUser.getUserId(), "约会详情");
                    ChatMessageHelper.sendTextMessage(sendMsg, sponsorId + "", jsonMsg, handler, 1);
                    ChatMessageHelper.saveRelationType(sponsorId + "", 1);
                    ChatMessageHelper.markRelationCounted(sponsorId + "");
                    MicrospotEvents.trackDateDetailReply();
                    // Closes the screen only after the reply, status and chat message have all
                    // been handled.
                    finish();
                } else {
                    showMessageToast(response.getString("msg"));
                }
                break;
            case 455:
                // 语音上传结果
                if (json.optInt("ret") == 0) {
                    // Keeps the server's name for the clip so that uploadReply sends it together
                    // with recordSeconds.
                    fileName = json.optString("file_name");
                    audioUrl = json.optString("url");
                    uploadReply();
                } else {
                    showMessageToast(response.getString("msg"));
                }
                break;
        }
    }

    private void showGifts(ArrayList<Goods> gifts2) {
        // The adapter receives this activity's handler, so its callbacks come back as messages to
        // that handler.
        GoodsAdapter giftAdapter = new GoodsAdapter(getSelf(), handler, gifts2);
        giftList.setAdapter(giftAdapter);
    }

    /**
     * Checks one permission, but if it is missing it requests the whole permissions array and
     * returns false; the outcome then arrives in onRequestPermissionsResult, which starts
     * recording when everything is granted.
     */
    public boolean checkPermission(String permission, int requestCode) {
        LogUtil.Log2("add", "checkSelfPermission " + permission + " " + requestCode);
        int checkSelfPermission = ContextCompat.checkSelfPermission(this, permission);
        if (checkSelfPermission != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, permissions, requestCode);
            return false;
        }
        return true;
    }
}
