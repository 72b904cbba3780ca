/*
 * Base parser. HttpRequestThread creates subclasses by reflection, so they need a no-argument
 * constructor.
 */
package app.net.parser;

import app.net.http.ApiResponse;

/**
 * Reads a reply as plain text.
 */
public class StringParser {
    public ApiResponse parse(String body) {
        return new ApiResponse(body);
    }
}
