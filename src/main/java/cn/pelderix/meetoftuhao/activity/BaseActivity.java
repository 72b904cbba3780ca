/*
 * Layers the app's common screen behaviour on FrameActivity. onCreate adds the screen to
 * MyApplication's list and onDestroy removes it. The lifecycle hooks also maintain two static
 * context fields. The back key goes to the overridable handleBackKey. Network results come through
 * onResult, which extracts the JSON and its "ret" code before calling the onJsonResponse hook. The
 * one-line methods at the end are aliases that forward to FrameActivity.
 */
package cn.pelderix.meetoftuhao.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.KeyEvent;

import app.net.http.ApiResponse;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.base.FrameActivity;

import org.json.JSONObject;

import java.io.Serializable;

/**
 * Base of the app's screens: keeps each screen in MyApplication's activity stack, remembers the
 * resumed screen, routes the back key to handleBackKey and hands JSON results to onJsonResponse.
 */
public class BaseActivity extends FrameActivity {

    /**
     * The screen that was resumed last; cleared when that screen is destroyed.
     */
    public static Context currentContext;
    /**
     * Set to the application context on every onCreate, so it outlives any single screen.
     */
    public static Context appContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = getApplicationContext();
        MyApplication.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Set on every resume, so it follows the screen in front. A paused screen keeps it until
        // another screen resumes.
        currentContext = this;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.removeActivity(this);
        // Cleared only if this screen is still the current one, so destroying a background screen
        // leaves the front screen's reference in place.
        if (currentContext == this) {
            currentContext = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back is handled entirely by handleBackKey; its return value tells Android whether
            // the key was consumed.
            return handleBackKey(keyCode, event);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back key; the default closes the screen as usual.
     */
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // Calls FrameActivity's onKeyDown directly, not this class's override, so it cannot loop
        // back into handleBackKey.
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Back on a main screen leaves the app through the loading screen.
     */
    public void handleBackPress() {
        // onKeyDown does not call this method; it runs only when called directly.
        MyApplication.restartToLoading(this);
    }

    @Override
    public void onResult(ApiResponse response, int requestCode) {
        JSONObject json = response.getJson();
        // optInt gives 0 when "ret" is absent or not numeric, so a missing code reads as 0.
        onJsonResponse(json, json.optInt("ret"), requestCode);
    }

    /**
     * Empty by default, so results are ignored unless a subclass overrides it.
     */
    public void onJsonResponse(JSONObject json, int ret, int requestCode) {
    }

    // FrameActivity members under the other names subclasses call them by.
    public void showToast(String message) { showMessageToast(message); }
    public void showMessage(String message) { showMessageToast(message); }
    public void dismissLoading() { dismissDialog(); }
    public void dismissLoadingDialog() { dismissDialog(); }
    public void hideLoading() { dismissDialog(); }
    public FrameActivity getActivity() { return getSelf(); }
    public FrameActivity getThisActivity() { return getSelf(); }
    public FrameActivity getContext() { return getSelf(); }
    public FrameActivity getActivityContext() { return getSelf(); }
    public FrameActivity getFrameActivity() { return getSelf(); }
    public void openActivity(Class<?> cls) { startActivity2(cls); }
    /**
     * This one-argument form adds no extra, so it is the same as openActivity.
     */
    public void startActivityWithExtras(Class<?> cls) { startActivity2(cls); }
    public void startActivityWithExtras(Class<?> cls, String key, Serializable obj) { startActivityWithExtra(cls, key, obj); }
    public void openActivityWithExtra(Class<?> cls, String key, Class value) { startActivityWithClassExtra(cls, key, value); }
    /**
     * Does the same as openActivityWithExtra.
     */
    public void openActivityAfterVip(Class<?> cls, String key, Class value) { startActivityWithClassExtra(cls, key, value); }
    public void showLoadingDialog(String tag) { showLoadingWithCancel(tag); }
    public void showProgress(String tag) { showLoadingWithCancel(tag); }
    /**
     * Despite its name, trackEvent calls the same showLoadingWithCancel as showLoadingDialog and
     * showProgress.
     */
    public void trackEvent(String tag) { showLoadingWithCancel(tag); }
    public void stopHttp(String tag) { handleCancel(tag); }
}
