/*
 * Base activity for the plugin's screens. It prepares the window and shared ring files on create,
 * and shows reusable warning, recharge, free-call and level-up dialogs. Pending level-ups sit in
 * the plugin store under "levelUp" as "vip|level" items joined by "&". showNextLevelUp pops the
 * head and shows it in one reused stage dialog. The next item follows from LevelUpTimer, about
 * five seconds after the previous one appeared, or at once when the user closes the dialog.
 * Subclasses plug in through the empty hooks.
 */
package com.cysaro.plugin.body.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.cysaro.host.utils.common.DpSpPxSwitch;
import com.cysaro.plugin.R;
import com.cysaro.plugin.core.PluginManager;
import com.cysaro.plugin.body.ui.video1to1.VideoChatViewActivity;
import com.cysaro.plugin.body.views.FreeCallLayout;
import com.cysaro.plugin.body.views.HorizontalMarqueeView;
import com.cysaro.plugin.body.views.StageGetLayout;
import com.cysaro.plugin.media.AssetCopier;
import com.cysaro.plugin.media.DebugLog;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.json.JSONObject;

public class BaseActivity extends Activity {

    private AlertDialog              rechargeDialog;
    AlertDialog                      warningDialog;
    AlertDialog                      stageDialog;   // 用来显示升级弹框
    private StageGetLayout           stageLayout;   // 升级View被复用
    /**
     * Set when the recharge dialog is shown and cleared only by its cancel button; while true,
     * showRechargeDialog will not show it again.
     */
    protected boolean                rechargeShowing = false;
    /**
     * Cleared by the warning dialog's dismiss listener, so further showWarningDialog calls are
     * ignored until the dialog goes away.
     */
    private boolean                  warningShowing = false;
    private View                     rechargeView;
    private View                     warningView;
    private CountDownTimer           levelUpTimer;  // 定时显示下一个弹框
    /**
     * Milliseconds from System.currentTimeMillis; startLevelUpTimer subtracts it from the current
     * time to time the next dialog.
     */
    private long                     lastShowTime;  // 上一个升级弹框的显示时间

