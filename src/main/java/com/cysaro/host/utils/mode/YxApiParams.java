package com.cysaro.host.utils.mode;

import android.util.Log;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.mvp.model.BaseApiParams;

/**
 * Adds the base host, session and fixed general parameters whenever a relative URL is set.
 */
public abstract class YxApiParams extends BaseApiParams{

    protected boolean isUseSession(){
        return true;
    }

    protected boolean isUseGeneralParam(){
        return true;
    }

    private boolean mIsAdd = true;

    @Override
    public BaseApiParams setUrl(String url) {
        // The argument is a path relative to the base; a full URL here would be doubled, so use
        // setCustomUrl for absolute addresses.
        // The system property "app.liveUrl", when set, replaces the built-in address (runs and tests
        // point it at the stand-in server).
        StringBuffer sb = new StringBuffer();
        sb.append(System.getProperty("app.liveUrl", "https://api.example/"));
        sb.append(url);

        Log.d("HostLog", sb.toString());

        // isUseSession is checked at setUrl time, so it must already return false before setUrl
        // for the session to be left out.
        if (isUseSession()) {
            getParamsMap().put("ss", HostCommUtils.getInstance().getSession());
        }

            // These values are always added, regardless of isUseGeneralParam.
            getParamsMap().put("platform", "1");
            getParamsMap().put("version", "3.3.1");
            getParamsMap().put("pluginVersion", "1.3.50414");
            getParamsMap().put("product", "1");
            getParamsMap().put("channel", "10000");
            getParamsMap().put("isVip", "1");

        super.setUrl(sb.toString());
        return this;
    }

    @Override
    public BaseApiParams setCustomUrl(String url) {
        super.setCustomUrl(url);
        return this;
    }

    @Override
    public YxApiParams setParseName(String parseName) {
        super.setParseName(parseName);
        return this;
    }

    public YxApiParams setNameOfParse(String nameOfParse) {
        super.setParseName(nameOfParse);
        return this;
    }
}
