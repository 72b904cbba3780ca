/*
 * Shows a swipeable, full-screen gallery of photo URLs passed in the launching Intent, with a
 * "current/total" title. onCreate reads the URLs and start index, measures the screen, then builds
 * one page view per URL up front. The pager adapter loads each page with a Fresco request whose
 * postprocessor scales the bitmap and posts it, with its target views, to a Handler as message
 * 100. A failed load is retried once at half the screen size. The back button returns the URL list
 * as the result before closing.
 */
package com.cysaro.plugin.body.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cysaro.plugin.R;
import com.cysaro.plugin.media.BitmapUtils;
import com.cysaro.plugin.media.UrlUtils;
import com.cysaro.plugin.body.ui.BaseActivity;
import cn.pelderix.meetoftuhao.module.base.view.photoview.HackyViewPager;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片展示界面
 */
public class PhotoDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener {
	private LinearLayout backLayout;
	private TextView titleText;
	private HackyViewPager viewPager;
	private ArrayList<String> photoUrls;
	/**
	 * One inflated page per URL, created in initPager and reused by the adapter each time its
	 * position is instantiated.
	 */
	private List<View> photoViews;
	private PhotoPagerAdapter pagerAdapter;
	private int currentPosition;
	/**
	 * Longest and shortest screen side in pixels, measured in onCreate so they do not depend on
	 * orientation; used as the scaling target and for the retry size.
	 */
	private int screenLongSide;
	private int screenShortSide;

	/**
	 * 初始化viewpager
	 */
	private void initPager() {
		photoViews = new ArrayList<View>();
		LayoutInflater inflater = getLayoutInflater();
		for (int i = 0; i < photoUrls.size(); i++) {
			View view = inflater.inflate(R.layout.activity_full_image_item, null);
			photoViews.add(view);
		}
		// Keeps one page on each side of the current page alive.
		viewPager.setOffscreenPageLimit(1);
		viewPager.setPageMargin(1);

		pagerAdapter = new PhotoPagerAdapter();
		viewPager.setAdapter(pagerAdapter);
		// The listener is attached after the initial item is set, so onPageSelected does not fire
		// for it; onCreate calls updateTitle itself.
		viewPager.setCurrentItem(currentPosition);
		viewPager.setOnPageChangeListener(this);
	}

	private void updateTitle() {
		// Shown as a one-based count, e.g. position 0 of 3 URLs reads "1/3".
		String text = (currentPosition + 1) + "/" + photoUrls.size();
		titleText.setText(text);
	}

	class PhotoPagerAdapter extends PagerAdapter {

	    /**
	     * Receives message 100 from MeshPostprocessor with a map of the scaled bitmap and its
	     * target views.
	     */
	    private Handler handler = new PhotoDetailHandler(this);

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// Only detaches the view; it stays in photoViews and is added back when the position
			// is instantiated again.
			container.removeView(((View) object));
		}

		@Override
		public int getCount() {
			return photoViews.size();
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
            System.out.println("pos:" + position);
			View view = photoViews.get(position);

			ImageView loadingView = (ImageView) view.findViewById(R.id.yh_user_photo_detail_item_loading);
			final PhotoView photoView = (PhotoView) view.findViewById(R.id.yh_user_photo_detail_item_img);
			final SimpleDraweeView sdv = (SimpleDraweeView) view.findViewById(R.id.yh_user_photo_detail_item_sdvimg);
			// Made visible on every instantiate, since the same page view may be instantiated
			// again.
			sdv.setVisibility(View.VISIBLE);

            final Uri uri = Uri.parse(UrlUtils.ensureHttpUrl(photoUrls.get(position)));
            // The full request adds the scaling postprocessor, while the low-res request for the
            // same URI has none and gives an early preview.
            ImageRequest request = ImageRequestBuilder.newBuilderWithSource(Uri.parse(UrlUtils.ensureHttpUrl(photoUrls.get(position))))
                    .setPostprocessor(new MeshPostprocessor(photoView, sdv, loadingView))
							.build();

			AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                    .setControllerListener(new DraweeImageListener(loadingView, sdv, uri, photoView))
                    .setLowResImageRequest(ImageRequest.fromUri(uri))
					.setImageRequest(request)
					.setOldController(sdv.getController()).build();
			sdv.setController(controller);

			container.addView(view);

			return view;

		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}


        /**
         * Stops the loading animation on success or failure, and on failure replaces the drawee's
         * controller with a smaller retry request.
         */
        class DraweeImageListener extends BaseControllerListener<ImageInfo> {

            private ImageView loadingView;
            private SimpleDraweeView draweeView;
            private PhotoView photoView;
            private Uri imageUri;
            private AnimationDrawable loadingAnimation;

