/*
 * Declares an interface with no methods for implementers to provide.
 */
package com.cysaro.plugin.body.ui.livehot;

public interface LiveHotCallback {
}
