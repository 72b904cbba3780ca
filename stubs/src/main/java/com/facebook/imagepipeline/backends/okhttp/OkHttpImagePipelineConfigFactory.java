// Stand-in for Fresco's imagepipeline-okhttp (com.facebook.imagepipeline.backends.okhttp
// .OkHttpImagePipelineConfigFactory), which is not served: the builder it gives fetches through
// Fresco's own network fetcher instead of the OkHttp 2 client passed in.
package com.facebook.imagepipeline.backends.okhttp;

import android.content.Context;

import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.squareup.okhttp.OkHttpClient;

public class OkHttpImagePipelineConfigFactory {

    public static ImagePipelineConfig.Builder newBuilder(Context context, OkHttpClient okHttpClient) {
        return ImagePipelineConfig.newBuilder(context);
    }
}
