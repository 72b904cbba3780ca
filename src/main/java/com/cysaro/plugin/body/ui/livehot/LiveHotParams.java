/*
 * Declares a CommonParams subclass that adds no fields or methods.
 */
package com.cysaro.plugin.body.ui.livehot;

import com.cysaro.host.utils.mode.CommonParams;

public class LiveHotParams extends CommonParams {
}
