/*
 * Background service that, by intent action, submits a device activation record, uploads stored
 * tracking points, or, for OCPA conversion, checks the IMEI and parses the price extra. Each
 * submission builds a request with RequestFactory and runs it through runRequest with a request
 * code: 110 for activation, 114 for points. onFinished and onFailed match on that code, saving a
 * success flag in SharedPrefs or releasing and flushing the pending tracking points.
 * LocalMicrospotUtil.pendingMode is set before the points upload and cleared on each finishing
 * path for code 114.
 */
package frame.analytics.service;

import android.content.Intent;
import android.text.TextUtils;

import app.net.http.ApiRequest;
import app.net.http.ApiResponse;
import app.net.RequestManager;
import app.prefs.SharedPrefs;
import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.bean.User;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import frame.analytics.LocalMicrospot;
import frame.analytics.LocalMicrospotUtil;
import frame.analytics.http.RequestFactory;

import org.json.JSONObject;

public class MyBackService extends BaseService {

    /**
     * Log tag for every message this service writes.
     */
    private final String tag = "MyBackService";

    public MyBackService() {
        super(MyBackService.class.getName());
        LogUtil.Log2(tag, "is constructed");
    }


    @Override
    protected void onHandleIntent(Intent intent) {
        LogUtil.Log2(tag, "begin onHandleIntent");

        if (intent != null) {
            if (TextUtils.equals(intent.getAction(), "frame.analytics.service.MyBackService.AppActivateData")) {
                // The activation record is keyed by the device IMEI from the app's screen info;
                // its reply reaches onFinished as code 110.
                ApiRequest request = RequestFactory.imeiRequest(MyApplication.screenInfo.imei);
                runRequest(request, 110, "submitDeviceLog");
            } else if (TextUtils.equals(intent.getAction(), "frame.analytics.service.MyBackService.SubmitMicrospot")) {
                User user = (User) intent.getSerializableExtra("loggedUser");
                // A missing isNewUser extra counts as a new user.
                boolean isNewUser = intent.getBooleanExtra("isNewUser", true);
                LocalMicrospot localMicrospot = LocalMicrospotUtil.getMicrospot();
                // With no stored record, or a count of zero or less, nothing is sent and only a
                // log line is written.
                if (localMicrospot == null || localMicrospot.getCount() <= 0) {
                    LogUtil.Log2(tag, "暂无埋点记录");
                } else {
                    // The flag stays true from here until onFinished or onFailed handles code 114.
                    LocalMicrospotUtil.pendingMode = true;
                    ApiRequest request = RequestFactory.pointsRequest(user, isNewUser, localMicrospot.toJson());
                    runRequest(request, 114, "submitMicrospot");
                }
            } else if (TextUtils.equals(intent.getAction(), "frame.analytics.service.MyBackService.OCPAConversion")) {
                // Conversion handling needs an IMEI; without one only a log line is written.
                if (!TextUtils.isEmpty(MyApplication.screenInfo.imei)) {
                    String conversionType = intent.getStringExtra("conversionType");
                    String order_amount = intent.getStringExtra("price");
                    Double d_order_amount = null;
                    // An empty price leaves the amount null; "12.5" parses to 12.5, while a value
                    // such as "12a" throws, is caught, and also leaves it null.
                    if (!TextUtils.isEmpty(order_amount)) {
                        try {
                            d_order_amount = Double.valueOf(Double.parseDouble(order_amount));
                        } catch (NumberFormatException e) {

                        }
                    }
                } else {
                    LogUtil.Log2(tag, "IMEI为空");
                }
            }
        }

        LogUtil.Log2(tag, "end onHandleIntent");
    }

    @Override
    public void onFinished(ApiResponse response, int requestCode) {
        // optInt gives 0 when code is missing or not convertible to a number, so such a reply
        // counts as a failure for codes 110 and 114.
        JSONObject rh = response.getJson();
        int statusCode = rh.optInt("code");

        // Code 110 (activation) takes the else branch; every other code goes through the switch.
        if (requestCode != 110) {
            switch (requestCode) {
                case 114:
                    // The points upload counts as done only on code 200: the flag is cleared, the
                    // store reset and flushed, and the submit time recorded.
                    if (statusCode == 200) {
                        LogUtil.Log2(tag, "埋点记录提交成功");
                        LocalMicrospotUtil.pendingMode = false;
                        LocalMicrospotUtil.resetAndFlush();
                        LocalMicrospotUtil.markSubmitTime();
                    } else {
                        LogUtil.Log2(tag, "埋点记录提交失败");
                        // On any other code the flag is cleared and the pending points flushed,
                        // without the reset.
                        LocalMicrospotUtil.pendingMode = false;
                        LocalMicrospotUtil.flushPending();
                    }

                    break;
                case 115:
                    // OCPA replies are judged by ret, where 0 is success; only this activation
                    // case saves a flag.
                    if (rh.optInt("ret") == 0) {
                        SharedPrefs.putBoolean("isOCPAActivateOK", true);
                        LogUtil.Log2(tag, "OCPA激活转化上报成功");
                    } else {
                        LogUtil.Log2(tag, "OCPA激活转化上报失败：ret=" + rh.optInt("ret"));
                    }
                    break;
                case 116:
                    if (rh.optInt("ret") == 0) {
                        LogUtil.Log2(tag, "OCPA注册转化上报成功");
                    } else {
                        LogUtil.Log2(tag, "OCPA注册转化上报失败：ret=" + rh.optInt("ret"));
                    }
                    break;
                case 117:
                    if (rh.optInt("ret") == 0) {
                        LogUtil.Log2(tag, "OCPA下单转化上报成功");
                    } else {
                        LogUtil.Log2(tag, "OCPA下单转化上报失败：ret=" + rh.optInt("ret"));
                    }
                    break;
                case 118:
                    if (rh.optInt("ret") == 0) {
                        LogUtil.Log2(tag, "OCPA付费转化上报成功");
                    } else {
                        LogUtil.Log2(tag, "OCPA付费转化上报失败：ret=" + rh.optInt("ret"));
                    }
                    break;
                default:
                    break;
            }
        } else {
            if (statusCode == 200) {
                LogUtil.Log2(tag, "激活记录提交成功");
                // Saves that the activation record reached the server.
                SharedPrefs.putBoolean("isSystemDeviceLogOK", true);
            } else {
                LogUtil.Log2(tag, "激活记录提交失败");
            }
        }
    }

    @Override
    public void onFailed(int requestCode) {
        // Only the points upload needs recovery on failure; it repeats the non-200 path so the
        // pending flag does not stay set.
        if (requestCode == 114) {
            LogUtil.Log2(tag, "埋点记录提交失败");
            LocalMicrospotUtil.pendingMode = false;
            LocalMicrospotUtil.flushPending();
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any threads RequestManager still holds for this service.
        RequestManager.removeAll(this);
        LogUtil.Log2(tag, "onDestroy");
    }


}
