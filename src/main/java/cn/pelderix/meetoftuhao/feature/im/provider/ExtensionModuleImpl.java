package cn.pelderix.meetoftuhao.feature.im.provider;

import io.rong.imkit.DefaultExtensionModule;

/**
 * The chat input bar's extension module, put in place of the default one at start.
 */
public class ExtensionModuleImpl extends DefaultExtensionModule {
}
