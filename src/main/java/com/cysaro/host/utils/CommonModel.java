/*
 * Issues two server requests, the newest state of an anchor and the latest diamond balance. Each
 * outcome is reported to the handler through sendMessage with a success or fail code. Both
 * requests store their id in the same requestCode field, so destroyModel() cancels only the most
 * recently issued one. The three error callbacks of each request all map to that request's single
 * fail code.
 */
package com.cysaro.host.utils;

import android.os.Handler;

import com.cysaro.host.utils.common.CheckUtils;
import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mode.BaseModel;
import com.cysaro.host.utils.mode.CommonParams;
import com.cysaro.host.utils.mode.HttpType;
import com.cysaro.host.utils.mvp.model.BaseApiParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class CommonModel extends BaseModel {

	/**
	 * Each request overwrites this id, so an earlier request still in flight is no longer tracked
	 * for cancellation.
	 */
	public String requestCode = "";
	/**
	 * Message codes passed to MessageUtils.getMessage for the success and failure of each request.
	 */
	public static final int GET_ANCHOR_STATE_SUCCESS = 101201;
	public static final int GET_ANCHOR_STATE_FAIL = 101202;
	public static final int GET_LATEST_DIAMONDS_SUCCESS = 101203;
	public static final int GET_LATEST_DIAMONDS_FAIL = 101204;

	public CommonModel(Handler handler) {
		super(handler);
	}

	@Override
	public void destroyModel() {
		// Cancels the last issued request before the base teardown runs.
		cancelRequest(requestCode);
		super.destroyModel();
	}

	public void getAnchorState(String anchorId) {
		IModelCallback callback = new IModelCallback() {
			@Override
			public void callbackOk(BaseApiParams apiParams, int apiType, JSONObject response) throws JSONException {
				HotBean hotBean = new HotBean();
				// A missing result object makes getJSONObject throw JSONException. liveState is
				// then set explicitly from the same object and defaults to 0 when absent.
				hotBean.parserJson(response.getJSONObject("result"));
				hotBean.setLiveState(response.getJSONObject("result").optInt("liveState"));
				sendMessage(MessageUtils.getMessage(GET_ANCHOR_STATE_SUCCESS, hotBean));
			}

			@Override
			public void callbackError(BaseApiParams apiParams, int apiType) {
				sendMessage(MessageUtils.getMessage(GET_ANCHOR_STATE_FAIL));
			}

			@Override
			public void callbackHttpSystemError(BaseApiParams apiParams, int apiType) {
				sendMessage(MessageUtils.getMessage(GET_ANCHOR_STATE_FAIL));
			}

			@Override
			public void callbackResolveError(BaseApiParams apiParams, int apiType) {
				sendMessage(MessageUtils.getMessage(GET_ANCHOR_STATE_FAIL));
			}
		};
		CommonParams params = new CommonParams();
		params.setUrl("spectator/chat/getNewestAnchorsById.do");
		params.put("anchorId", anchorId);
		params.setApiType(HttpType.GET_NEWEST_ANCHOR);
		// request returns an id that is kept so destroyModel() can cancel it.
		requestCode = request(params, callback);
	}


	public void getLatestDiamonds(String diamonds) {
		CommonParams params = new CommonParams();
		params.setUrl("spectator/mine/getLatestDiamonds.do");
		params.setApiType(HttpType.GET_LATEST_DIAMONDS);
		// A null or empty diamonds argument is left out of the request entirely.
		if (!CheckUtils.stringIsEmpty(diamonds)) {
			params.put("diamonds", diamonds);
		}
		requestCode = request(params, new IModelCallback() {

			@Override
			public void callbackOk(BaseApiParams apiParams, int apiType, JSONObject response) throws JSONException {
				// A null response sends no message at all, neither success nor fail.
				if (response != null) {
					// getString throws JSONException if diamonds is missing. Otherwise the value
					// is written into the shared user model before the success message carries it.
					String diamonds = response.getJSONObject("result").getString("diamonds");
					HostCommUtils.getInstance().getmUserMode().setDiamonds(diamonds);
					sendMessage(MessageUtils.getMessage(GET_LATEST_DIAMONDS_SUCCESS, diamonds));
				}
			}

			@Override
			public void callbackError(BaseApiParams apiParams, int apiType) {
				sendMessage(MessageUtils.getMessage(GET_LATEST_DIAMONDS_FAIL));
			}

			@Override
			public void callbackHttpSystemError(BaseApiParams apiParams, int apiType) {
				sendMessage(MessageUtils.getMessage(GET_LATEST_DIAMONDS_FAIL));
			}

			@Override
			public void callbackResolveError(BaseApiParams apiParams, int apiType) {
				sendMessage(MessageUtils.getMessage(GET_LATEST_DIAMONDS_FAIL));
			}

		});
	}

}
