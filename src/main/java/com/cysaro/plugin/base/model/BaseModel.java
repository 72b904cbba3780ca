/*
 * Turns a finished HTTP result into calls on an IModelCallback for this plugin's models, and maps
 * string resource ids to display text. process routes first by the transport result code and then,
 * for code 100001, by the errcode field of the JSON body, so each callback method is reached from
 * one branch only. getShowText looks the id up in the plugin's context and never returns null or
 * empty text.
 */
package com.cysaro.plugin.base.model;

import android.os.Handler;
import android.text.TextUtils;

import com.cysaro.host.utils.common.http.HttpResult;
import com.cysaro.host.utils.mvp.model.BaseApiParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;
import com.cysaro.host.utils.mvp.model.ModelBasis;
import com.cysaro.plugin.core.PluginManager;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseModel extends ModelBasis {

    public BaseModel() {
    }

    public BaseModel(Handler parentHandler) {
        super(parentHandler);
    }

    @Override
    protected void process(HttpResult result, IModelCallback resCallback, BaseApiParams params) {
        // Result codes not listed here fall to default and produce no callback at all.
        switch (result.getResultCode()) {
            case 10002:
            case 10004:
                resCallback.callbackHttpSystemError(params, 6001);
                break;
            case 100001:
                String json = result.getResult();
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // getInt throws JSONException when errcode is absent or not a number, so such
                    // bodies reach callbackResolveError just as unparsable text does.
                    int code = jsonObject.getInt("errcode");
                    if (code == 0) {
                        resCallback.callbackOk(params, code, jsonObject);
                        // Runs only after callbackOk returns, and passes on the data object
                        // carried by the HttpResult.
                        resCallback.callbackOkExtraData(result.getData());
                    } else {
                        // For 6003 the host is told instead, and the caller's callback receives
                        // nothing.
                        if (6003 == code) {
                            PluginManager.getInstance().getHostCommUtils().sendErrorMsg();
                        } else {
                            // Both overloads run, in this order, so a subclass may handle the code
                            // alone or with the parsed body.
                            resCallback.callbackError(params, code);
                            resCallback.callbackError(params, code, jsonObject);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    resCallback.callbackResolveError(params, 40404);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected String getShowText(int code) {
        String resourceName = null;
        try {
            resourceName = PluginManager.getInstance().getContext().getString(code);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Covers both a lookup that threw and one that returned empty text; for example, code 255
        // makes the text end in 0xff.
        if (TextUtils.isEmpty(resourceName)) {
            resourceName = "资源找不到 ID：0x" + Integer.toHexString(code);
        }
        return resourceName;
    }
}
