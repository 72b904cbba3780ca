/*
 * Sets up the Adjust SDK in production mode, keeps the attribution network it reports, and sends
 * that network to the app's server once a user is logged in; it also tracks login and purchase
 * events. initAdjust has to run first: it builds the config, registers the attribution listener,
 * starts the SDK and hooks the activity lifecycle so Adjust hears every resume and pause.
 * attributionNetwork is static state shared by the listener, which writes it, and
 * trackLoginMethod, which uploads it again. A network that arrives before login is therefore
 * reported at login. Exceptions during setup and tracking are caught and printed, not rethrown.
 */
package cn.pelderix.meetoftuhao.utils.analytics;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import app.net.http.ApiResponse;
import app.prefs.LogUtil;

import cn.pelderix.meetoftuhao.api.ApiRequests;
import cn.pelderix.meetoftuhao.h.dynamic.publish.PublishTaskBase;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.chat.videochat.R;

import org.json.JSONObject;

public class AdjustUtils {

    public static String attributionNetwork;
    /**
     * Sent with each attribution upload and compared in AttributionUploadHandler, so the handler
     * only reacts to responses carrying this tag.
     */
    private static int adRequestTag = 1;
    public static void initAdjust() {
        try {
            AdjustConfig config = new AdjustConfig(MyApplication.getInstance(), MyApplication.getInstance().getString(R.string.a_), AdjustConfig.ENVIRONMENT_PRODUCTION, true);
            config.setLogLevel(LogLevel.SUPRESS);
            config.setOnAttributionChangedListener(attribution -> {
                Log.d("AdjustUtils", "AdjustUtils:" + attribution.toString());
                attributionNetwork = attribution.network;

                // Uploads right away only when a current user exists with an id other than -1;
                // otherwise the stored network waits for trackLoginMethod.
                if(MyApplication.currentUser != null && MyApplication.currentUser.getUserId() != -1)
                    uploadAttribution(attributionNetwork);
            });



            // The SDK is started before lifecycle callbacks are registered, so the first onResume
            // reaches an initialised Adjust.
            Adjust.onCreate(config);
            registerLifecycle(MyApplication.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }



    public static void trackLoginMethod(String loginMethod) {
        try {
            // Skipped while no attribution has arrived yet; the listener uploads it later if a
            // user is then logged in.
            if(!TextUtils.isEmpty(attributionNetwork))
                uploadAttribution(attributionNetwork);

            AdjustEvent eventClick = new AdjustEvent(MyApplication.getInstance().getString(R.string.ab));
            eventClick.addPartnerParameter("method", loginMethod);
            Adjust.trackEvent(eventClick);

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private static void uploadAttribution(String attributionNetwork) {
        ApiRequests.reportNetworkName(attributionNetwork).execute(new AttributionUploadHandler(), adRequestTag);
    }

    public static void trackPurchase(String type,String goodsid,double price,String currency) {
        try {
            AdjustEvent eventClick = new AdjustEvent(MyApplication.getInstance().getString(R.string.aa));
            // Revenue is reported in the given currency code together with the goods type and id
            // as partner parameters.
            eventClick.setRevenue(price,currency);
            eventClick.addPartnerParameter("goodsType",type);
            eventClick.addPartnerParameter("goodsId",goodsid);
            Adjust.trackEvent(eventClick);
        } catch (Exception e) {
            e.printStackTrace();
        }

        }
	
	 /**
	  * Each call adds another set of callbacks to the application, so it is called once from
	  * initAdjust.
	  */
	 public static void registerLifecycle(Application application) {
         application.registerActivityLifecycleCallbacks(new LifecycleCallbacks());
     }

     /**
      * Tells Adjust when the app's activities come to the front and leave it.
      */
     static class LifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

         @Override
         public void onActivityResumed(Activity activity) {
             Adjust.onResume();
         }

         @Override
         public void onActivityPaused(Activity activity) {
             Adjust.onPause();
         }

         @Override
         public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
         }

         @Override
         public void onActivityStarted(Activity activity) {
         }

         @Override
         public void onActivityStopped(Activity activity) {
         }

         @Override
         public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
         }

         @Override
         public void onActivityDestroyed(Activity activity) {
         }
     }

     /**
      * Only logs the server reply; a matching tag with ret 0 is logged as a successful upload.
      */
     public static class AttributionUploadHandler extends PublishTaskBase {

         @Override
         public void onResult(ApiResponse response, int tag) {
             JSONObject obj = response.getJsonObject();
             LogUtil.e("StrategyRunnable", obj.toString());
             // optInt returns 0 when "ret" is missing, so a reply without that key also counts as
             // success here.
             if (tag == adRequestTag && obj.optInt("ret") == 0) {
                 Log.d("adjust", "AdjustUtils: 上传广告归因成功");
             }
         }
     }
}
