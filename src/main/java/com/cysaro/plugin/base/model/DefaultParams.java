/*
 * Adds a fixed set of default request parameters the first time any parameter is put, then stores
 * the caller's pair through the parent class. put only delegates to put_2, so both paths get the
 * same defaults.
 */
package com.cysaro.plugin.base.model;

import com.cysaro.host.utils.HostCommUtils;
import com.cysaro.host.utils.mode.CommonParams;
import com.cysaro.plugin.core.PluginManager;

public class DefaultParams extends CommonParams {

    @Override
    public CommonParams put(String key, Object value) {
        put_2(key, value);
        return this;
    }

    @Override
    public CommonParams put_2(String key, Object value) {
        // Each default is written only while its key is absent, so the config and store values are
        // read once per instance, and later store changes never reach an instance already filled.
        // The version int becomes a string, so 0 gives "0".
        if (!getParamsMap().containsKey("cysaroVer")) {
            getParamsMap().put("cysaroVer",
                    "" + HostCommUtils.getInstance().getSpConfig().getInt("cysaro_version", 0));
        }

        if (!getParamsMap().containsKey("isVip")) {
            getParamsMap().put("isVip", "1");
        }

        if (!getParamsMap().containsKey("supportLiveMode")) {
            getParamsMap().put("supportLiveMode", "1");
        }
        if (!getParamsMap().containsKey("localPosition")) {
            getParamsMap().put("localPosition", PluginManager.getInstance().getStore().getString("city", ""));
        }

        if (!getParamsMap().containsKey("isSupportLovePrice")) {
            getParamsMap().put("isSupportLovePrice", PluginManager.getInstance().getStore().getString("isSupportLovePrice", "0"));
        }

        super.put_2(key, value);
        return this;
    }
}
