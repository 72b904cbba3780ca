/*
 * Base FragmentActivity giving screens navigation helpers, one shared toast, one shared progress
 * dialog and request callbacks as an ApiCallback. Each start helper builds an explicit Intent for
 * a class, adds flags or extras and starts it from this activity. Threads registered through
 * register are kept by RequestManager under this activity; cancelling a loading dialog sends its
 * tag to handleCancel, which cancels those threads, and onDestroy removes them all and closes the
 * dialog. The callbacks are empty except onNetworkError, which closes the dialog and shows an
 * error toast.
 */
package frame.base;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.net.http.ApiResponse;
import app.net.ApiCallback;
import app.net.RequestManager;
import app.prefs.DialogFactory;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.io.Serializable;

public class FrameActivity extends FragmentActivity implements ApiCallback {
    protected Toast toast = null;
    public Dialog progressDialog;

    /**
     * Ready-made listener that finishes this activity, for back buttons.
     */
    public View.OnClickListener backClickListener = new FinishClickListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    public void startActivity2(Class<?> cls) {
        Intent intent = new Intent(getSelf(), cls);
        getSelf().startActivity(intent);
    }

    public void startActivityNoHistory(Class<?> cls) {
        Intent intent = new Intent(getSelf(), cls);
        // setFlags replaces all flags, leaving only reorder-to-front: an existing instance of cls
        // in the task is brought forward instead of a new one being created.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        getSelf().startActivity(intent);
    }

    public void startActivityNoHistoryWithExtra(Class<?> cls, String key, Serializable obj) {
        Intent intent = new Intent(getSelf(), cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(key, obj);
        getSelf().startActivity(intent);

    }

    /**
     * The Class value goes in as a Serializable extra, since Class implements Serializable.
     */
    public void startActivityWithClassExtra(Class<?> cls, String key, Class value) {
        Intent intent = new Intent(getSelf(), cls);
        intent.putExtra(key, value);
        getSelf().startActivity(intent);
    }

    public void startActivityWithExtra(Class<?> cls, String key, Serializable obj) {
        Intent intent = new Intent(getSelf(), cls);
        intent.putExtra(key, obj);
        getSelf().startActivity(intent);
    }

    public void startActivityClearTaskWithExtra(Class<?> cls, String key, Serializable obj) {
        Intent intent = new Intent(getSelf(), cls);
        // Only clear-top is set, so activities above an existing cls are finished; the task itself
        // is not cleared.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(key, obj);
        getSelf().startActivity(intent);
    }

    public void startActivityClearTask(Class<?> cls) {
        Intent intent = new Intent(getSelf(), cls);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        // A boolean clear extra of true is sent along with clear-top.
        intent.putExtra("clear", true);
        getSelf().startActivity(intent);
    }

    public void startActivityWithExtras(Class<?> cls, String key, Serializable obj, String key1, Serializable obj1) {
        Intent intent = new Intent(getSelf(), cls);
        intent.putExtra(key, obj);
        intent.putExtra(key1, obj1);
        getSelf().startActivity(intent);
    }

    public void startActivityWithFourExtras(Class<?> cls, String key, Serializable obj, String key1, Serializable obj1, String key2, Serializable obj2, String key3, Serializable obj3) {
        Intent intent = new Intent(getSelf(), cls);
        intent.putExtra(key, obj);
        intent.putExtra(key1, obj1);
        intent.putExtra(key2, obj2);
        intent.putExtra(key3, obj3);
        getSelf().startActivity(intent);
    }

    public void showSystemVersionDialog() {
        // Closes the shared progress dialog first; the alert is not kept in progressDialog, so
        // dismissDialog cannot close it.
        dismissDialog();
        // The message formats R.string.zt with the OS release string; the button has no listener,
        // so it only closes the alert.
        AlertDialog.Builder b = new AlertDialog.Builder(this).
                setTitle(null).
                setMessage(String.format(getString(R.string.zt), Build.VERSION.RELEASE)).
                setPositiveButton(getString(R.string.b9), null);
        b.show();
    }

    /**
     * The toast is created from this activity on first use and reused after, with its text updated
     * in place.
     */
    public void showMessageToast(String message) {
        if (toast == null)
            toast = Toast.makeText(getSelf(), message, Toast.LENGTH_SHORT);
        else
            toast.setText(message);

        toast.show();
    }

    /**
     * This shares the same toast field: if showMessageToast created it, the activity context
     * stays, and the centered gravity set here persists into later showMessageToast calls.
     */
    public void showToast2(String message) {
        if (toast == null)
            toast = Toast.makeText(getApplicationContext(), message, Toast.LENGTH_SHORT);
        else
            toast.setText(message);

        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public void showLoadingDialog(String title, String message, final String cancelTag) {
        dismissDialog();

        // Indeterminate and cancelable, so a back press can cancel it and reach the listener.
        progressDialog = ProgressDialog.show(getSelf(), title, message, true, true);

        if (cancelTag != null)
            progressDialog.setOnCancelListener(new ActivityCancelListener(this, cancelTag));

        progressDialog.show();
    }

    public void showLoadingWithCancel(String message) {
        dismissDialog();

        progressDialog = DialogFactory.createLoadingDialog(getSelf());

        // The message is used only as the cancel tag, never as dialog text; null means no cancel
        // listener.
        if (message != null)
            progressDialog.setOnCancelListener(new ActivityDialogCancelListener(this, message));

        // Skipped while the activity is finishing, so no dialog is shown on a closing window.
        if (!getSelf().isFinishing())
            progressDialog.show();
    }

    public void dismissDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public String getTrimmedText(TextView textView) {
        // instanceof fails only for null here, so a null view returns null instead of throwing.
        if (textView instanceof TextView) {
            return textView.getText().toString().trim();
        }
        return null;
    }

    @Override
    public void register(RetryThread thread, String tag) {
        RequestManager.addThread(this, thread, tag);
    }

    public void showLoading(String message) {
        // Null tag: the dialog can still be cancelled but cancels no request.
        showLoadingDialog(null, message, null);
    }

    public void showCancelableLoading(String message, final String tag) {
        showLoadingDialog(null, message, tag);
    }

    public void handleCancel(String tag) {
        // Called by both activity cancel listeners; cancels this activity's threads registered
        // under tag.
        RequestManager.cancel(this, null, tag);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After the base teardown, registered threads are removed and any showing dialog is
        // closed.
        RequestManager.removeAll(this);
        dismissDialog();
    }

    public FrameActivity getSelf() {
        return this;
    }

    /**
     * 网络请求unknow error
     */
    @Override
    public void onNetworkError(int requestCode) {
        dismissDialog();
        // The text is read through the application instance's resources.
        showMessageToast(MyApplication.getInstance().getString(R.string.n0));
    }

    @Override
    public void onCancelled(int requestCode) {

    }

    @Override
    public void onFinished(ApiResponse response, int requestCode) {
    }

    @Override
    public void onResult(ApiResponse response, int requestCode) {

    }

    @Override
    public void onFailed(int requestCode) {

    }
}
