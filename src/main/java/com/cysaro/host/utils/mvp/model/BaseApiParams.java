/*
 * Subclasses fill an instance through chained setters and override the flag methods to change the
 * defaults: api type 0, POST, not an image file, and isRepeat true. The getters hand out the maps
 * themselves rather than copies, so a caller reads exactly what the setters stored, and changes
 * made through a getter change the parameters.
 */
package com.cysaro.host.utils.mvp.model;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

/**
 * The parameters of one request: url, form values, headers and how the answer is read.
 */
public abstract class BaseApiParams {

    private final Map<String, Object> mParams = new HashMap<>();
    private final Map<String, String> mHeaders = new HashMap<>();
    private String mUrl;
    private String mParseName;

    /**
     * Files are sent as parts; any other value as its text.
     */
    public BaseApiParams put(String key, Object value) {
        // For example, put("age", 18) stores "18", a File is kept as the object, and null stays
        // null because HashMap allows it. Putting a key again replaces its earlier value.
        mParams.put(key, value == null || value instanceof File ? value : String.valueOf(value));
        return this;
    }

    public BaseApiParams put_2(String key, Object value) {
        // Stores values exactly as put does.
        mParams.put(key, value == null || value instanceof File ? value : String.valueOf(value));
        return this;
    }

    public BaseApiParams putHeader(String key, String value) {
        mHeaders.put(key, value);
        return this;
    }

    public BaseApiParams setUrl(String url) {
        mUrl = url;
        return this;
    }

    public BaseApiParams setCustomUrl(String url) {
        // Writes the same field as setUrl, so whichever of the two is called last wins.
        mUrl = url;
        return this;
    }

    public BaseApiParams setParseName(String parseName) {
        mParseName = parseName;
        return this;
    }

    public Map<String, Object> getParamsMap() {
        return mParams;
    }

    public Map<String, String> getHeaderMap() {
        return mHeaders;
    }

    public String getUrl() {
        return mUrl;
    }

    public String getParseName() {
        return mParseName;
    }

    public int getApiType() {
        return 0;
    }

    public boolean isPost() {
        return true;
    }

    public boolean isImgFile() {
        return false;
    }

    public boolean isRepeat() {
        return true;
    }
}
