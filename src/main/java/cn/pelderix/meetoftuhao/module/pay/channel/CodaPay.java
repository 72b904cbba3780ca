/*
 * Builds the form body for a web payment and opens it in WebActivity for a result. The order
 * fields go into a JSON object, and ApiRequests.buildRequestParams turns it into a string map.
 * That map is joined into key=value pairs, which are passed as post data for the coda pay web
 * address. The result comes back to the calling activity under requestCode.
 */
package cn.pelderix.meetoftuhao.module.pay.channel;

import android.app.Activity;

import cn.pelderix.meetoftuhao.config.ApiUrls;
import cn.pelderix.meetoftuhao.module.base.activity.WebActivity;
import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class CodaPay {
	public static void openCodaPay(Activity activity, int requestCode, String payTagId, String wayToPay, String couponId){
		String phoneNum = "13800000000";
		String returnUrl = "1";	//固定传1
		// payType holds the channel's numeric code as text, so with PT_W it is the string "390".
		String payType = "" + Channel.PT_W.getCode();	//固定传值PT_W
		JSONObject object = new JSONObject();
		try {
			// user_id and token are added only when a user id is present; the remaining fields are
			// added in every case.
			if (MyApplication.getUserLongId() != null) {
				object.put("user_id", MyApplication.getUserLongId())
						.put("token", MyApplication.getUserIdentifier());
			}
			object.put("isClientPay", "1").put("pay_tag_id", payTagId).put("phone_num", phoneNum)
					.put("way_to_pay", wayToPay).put("user_cashcoupon_id", couponId)
					.put("return_url", returnUrl).put("payType", payType);

		} catch (JSONException e) {
			e.printStackTrace(); 
		}

		HashMap<String, String> params = ApiRequests.buildRequestParams(object.toString());
		Set<String> keys = params.keySet();
		StringBuilder sb = new StringBuilder();
		Iterator<String> it = keys.iterator();
		// Pairs are joined in HashMap iteration order, which is unspecified. The & goes only
		// between pairs, so a=1 and b=2 give a=1&b=2 or b=2&a=1, with no trailing separator.
		while (it.hasNext()) {
			String key = it.next();
			sb.append(key);
			sb.append("=");
			sb.append(params.get(key));
			if (it.hasNext()) {
				sb.append("&");
			}
		}
		String postData = sb.toString();
		WebActivity.startWebActivityForResult(
				activity, 
				activity.getString(R.string.rk), ApiUrls.Web.codaPayUrl, postData, requestCode);
	}
	
	/**
	 * Each channel carries a fixed numeric code: 390, 391 and 392.
	 */
	public enum Channel {
		PT_W(390),
		PT_U(391),
		NET_B(392);
		
		private int code;
		private Channel(int code){
			this.code = code;
		}
		public int getCode() {
			return code;
		}
	}
}
