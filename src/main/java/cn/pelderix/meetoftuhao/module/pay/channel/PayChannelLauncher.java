/*
 * Starts a recharge screen from a JSON config. It first tries to launch the native activity named
 * by native.packageName and native.className. If anything throws, including a missing section or
 * entry or a non-numeric value, it opens a WebActivity instead. Both paths pass requestCode, so
 * the caller gets the result in onActivityResult.
 */
package cn.pelderix.meetoftuhao.module.pay.channel;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import cn.pelderix.meetoftuhao.module.base.activity.WebActivity;

import com.chat.videochat.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 充值渠道启动器
 * 优先启动Native充值页面，失败时改用Web充值页面
 */
public class PayChannelLauncher{
    public static void launch(Activity activity, int requestCode, JSONObject jso){
        try{
            JSONObject nativeConfig=jso.optJSONObject("native");
            JSONArray params=nativeConfig.optJSONArray("params");
            Intent intent=new Intent();
            Bundle bundle=new Bundle();
            // Needs at least six native params. Entries 0–3 go into the bundle: entry 0 is parsed
            // as a double, the rest are stored as strings. Entry 4 becomes an int extra, and entry
            // 5's key names the extra that holds the bundle.
            for (int i=0;i<=3;i++) {
                JSONObject param=params.optJSONObject(i);
                if(i==0){
                    bundle.putDouble(param.optString("key"),Double.valueOf(param.optString("value")));
                }else {
                    bundle.putString(param.optString("key"), param.optString("value"));
                }
            }
            intent.setComponent(new ComponentName(nativeConfig.optString("packageName"), nativeConfig.optString("className")));
            intent.putExtra(params.optJSONObject(4).optString("key"), params.optJSONObject(4).optInt("value"));
            intent.putExtra(params.optJSONObject(5).optString("key"), bundle);
            activity.startActivityForResult(intent, requestCode);
        }catch (Exception e) {
            jso=jso.optJSONObject("web");
            JSONArray params=jso.optJSONArray("params");
            StringBuilder sb=new StringBuilder();
            // The first three web params become a query string of the form
            // key0=value0&key1=value1&key2=value2.
            for (int i=0;i<=2;i++) {
                JSONObject param=params.optJSONObject(i);
                sb.append(param.optString("key")).append("=").append(param.optString("value"));
                if(i<2){
                    sb.append("&");
                }
            }
            // releaseUrl is a format string filled with the values of params 0 and 2.
            String url=String.format(jso.optString("releaseUrl"),params.optJSONObject(0).optString("value"),
                    params.optJSONObject(2).optString("value"));
            WebActivity.startWebActivityForResult(activity,activity.getString(R.string.qm),url,
                    sb.toString(),requestCode);
        }
    }
}
