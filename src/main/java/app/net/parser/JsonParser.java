/*
 * Overrides parse so a body that is not a JSON object becomes a null-body ApiResponse, which
 * RequestThread reports as a failure.
 */
package app.net.parser;

import app.net.http.ApiResponse;

/**
 * Reads a reply that must be a JSON object; any other body counts as a failed request.
 */
public class JsonParser extends StringParser {
    @Override
    public ApiResponse parse(String body) {
        ApiResponse response = new ApiResponse(body);
        return response.getJson() != null ? response : new ApiResponse(null);
    }
}
