/*
 * Base support Fragment that reuses one toast and one loading dialog across calls and receives
 * request callbacks as an ApiCallback. Threads registered through register are kept by
 * RequestManager under this fragment; cancelling the loading dialog cancels those under its tag,
 * and onDestroy drops them all. onResult reads the server's code field, sending nonzero codes to
 * handleErrorResponse, which toasts the message, and code 0 to onResponse, which subclasses
 * override.
 */
package frame.base;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import app.net.http.ApiResponse;
import app.net.ApiCallback;
import app.net.RequestManager;
import app.prefs.DialogFactory;

import com.chat.videochat.R;

import org.json.JSONObject;

public class BaseFragment extends Fragment implements ApiCallback {

    protected Toast mToast = null;
    public Dialog loadingDialog;

    public void showToastAtCenter(String content) {
        // One Toast is reused, its text updated in place on later calls.
        if (mToast == null)
            mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
        else
            mToast.setText(content);

        // Gravity stays on the shared toast, so later showToast calls also appear centered.
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
    }

    public void showToast(String content) {
        if (mToast == null)
            mToast = Toast.makeText(getActivity(), content, Toast.LENGTH_SHORT);
        else
            mToast.setText(content);
        mToast.show();
    }

    public void showLoadingDialog(final String tag) {
        // Any dialog already showing is closed first, so only one loading dialog is visible.
        dismissLoadingDialog();

        loadingDialog = DialogFactory.createLoadingDialog(getActivity());

        // With a null tag there is no cancel listener, so cancelling the dialog stops no request.
        if (tag != null) {
            loadingDialog.setOnCancelListener(new FragmentCancelListener(this, tag));
        }

        loadingDialog.show();
    }

    public void dismissLoadingDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    public BaseFragment getSelf() {
        return this;
    }

    @Override
    public void register(RetryThread thread, String tag) {
        RequestManager.addThread(this, thread, tag);
    }

    public void onLoadingCancelled(String tag) {
        // Cancels the threads this fragment registered under tag.
        RequestManager.cancel(this, null, tag);
    }

    @Override
    public void onDestroy() {
        // Threads registered under this fragment are removed before the base teardown runs.
        RequestManager.removeAll(this);
        super.onDestroy();
    }

    /**
     * 网络请求unknow error
     */
    @Override
    public void onNetworkError(int requestCode) {
        dismissLoadingDialog();
        showToast(getString(R.string.n0));
    }

    @Override
    public void onCancelled(int code) {

    }

    @Override
    public void onFinished(ApiResponse response, int requestCode) {

    }

    /**
     * 按服务端返回代码分发：0为成功，其余为错误
     */
    @Override
    public void onResult(ApiResponse response, int requestCode) {
        JSONObject json = response.getJson();
        // optInt gives 0 for a missing code, so a reply without one goes to onResponse as a
        // success.
        int statusCode = json.optInt("code");
        if (statusCode != 0) {
            handleErrorResponse(statusCode, json, requestCode);
        } else {
            onResponse(json, requestCode);
        }
    }

    @Override
    public void onFailed(int requestCode) {

    }

    /*
    服务器返回的状态不是0
    */
    public void handleErrorResponse(int statusCode, JSONObject json, int requestCode) {
        // A missing message field shows an empty toast.
        showToast(json.optString("message"));
    }

    /**
     * 服务器返回的json
     */
    public void onResponse(JSONObject json, int requestCode) {

    }
}
