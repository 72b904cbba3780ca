/*
 * Reports app activation to the server with a type, a product id and a strategy flag. It signals
 * only a success or fail code to the handler and passes no response data. The request id is kept
 * so modelDestroy() can cancel it; a second call overwrites the id.
 */
package com.cysaro.host.utils;

import android.os.Handler;
import android.text.TextUtils;

import com.cysaro.host.utils.common.MessageUtils;
import com.cysaro.host.utils.mode.BaseModel;
import com.cysaro.host.utils.mode.CommonParams;
import com.cysaro.host.utils.mode.HttpType;
import com.cysaro.host.utils.mvp.model.BaseApiParams;
import com.cysaro.host.utils.mvp.model.IModelCallback;

import org.json.JSONException;
import org.json.JSONObject;

public class DidBecomeModel extends BaseModel {

	public static int MSG_WHAT_REQUEST_SUCCESS = 101301;
	public static int MSG_WHAT_REQUEST_FAIL = 101302;
	private static final int BASE_MSG_WAHT = 101300;

	private String mRequestId;

	public static String APP_DEAD_ENTRY = "1";
	public static String APP_BACKSTAGE_ENTRY = "2";
	/**
	 * Product id values. PROGRAM_YUE_HUI shares the string "1" with APP_DEAD_ENTRY and
	 * USEING_STRATEGY, so these constants differ only by the parameter they fill.
	 */
	public static final String PROGRAM_XIANG_QIN = "3";
	public static final String PROGRAM_PAO_PAO = "4";
	public static final String PROGRAM_YUE_HUI = "1";

	public static final String N0_USE_STRATEGY = "0";
	public static final String USEING_STRATEGY = "1";

	public DidBecomeModel() {
		super();
	}

	public DidBecomeModel(Handler handler) {
		super(handler);
	}

	public void getDidBecomeActivity(String type, String liveProgramId, String useStrategy) {
		CommonParams params = new CommonParams();
		params.put("type", type);
		params.setApiType(HttpType.DID_BECOME);
		params.setUrl("/spectator/appDidBecomeActive.do");

		// A null or empty liveProgramId falls back to product "4", PROGRAM_PAO_PAO.
		if (TextUtils.isEmpty(liveProgramId)) {
			params.put("productId", PROGRAM_PAO_PAO);
		} else {
			params.put("productId", liveProgramId);
		}

		// A null or empty useStrategy defaults to "1", USEING_STRATEGY, not to "0",
		// N0_USE_STRATEGY.
		if (TextUtils.isEmpty(useStrategy)) {
			params.put("useStrategy", USEING_STRATEGY);
		} else {
			params.put("useStrategy", useStrategy);
		}

		mRequestId = request(params, new IModelCallback() {

			@Override
			public void callbackError(BaseApiParams apiParams, int apiType) {
				sendMessage(MessageUtils.getMessage(MSG_WHAT_REQUEST_FAIL));
			}

			@Override
			public void callbackHttpSystemError(BaseApiParams apiParams, int apiType) {
				sendMessage(MessageUtils.getMessage(MSG_WHAT_REQUEST_FAIL));
			}

			// The response body is ignored; only success is signalled.
			@Override
			public void callbackOk(BaseApiParams apiParams, int apiType, JSONObject response) throws JSONException {
				sendMessage(MessageUtils.getMessage(MSG_WHAT_REQUEST_SUCCESS));
			}

			@Override
			public void callbackResolveError(BaseApiParams apiParams, int apiType) {
				sendMessage(MessageUtils.getMessage(MSG_WHAT_REQUEST_FAIL));

			}
		});
	}

	/**
	 * Cancels only when an id is present, then resets it to empty so a repeated call does nothing.
	 */
	public void modelDestroy() {
		if (!TextUtils.isEmpty(mRequestId)) {
			cancelRequest(mRequestId);
			mRequestId = "";
		}
	}
}
