/*
 * Turns finished HTTP results into callbacks on an IModelCallback and supplies display strings
 * looked up by resource id. Result codes 10002 and 10004 are reported as system error 6001. Result
 * code 100001 carries a JSON body whose errcode chooses between the success and error callbacks.
 * Any other result code produces no callback.
 */
package com.cysaro.host.utils.mode;

import android.os.Handler;
import android.text.TextUtils;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.common.http.HttpResult;
import com.cysaro.host.utils.mvp.model.BaseApiParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;
import com.cysaro.host.utils.mvp.model.ModelBasis;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel extends ModelBasis{

    public BaseModel() {
    }

    @Override
    protected String getShowText(int resId) {
        String content = null;
        try {
            content = HostCommUtils.getInstance().getString(resId);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // A lookup exception and an empty string both lead to the fallback text, which shows the
        // id in hex; resId 2131623937 gives text ending in 0x7f0e0001.
        if (TextUtils.isEmpty(content)) {
            return "资源找不到 ID：0x" + Integer.toHexString(resId);
        } else {
            return content;
        }
    }

    @Override
    protected void process(HttpResult result, IModelCallback apiCallback, BaseApiParams bean) {
        switch (result.getResultCode()) {
            case 10002:
            case 10004:
                apiCallback.callbackHttpSystemError(bean, 6001);
                break;
            case 100001:
                int code;
                String result_str = result.getResult();
                try {
                    JSONObject json = new JSONObject(result_str);
                    // A body that is not JSON, or that has no integer errcode, throws here and is
                    // reported as resolve error 40404.
                    code = json.getInt("errcode");

                    if (code == 0) {
                        // On errcode 0 the parsed JSON goes to callbackOk first, then the raw data
                        // object goes to callbackOkExtraData.
                        apiCallback.callbackOk(bean, code, json);
                        apiCallback.callbackOkExtraData(result.getData());
                    } else if (code != 6003 && code != 9003) {
                        // error codes 6003 and 9003 are not reported to the callback
                        apiCallback.callbackError(bean, code);
                        apiCallback.callbackError(bean, code, json);
                    }
                } catch (JSONException e) {
                    apiCallback.callbackResolveError(bean, 40404);
                }

        }
    }

    public BaseModel(Handler mHandler) {
        super(mHandler);
    }
}
