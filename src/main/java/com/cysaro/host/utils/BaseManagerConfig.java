/*
 * Base for manager classes. It stores the Application and builds one Config from it at
 * construction, exposing both only to subclasses and the package through protected getters.
 */
package com.cysaro.host.utils;

import android.app.Application;

public class BaseManagerConfig {
    private final Application mContext;
    private Config mSpConfig;

    public BaseManagerConfig(Application context) {
        mContext = context;
        mSpConfig = new Config(mContext);
    }

    protected Application getContext() {
        return mContext;
    }
    protected Config getSpConfig() {
        return mSpConfig;
    }
}
