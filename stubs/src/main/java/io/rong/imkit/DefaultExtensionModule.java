/*
 * Stand-in for the RongCloud IMKit SDK (not served here): the module registered by default.
 */
package io.rong.imkit;

public class DefaultExtensionModule implements IExtensionModule {
}