    /**
     * Sets screenOrientation in the activity's private mActivityInfo to unspecified through
     * reflection. It returns false, leaving the value as it was, if the field cannot be read or
     * written.
     */
    private boolean resetScreenOrientation(){
        try {
            Field activityInfo = null;
            activityInfo = Activity.class.getDeclaredField("mActivityInfo");
            activityInfo.setAccessible(true);
            ActivityInfo ai = (ActivityInfo)activityInfo.get(this);
            ai.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED;
            activityInfo.setAccessible(false);
        }catch (Exception e){
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * 获取通知升级数量
     */
    private int getLevelUpCount(){
        // Splitting on "&" counts the entries, so "1|2&1|3" gives 2. The empty check comes first
        // because splitting an empty string yields one empty entry.
        String pendingLevelUp = PluginManager.getInstance().getStore().getString("levelUp", "");
        if (TextUtils.isEmpty(pendingLevelUp)) return 0;
        String[] levels = pendingLevelUp.split("&");
        return levels.length;
    }

    /**
     * Reads the internal Window styleable through reflection and passes this theme's attributes to
     * the hidden static ActivityInfo.isTranslucentOrFloating. Any failure along the way yields
     * false.
     */
    private boolean isWindowTranslucent() {
        boolean result = false;
        try{
            Field R_Styleable_Window = Class.forName("com.android.internal.R$styleable").getField("Window");
            int[] styleableWindow = (int[])R_Styleable_Window.get(null);
            TypedArray ta = obtainStyledAttributes(styleableWindow);
            Method isTranslucentOrFloating = ActivityInfo.class.getMethod("isTranslucentOrFloating", TypedArray.class);
            isTranslucentOrFloating.setAccessible(true);
            result = (boolean)isTranslucentOrFloating.invoke(null, ta);
            isTranslucentOrFloating.setAccessible(false);
        } catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * 弹出升级数组队列的队首
     */
    private void popLevelUp(){
        // Rebuilds the queue without its head: "a&b&c" becomes "b&c" and the level-up timer starts
        // for the next item. With one item, or an empty value (which splits to one entry), nothing
        // is appended and an empty string is stored, clearing the queue.
        String levelInfo = PluginManager.getInstance().getStore().getString("levelUp", "");
        String[] levels = levelInfo.split("&");
        int count = levels.length;
        StringBuilder update = new StringBuilder("");
        if (count > 1) {  // 弹出队首直到剩下最后一个
            for (int i = 1; i < count; i++) {
                update.append(levels[i]);
                if (i < count - 1) {
                    update.append("&");
                }
            }
            Log.e("ralph", "com here to start timer");
            startLevelUpTimer();
        }
        PluginManager.getInstance().getStore().putString("levelUp", update.toString());
    }

    private void startLevelUpTimer(){
        long maxDelay = 5000L;
        // Waits out what remains of five seconds since the last dialog appeared. Shown 1200 ms ago
        // gives 5000 - 1200 = 3800 ms; shown 4950 ms ago gives 50, which is raised to 100.
        long duration = maxDelay - (System.currentTimeMillis() - lastShowTime);
        if (duration < 100) {
            duration = 100L;
        }
        // Using the duration as the tick interval as well means only onFinish matters.
        levelUpTimer = new LevelUpTimer(this, duration, duration);
        levelUpTimer.start();
    }

    @Override
    public void finish() {
        // Dismissing the dialogs before finishing keeps their windows from outliving the activity.
        if (rechargeDialog != null && rechargeDialog.isShowing()) {
            rechargeDialog.dismiss();
        }

        if (warningDialog != null && warningDialog.isShowing()) {
            warningDialog.dismiss();
        }
        super.finish();
    }

    public void showWarningDialog(){
        if (warningShowing) {
            return;
        }
        warningShowing = true;
        HorizontalMarqueeView viewFlipper;
        // The dialog and its inflated view are built once and reused; later calls only look up the
        // marquee view again from the cached warningView.
        if (warningDialog == null){
            warningDialog = new AlertDialog.Builder(this).create();
            warningView = LayoutInflater.from(this).inflate(R.layout.layout_call_dialog_warning, null);
            viewFlipper = warningView.findViewById(R.id.dialog_warn_text);
            viewFlipper.setAnimDuration(10);
            ImageView close = warningView.findViewById(R.id.dialog_warn_close);
            close.setOnClickListener(v -> {
                warningDialog.dismiss();
            });
            warningDialog.setCanceledOnTouchOutside(false);
            warningDialog.setOnDismissListener(d -> warningShowing = false);
        } else {
            viewFlipper = warningView.findViewById(R.id.dialog_warn_text);
        }
        // Size (326 x 34 dp), content and transparent background are applied after show(). The
        // thread started last dismisses the dialog about ten seconds later.
        if (!isFinishing()) {
            warningDialog.show();
            WindowManager.LayoutParams params = warningDialog.getWindow()
                    .getAttributes();
            params.width = DpSpPxSwitch.dp2px(this, 326);
            params.height = DpSpPxSwitch.dp2px(this, 34);
            warningDialog.getWindow().setAttributes(params);
            warningDialog.setContentView(warningView);
            warningDialog.getWindow().setBackgroundDrawableResource(
                    android.R.color.transparent);
            viewFlipper.startMarquee();
            new DialogDismissThread(this).start();
        }
    }

    public void showRechargeDialog(){   // 金币不足
        // This hook runs on every call, even when the dialog is already showing and nothing else
        // happens.
        onRechargeShow();

        if (rechargeDialog == null) {
            rechargeDialog = new AlertDialog.Builder(this).create();
            rechargeView = LayoutInflater.from(this).inflate(R.layout.layout_dialog_recharge, null);
            rechargeView.findViewById(R.id.recharge_accept).setOnClickListener(view -> {   // paid
                PluginManager.getInstance().getHostCommUtils().openRechargeActivity(this, 2);
                rechargeDialog.dismiss();
            });
            rechargeView.findViewById(R.id.recharge_cancel).setOnClickListener(view -> {   // cancel
                rechargeShowing = false;
                rechargeDialog.dismiss();
                onRechargeCancel();
            });
            rechargeDialog.setCanceledOnTouchOutside(false);
            // Back and outside touches cannot close it, so the two buttons are the only way out.
            // Only cancel clears rechargeShowing and calls onRechargeCancel.
            rechargeDialog.setCancelable(false);
        }
        if (!isFinishing() && !rechargeShowing){
            rechargeShowing = true;
            rechargeDialog.show();
            WindowManager.LayoutParams params = rechargeDialog.getWindow().getAttributes();
            params.width = DpSpPxSwitch.dp2px(this, 300);
            params.height = DpSpPxSwitch.dp2px(this, 230);
            rechargeDialog.getWindow().setAttributes(params);
            rechargeDialog.getWindow().setContentView(rechargeView);
            rechargeDialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * 显示下一个level up界面
     */
    protected void showNextLevelUp(){
        // Reached from onResume, from the stage dialog's close button and from LevelUpTimer.
        String pendingLevelUp = PluginManager.getInstance().getStore().getString("levelUp", "");
        if (TextUtils.isEmpty(pendingLevelUp)) {
            return;
        }
        String[] pendingLevels = pendingLevelUp.split("&");

        // 升级框正在显示，只剩一个时启动定时任务
        if (stageDialog != null && stageDialog.isShowing()){
            if (pendingLevels.length == 1) {
                startLevelUpTimer();
            }
            // Returning leaves the queue untouched; the timer or the close button shows the next
            // item later.
            return;
        }

        // Recorded before popping, because popLevelUp may start the timer, which measures five
        // seconds from this moment.
        lastShowTime = System.currentTimeMillis();
        // 更新升级队列
        popLevelUp();
        // pendingLevels was split before the pop, so index 0 is the item just removed from the
        // store.
        String levelUp = pendingLevels[0];

        showStageGetDialog(levelUp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.info("live_lzf", "BaseActivity onCreate");
        // Window features must be requested before any content is added, so this comes before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // On API 26 with a translucent or floating window, the requested orientation is cleared
        // before super.onCreate. setRequestedOrientation below skips the call in the same case.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            boolean result = resetScreenOrientation();
            DebugLog.debug("BaseActivity", "onCreate fixOrientation when Oreo, result = " + result);
        }

        super.onCreate(savedInstanceState);
        // FLAG_SECURE makes the system treat the window as secure, blocking screenshots and
        // display on non-secure screens.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        PluginManager.getInstance().init(getApplication());
        // Runs only while the static path is empty, so once per process. The directory is "ring"
        // under the package name on external storage, and the same asset is copied asynchronously
        // to ring0.mp3 and ring1.mp3 there.
        if (TextUtils.isEmpty(PluginManager.pendingText)) {
            PluginManager.pendingText = Environment.getExternalStorageDirectory() + File.separator
                    + getApplicationInfo().packageName + File.separator + "ring" + File.separator;
            String fileYear = PluginManager.pendingText + "ring0.mp3";
            String fileNormal = PluginManager.pendingText + "ring1.mp3";
            AssetCopier.getInstance(this).copyAssetsAsync("plugin_video_call.mp3", fileYear);
            AssetCopier.getInstance(this).copyAssetsAsync("plugin_video_call.mp3", fileNormal);
        }
        PluginManager.getInstance().restoreCall();

        // 监听根布局的全局布局变化
        View activityRootView = findViewById(android.R.id.content);
        // The listener receives this activity and the root content view, and is called on every
        // global layout pass of that view.
        activityRootView.getViewTreeObserver()
                .addOnGlobalLayoutListener(new LogoutConfirmListener(this, activityRootView));
    }

    protected void releaseResources(){

    }

    @Override
    protected void onDestroy() {
        // Subclass cleanup runs before the stage dialog is dismissed and before the superclass
        // teardown.
        releaseResources();

        if (stageDialog != null){
            stageDialog.dismiss();
        }
        super.onDestroy();
    }

    protected void onRefreshState(){

    }

    protected void onCallStart(){

    }

    /**
     * 显示充值界面前调用此方法
     */
    protected void onRechargeShow(){

    }

    /**
     * 取消充值时调用此方法
     */
    protected void onRechargeCancel(){

    }

    @Override
    protected void onResume() {
        super.onResume();
        onRefreshState();
        // VideoChatViewActivity never shows queued level-ups on resume; other screens show the
        // next one if the store holds any.
        if (!(this instanceof VideoChatViewActivity)){
            String pendingLevelUp = PluginManager.getInstance().getStore().getString("levelUp", "");
            if (!TextUtils.isEmpty(pendingLevelUp)) {
                showNextLevelUp();
            }
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // Pairs with the orientation reset in onCreate: in that case the request is only logged,
        // not applied.
        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O && isWindowTranslucent()) {
            DebugLog.debug("BaseActivity", "avoid calling setRequestedOrientation when Oreo.");
        } else {
            super.setRequestedOrientation(requestedOrientation);
        }
    }

    public void showFreeCallDialog(JSONObject jsonObject){
        // A fresh dialog and layout are built on every call, unlike the cached dialogs; outside
        // touches do not close it.
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        FreeCallLayout dialogUi = new FreeCallLayout(this);
        dialogUi.setCloseListener(() -> {
            dialog.dismiss();
        });
        dialogUi.setData(jsonObject);

        if (!isFinishing()){
            dialog.show();
            Window window = dialog.getWindow();
            // Zero decor padding plus a MATCH_PARENT width lets the layout span the full screen
            // width.
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialog.getWindow().setAttributes(layoutParams);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setContentView(dialogUi);
            dialog.getWindow().setGravity(Gravity.CENTER);
        }
    }

    /**
     * 显示vip,level升级弹框
     */
    private void showStageGetDialog(String stageItem){
        if (TextUtils.isEmpty(stageItem)){
            return;
        }
        // split takes a regular expression, so the pipe is escaped: "3|12" gives vip 3 and level
        // 12. A non-numeric part throws NumberFormatException, and a missing pipe throws
        // ArrayIndexOutOfBoundsException.
        int vip = Integer.valueOf(stageItem.split("\\|")[0]);
        int level = Integer.valueOf(stageItem.split("\\|")[1]);
        // The dialog and StageGetLayout are created once, so the constructor's vip and level
        // matter only the first time; later items go through update.
        if (stageDialog == null){
            stageDialog = new AlertDialog.Builder(this).create();
            stageLayout = new StageGetLayout(this, vip, level, () -> {
                stageDialog.dismiss();
                // Closing by hand skips the rest of the wait. The pending timer is cancelled so it
                // cannot dismiss the next dialog early, and the next item shows at once.
                if (getLevelUpCount() > 0){   // 立刻显示下一个升级弹框
                    if (levelUpTimer != null){
                        levelUpTimer.cancel();
                        levelUpTimer = null;
                    }
                    this.showNextLevelUp();
                }
            });
            stageDialog.setCanceledOnTouchOutside(false);
        } else {
            stageLayout.update(vip, level);
        }

        if (!isFinishing()){
            stageDialog.show();
            Window window = stageDialog.getWindow();
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(layoutParams);
            stageDialog.getWindow().setContentView(stageLayout);
            stageDialog.getWindow().setGravity(Gravity.CENTER);
        }
    }
}
