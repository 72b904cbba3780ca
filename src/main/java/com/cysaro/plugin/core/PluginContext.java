/*
 * Holds the Application given at construction and one PrefsStore built from it, both exposed to
 * same-package code.
 */
package com.cysaro.plugin.core;

import android.app.Application;

import com.cysaro.plugin.storage.PrefsStore;

public class PluginContext {

    private final Application application;

    private PrefsStore store;

    public PluginContext(Application app) {
        this.application = app;
        store = new PrefsStore(this.application);

    }

    protected Application getApplication() {
        return application;
    }

    protected PrefsStore getStore() {
        return store;
    }

}