            public DraweeImageListener(ImageView loadingView, SimpleDraweeView draweeView, Uri imageUri, PhotoView photoView) {
                this.loadingView = loadingView;
                this.draweeView = draweeView;
                this.imageUri = imageUri;
                this.photoView = photoView;

                // The loading view's drawable must be an AnimationDrawable or this cast throws;
                // the animation is started only if the loading view is visible.
                loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingAnimation.start();
                }
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                loadingAnimation.stop();
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                loadingAnimation.stop();
                loadingView.setVisibility(View.GONE);

                // retry at half the screen size
                ImageRequest request = ImageRequestBuilder.newBuilderWithSource(imageUri)
                        .setResizeOptions(new ResizeOptions(screenLongSide / 2,
                                screenShortSide / 2))
                        .setPostprocessor(new MeshPostprocessor(photoView, draweeView, loadingView))
                        .build();

                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request)
                        .setOldController(draweeView.getController()).build();

                draweeView.setController(controller);
            }
        }

        /**
         * Scales each decoded bitmap and hands it to the adapter's handler together with the views
         * that should show it.
         */
        class MeshPostprocessor extends BasePostprocessor {
            private PhotoView photoView;
            private SimpleDraweeView draweeView;
            private ImageView loadingView;

            public MeshPostprocessor(PhotoView photoView, SimpleDraweeView draweeView, ImageView loadingView) {
                this.photoView = photoView;
                this.draweeView = draweeView;
                this.loadingView = loadingView;
            }

            @Override
            public void process(Bitmap destBitmap) {
                // The target starts at the screen size. If the bitmap exceeds the max texture size
                // on either side, the longer axis is set to that limit; e.g. with a limit of 4096
                // a 5000x3000 bitmap gets width 4096 and keeps the screen's short side as height.
                int width = screenLongSide;
                int height = screenShortSide;

                int maxWidth = BitmapUtils.getMaxTextureSize();

                if (destBitmap.getWidth() > maxWidth || destBitmap.getHeight() > maxWidth) {
                    if (destBitmap.getWidth() > destBitmap.getHeight()) {
                        width = maxWidth;
                    } else {
                        height = maxWidth;
                    }
                }

                Bitmap bitmap = BitmapUtils.scaleBitmap(destBitmap, width, height);

                // A concurrent map, because process fills it on the thread that runs the
                // postprocessor and the handler reads it on its own Looper thread.
                Map<String, Object> data = new ConcurrentHashMap<String, Object>();
                data.put("pimg", photoView);
                data.put("bitmap", bitmap);
                data.put("simg", draweeView);
                data.put("limg", loadingView);

                handler.obtainMessage(100, data).sendToTarget();
            }

            @Override
            public String getName() {
                return "redMeshPostprocessor";
            }
        }

	}

	private void bindViews() {
		backLayout = (LinearLayout) findViewById(R.id.yh_user_photo_detail_back_ly);
		titleText = (TextView) findViewById(R.id.yh_user_photo_detail_top_tx);
		viewPager = (HackyViewPager) findViewById(R.id.yh_user_photo_detail_viewpager);

		// Sets the result before finishing so the caller receives the photo list.
		backLayout.setOnClickListener((View v)->{
                resetScreenOrientation();
                finish();
        });
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		if(viewPager!=null)
			viewPager.invalidate();
	}

	@Override
	public void onPageSelected(int position) {
		currentPosition = position;
		updateTitle();
	}

    public void resetScreenOrientation(){
		Intent intent = new Intent();
		// Sends back the same list received under "listphoto".
		intent.putExtra("listphoto", photoUrls);
	    PhotoDetailActivity.this.setResult(RESULT_OK, intent);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_full_image);
        WindowManager wm = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        int height = wm.getDefaultDisplay().getHeight();

        // Long and short sides are taken from whichever of width and height is larger, so
        // landscape and portrait give the same values.
        screenLongSide = width > height ? width : height;
        screenShortSide = width <= height ? width : height;

        // Callers must supply a string list under "listphoto", as startAlbum and startSingle do;
        // without one, initPager fails on a null list.
        photoUrls = (ArrayList<String>) getIntent().getSerializableExtra("listphoto");
        // Start page, default 0; it should be a valid index into the list.
        currentPosition = getIntent().getIntExtra("p", 0);

        // bindViews must run first because initPager uses viewPager and updateTitle uses
        // titleText.
        bindViews();

        initPager();
        updateTitle();
    }

    /**
     * Launches the gallery at page p of the given URL list.
     */
    public static void startAlbum(Activity activity, ArrayList<String> list, int p) {
        Intent intent = new Intent(activity, PhotoDetailActivity.class);
        intent.putExtra("listphoto", list);
        intent.putExtra("p", p);
        activity.startActivity(intent);
    }


    /**
     * Wraps a single path in a one-item list and opens it at page 0.
     */
    public static void startSingle(Activity activity, String path) {
        ArrayList<String> list = new ArrayList<String>();
        list.add(path);
        PhotoDetailActivity.startAlbum(activity, list, 0);
    }
}
