/*
 * Shows one image full-screen in a Fresco drawee view, using the "photoUri", "thumbUri" and
 * "textMark" intent extras. onCreate reads the extras, initViews binds the views and the tap
 * listener, and loadImages then starts the loading animation and picks a path. With both URIs, the
 * full image loads with the thumbnail as a low-res placeholder and with a listener that hides the
 * loading view. With one URI, only that one loads; with none, a toast shows and the activity
 * finishes. Each full-image request is downsized to half the screen and runs RedMeshPostprocessor,
 * which posts a scaled bitmap to the handler.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;
import app.image.BitmapUtils;

/**
 * 大图显示原界面
 */
public class ImageDetailActivity extends BaseActivity {

    ImageView loadingView;
    PhotoView photoView;
    SimpleDraweeView draweeView;
    AnimationDrawable loadingAnimation;

    private Uri photoUri;
    private Uri thumbUri;

    private String textMark;
    /**
     * Receives the bitmaps that RedMeshPostprocessor.process posts, and is built with this
     * activity.
     */
    private Handler handler = new ImageDetailHandler(this);

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.ap);
        // -1 is MATCH_PARENT, so the window fills the screen in both dimensions.
        getWindow().setLayout(-1, -1);
        getWindow().setWindowAnimations(R.style.kd);
        // Either URI may be absent; loadImages handles each null case.
        photoUri = getIntent().getParcelableExtra("photoUri");
        thumbUri = getIntent().getParcelableExtra("thumbUri");
        textMark = getIntent().getStringExtra("textMark");

        initViews();
        // Must run after initViews, because loadImages reads the drawable from loadingView.
        loadImages();
    }

    private void initViews() {
        loadingView = findViewById(R.id.vy);
        photoView = findViewById(R.id.vx);
        draweeView = findViewById(R.id.vz);
        draweeView.setVisibility(View.VISIBLE);

        photoView.setOnPhotoTapListener(new ImageDetailPhotoTapListener(this));
    }

    private void loadImages() {
        // The cast requires the loading view's drawable to be an AnimationDrawable; any other
        // drawable throws ClassCastException here.
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        loadingAnimation.start();
        if (photoUri != null && thumbUri != null) {
            loadWithPostprocessor();
        } else {
            if (photoUri != null) {
                loadImage(photoUri);
            } else if (thumbUri != null) {
                loadImage(thumbUri);
            } else {
                // With neither URI there is nothing to show, so the user gets the toast and the
                // activity closes.
                showMessageToast(getString(R.string.zu));
                finish();
            }
        }
    }

    /**
     * Uses the same resize and postprocessor as the full path, but with no low-res request and no
     * listener; setOldController lets the new request take over the view's current controller.
     */
    private void loadImage(Uri uri) {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(uri)
                .setResizeOptions(new ResizeOptions(MyApplication.screenInfo.width / 2, MyApplication.screenInfo.height / 2))
                .setPostprocessor(new RedMeshPostprocessor())
                .build();
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setImageRequest(request)
                .setOldController(draweeView.getController());
        AbstractDraweeController controllerBuilder = controller
                .build();
        draweeView.setController(controllerBuilder);
    }

    // 在原图加载结束之前，加载的是缩略图
    private void loadWithPostprocessor() {
        ImageRequest request = ImageRequestBuilder.newBuilderWithSource(photoUri)
                .setResizeOptions(new ResizeOptions(MyApplication.screenInfo.width / 2, MyApplication.screenInfo.height / 2))
                .setPostprocessor(new RedMeshPostprocessor())
                .build();
        // The thumbnail request has no postprocessor or resize, and it shows until the full image
        // is set.
        PipelineDraweeControllerBuilder controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(new ImageLoadListener())
                .setLowResImageRequest(ImageRequest.fromUri(thumbUri))
                .setImageRequest(request)
                .setOldController(draweeView.getController());
        AbstractDraweeController controllerBuilder = controller
                .build();
        draweeView.setController(controllerBuilder);
    }

    // 红网格处理
    class RedMeshPostprocessor extends BasePostprocessor {
        @Override
        public String getName() {
            return "redMeshPostprocessor";
        }

        @Override
        public void process(Bitmap bitmap) {
            // Integer division runs before the multiply, so a width of 1080 gives 1080/3*2 = 720
            // and 1000 gives 333*2 = 666. The input bitmap is not changed here.
            Bitmap meshBitmap = BitmapUtils.scaleBitmap(bitmap, MyApplication.screenInfo.width / 3 * 2, MyApplication.screenInfo.height / 3 * 2);
            // Sets what to 100 and obj to the scaled bitmap, then queues the message on the
            // handler's looper.
            handler.obtainMessage(100, meshBitmap).sendToTarget();
        }
    }

    /**
     * Attached only in loadWithPostprocessor, so single-URI loads never reach these callbacks.
     */
    class ImageLoadListener extends BaseControllerListener<ImageInfo> {

        @Override
        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
            loadingAnimation.stop();
            loadingView.setVisibility(View.GONE);
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            // 如果原图下载失败，则继续显示缩略图
            loadingAnimation.stop();
            loadingView.setVisibility(View.GONE);

            // Falls back to loading the thumbnail alone; loadImage hands this failed controller
            // over as the old one.
            loadImage(thumbUri);
        }
    }
}
