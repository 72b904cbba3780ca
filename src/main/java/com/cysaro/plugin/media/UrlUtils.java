/*
 * Normalizes URL strings and collects picture URLs from image records; the URL list is empty,
 * never null, when the input is null or empty.
 */
package com.cysaro.plugin.media;

import android.text.TextUtils;

import com.cysaro.host.utils.ImageData;

import java.util.ArrayList;

public class UrlUtils {
    public static String ensureHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return "http://errurl";
        }
        // Null, empty, or any value not starting with an http: or https: scheme becomes the same
        // fixed placeholder, so callers always get an http-style string.
        return url.startsWith("http:") || url.startsWith("https:") ? url : "http://errurl";
    }

    public static ArrayList<String> extractPicUrls(ArrayList<ImageData> pictureDatas) {
        ArrayList<String> urls = new ArrayList<>();
        if (pictureDatas != null && pictureDatas.size() != 0) {
            int N = pictureDatas.size();
            for (int i = 0; i < N; ++i) {
                urls.add(pictureDatas.get(i).getPicUrl());
            }
        }
        return urls;
    }
}
