/*
 * The single callback handed out by HostCommUtils.getLiveListener from the registered host.
 */
package com.cysaro.host.utils.common;

/**
 * A host screen that must close when the plugin's live call ends.
 */
public interface ILiveCloseListener {
    void liveClosed();
}
