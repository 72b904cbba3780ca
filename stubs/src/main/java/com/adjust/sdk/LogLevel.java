// Stand-in for Adjust's log levels (com.adjust.sdk.LogLevel); SUPRESS is the SDK's own spelling.
package com.adjust.sdk;

/**
 * Only SUPRESS is defined; Adjust's enum also has VERBOSE through ASSERT.
 */
public enum LogLevel {
    SUPRESS
}
