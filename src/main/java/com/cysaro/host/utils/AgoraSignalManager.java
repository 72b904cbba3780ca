/*
 * Declares an empty class with no fields or methods.
 */
package com.cysaro.host.utils;

public class AgoraSignalManager {
}
