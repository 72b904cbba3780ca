/*
 * Turns the outcome of a user-info HTTP request into results on the GetUserInfoModel it was built
 * with. Every error callback reports code 1000002 with no data, while success reports 1000001 with
 * five fields read from the response's result object.
 */
package cn.pelderix.meetoftuhao.live;

import com.cysaro.host.utils.mvp.model.BaseApiParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

class UserInfoCallback extends IModelCallback {
    final GetUserInfoModel model;

    UserInfoCallback(GetUserInfoModel model){
        this.model = model;
    }

    @Override
    public void callbackHttpSystemError(BaseApiParams baseApiParams, int i) {
        model.sendResult(1000002, null);
    }

    @Override
    public void callbackError(BaseApiParams baseApiParams, int i) {
        model.sendResult(1000002, null);
    }

    @Override
    public void callbackResolveError(BaseApiParams baseApiParams, int i) {
        model.sendResult(1000002, null);
    }

    @Override
    public void callbackOk(BaseApiParams baseApiParams, int i, JSONObject jsonObject) throws JSONException {
        // A response without a result object throws JSONException out of callbackOk, and no result
        // is sent.
        JSONObject resultJson = jsonObject.getJSONObject("result");

        List<String> infoList = new ArrayList<String>();

        // The order is fixed as live_id, nickname, id, ry_id, mini_avatar, so consumers read by
        // index; missing keys become empty strings.
        infoList.add(resultJson.optString("live_id"));
        infoList.add(resultJson.optString("nickname"));
        infoList.add(resultJson.optString("id"));
        infoList.add(resultJson.optString("ry_id"));
        infoList.add(resultJson.optString("mini_avatar"));

        model.sendResult(1000001, infoList);

    }
}
