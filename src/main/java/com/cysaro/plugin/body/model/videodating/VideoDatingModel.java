/*
 * Declares an interface with no members; VideoDatingModeImpl implements it.
 */
package com.cysaro.plugin.body.model.videodating;

public interface VideoDatingModel {
}
