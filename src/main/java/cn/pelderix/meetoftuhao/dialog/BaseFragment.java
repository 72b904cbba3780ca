/*
 * Base for fragments that send requests through RequestManager and receive results as an
 * ApiCallback. setUserVisibleHint calls loadData when the fragment becomes visible and releaseData
 * when it is hidden. onResult reads the JSON code: a nonzero code goes to onResponseError, which
 * toasts the message field, and zero goes to onResponseSuccess. The progress dialog's cancel
 * listener, added only for a non-null key, calls showLoading. onDestroy unregisters the fragment
 * from RequestManager.
 */
package cn.pelderix.meetoftuhao.dialog;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import app.net.ApiCallback;
import app.net.RequestManager;
import app.net.http.ApiResponse;
import app.prefs.DialogFactory;
import app.prefs.LogUtil;

import com.chat.videochat.R;

import frame.base.RetryThread;

import java.io.Serializable;

import org.json.JSONObject;

public abstract class BaseFragment extends Fragment implements ApiCallback {
    protected boolean userVisible;
    /**
     * Null until the first showProgressDialog; each call dismisses the old dialog and replaces it.
     */
    public Dialog progressDialog;

    public BaseFragment getSelf() {
        return this;
    }


    public void showToast(String msg) {
        // 0 is Toast.LENGTH_SHORT.
        Toast.makeText(getActivity(), msg, 0).show();

    }

    public void openActivity(Class cla) {
        Intent intent = new Intent(getActivity(), cla);
        // getActivity() is dereferenced, so the fragment must be attached.
        getActivity().startActivity(intent);

    }

    public void openActivity(Class cla, String key, Serializable value) {
        Intent intent = new Intent(getActivity(), cla);
        intent.putExtra(key, value);
        // Starts through the fragment itself, unlike openActivity(Class), which goes through the
        // activity.
        getSelf().startActivity(intent);

    }

    public void openActivityWithFlags(Class cla, String key, Serializable value) {
        Intent intent = new Intent(getActivity(), cla);
        // REORDER_TO_FRONT brings an existing instance of the activity forward instead of stacking
        // a new one.
        intent.setFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
        intent.putExtra(key, value);
        getSelf().startActivity(intent);

    }

    public void openActivityWithExtras(Class cla, String key, Serializable value, String key2, Serializable value2) {
        Intent intent = new Intent(getActivity(), cla);
        intent.putExtra(key, value);
        intent.putExtra(key2, value2);
        getSelf().startActivity(intent);

    }


    protected void onUserHidden() {
        releaseData();
    }


    protected void onUserVisible() {
        loadData();
    }

    public void onDestroy() {
        RequestManager.unregister(this);
        super.onDestroy();
    }


    /**
     * The hint can change before the view is created, so loadData and releaseData may run with no
     * view yet.
     */
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        LogUtil.Log2("setUserVisibleHint", "setUserVisibleHint");
        if (getUserVisibleHint()) {
            userVisible = true;
            onUserVisible();
        } else {
            userVisible = false;
            onUserHidden();
        }
    }


    public void showProgressDialog(String key) {
        // Dismisses any showing dialog first, so at most one is on screen.
        dismissProgressDialog();
        progressDialog = DialogFactory.createProgressDialog(getActivity());
        // With a null key, cancelling the dialog only closes it.
        if (key != null) {
            progressDialog.setOnCancelListener(new DialogCancelListener(getSelf(), key));
        }
        progressDialog.show();

    }

    public void dismissProgressDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public void showLoading(String key) {
        RequestManager.showMessage(getSelf(), null, key);
    }


    public void onFinished(ApiResponse response, int id) {
    }


    public void register(RetryThread retryThread, String key) {
        RequestManager.dispatch(getSelf(), retryThread, key);
    }


    public void onCancelled(int id) {
    }


    /**
     * Closes any showing dialog so it does not stay up after a network-level failure, then toasts
     * a fixed string.
     */
    public void onNetworkError(int id) {
        dismissProgressDialog();
        showToast(getString(R.string.n0));
    }


    public void onFailed(int id) {
    }


    public void onResult(ApiResponse response, int id) {
        JSONObject object = response.getJson();
        // optInt gives 0 when code is missing, so a response without a code is treated as success.
        int code = object.optInt("code");
        if (code != 0) {
            onResponseError(code, object, id);
        } else {
            onResponseSuccess(object, id);
        }
    }

    public void onResponseError(int code, JSONObject json, int id) {
        // optString gives empty text when message is absent, so the toast can be blank.
        showToast(json.optString("message"));
    }

    public void onResponseSuccess(JSONObject object, int requestId) {
    }

    /**
     * Runs on every change to visible, not only the first one.
     */
    protected abstract void loadData();

    protected void releaseData() {
    }

    public void showCenterToast(String message) {
        Toast toast = Toast.makeText(this.getActivity(),message, Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER,0,0);
        toast.show();
    }
}
