/*
 * Stand-in for the RongCloud IMKit SDK (not served here): a module that adds to the input bar.
 * This stand-in's input bar has no extensions, so a module is only kept in the list.
 */
package io.rong.imkit;

public interface IExtensionModule {
}
