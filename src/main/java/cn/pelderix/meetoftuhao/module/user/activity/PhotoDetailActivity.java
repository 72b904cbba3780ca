/*
 * Full-screen pager over a list of Pic entries passed in the launching intent, opened at a given
 * index, with a header showing the position and the current photo's like and comment counts. Each
 * page is loaded through Fresco, with the thumbnail as a low-res preview, and a postprocessor
 * hands the scaled bitmap and the page's views to a Handler. Either action layout opens
 * DynamicPhotoDetailActivity for the current photo and copies back the returned counts. The
 * owner-only delete button confirms, then removes the photo once api 223 replies ret 0. Every exit
 * sets the possibly changed list as the result.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.bean.Pic;
import cn.pelderix.meetoftuhao.module.base.view.photoview.HackyViewPager;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import cn.pelderix.meetoftuhao.module.date.view.InputDialog;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicPhotoDetailActivity;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import app.image.BitmapUtils;
import app.net.http.ApiResponse;
import app.prefs.LogUtil;

import com.facebook.imagepipeline.image.ImageInfo;

import com.chat.videochat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

/**
 * 照片详情页面
 */

public class PhotoDetailActivity extends BaseActivity implements ViewPager.OnPageChangeListener, View.OnClickListener {

    private LinearLayout backLayout;
    private TextView indexText;
    private HackyViewPager viewPager;
    private LinearLayout dynamicLayout;
    private LinearLayout forwardLayout;
    private TextView topText;
    private TextView bottomText;
    private ImageView deleteButton;

    private PhotoPagerAdapter pagerAdapter;
    /**
     * Supplied by the caller under "listphoto" and returned under the same key, so like/comment
     * updates and deletions made here reach the caller.
     */
    private List<Pic> photos;
    /**
     * One inflated page per photo, created once in initPages and reused by the adapter for its
     * whole life.
     */
    private List<View> pageViews;
    /**
     * Index into photos of the page on screen; refreshInfo and the click and delete handlers all
     * read it.
     */
    private int currentIndex;
    private boolean isMine = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.i8);

        // The intent must carry "listphoto" and a "p" within its range: initPages and refreshInfo
        // use both without a null or bounds check.
        photos = (ArrayList<Pic>) getIntent().getSerializableExtra("listphoto");
        currentIndex = getIntent().getIntExtra("p", 0);
        isMine = getIntent().getBooleanExtra("isMe", false);

        // Extras are read first because initView reads isMine, initPages needs photos, and
        // refreshInfo needs both the list and currentIndex.
        initView();
        bindListeners();
        initPages();
        refreshInfo();
    }

    private void initView() {
        backLayout = (LinearLayout) findViewById(R.id.b0j);
        indexText = (TextView) findViewById(R.id.b0s);
        viewPager = (HackyViewPager) findViewById(R.id.b0t);
        dynamicLayout = (LinearLayout) findViewById(R.id.b0q);
        forwardLayout = (LinearLayout) findViewById(R.id.b0k);
        topText = (TextView) findViewById(R.id.b0r);
        bottomText = (TextView) findViewById(R.id.b0l);
        deleteButton = (ImageView) findViewById(R.id.b0m);
        // Only the owner of the photos may delete, so the button stays visible just when "isMe"
        // was true.
        if (!isMine) {
            deleteButton.setVisibility(View.GONE);
        }
    }

    private void initPages() {
        pageViews = new ArrayList<>();
        LayoutInflater inflater = getLayoutInflater();
        // All pages are inflated now, one per photo, even though the pager attaches only a few at
        // a time.
        for (int i = 0; i < photos.size(); i++) {
            View pageView = inflater.inflate(R.layout.i9, null);
            pageViews.add(pageView);
        }

        // Keeps one page on each side of the current one attached. The rest are detached by
        // destroyItem and rebuilt by instantiateItem when scrolled back.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setPageMargin(1);

        pagerAdapter = new PhotoPagerAdapter();
        viewPager.setAdapter(pagerAdapter);
        // Set after the adapter so the index is valid for the pager; the listener is attached
        // afterwards and refreshInfo is called directly by onCreate instead.
        viewPager.setCurrentItem(currentIndex);
        viewPager.setOnPageChangeListener(this);
    }

    private void refreshInfo() {
        // The numeric addition runs before the string join, so index 2 of 5 photos shows "3/5"
        // rather than "21/5".
        indexText.setText(currentIndex + 1 + "/" + photos.size());
        topText.setText(String.valueOf(photos.get(currentIndex).getLikeCount()));
        bottomText.setText(String.valueOf(photos.get(currentIndex).getCommentCount()));
    }

    private void bindListeners() {
        backLayout.setOnClickListener(this);
        dynamicLayout.setOnClickListener(this);
        forwardLayout.setOnClickListener(this);
        deleteButton.setOnClickListener(this);
    }

    public void recordDailyLogin() {
        Intent i = new Intent();
        // Puts the current list, including changes from onActivityResult or a deletion, into the
        // result.
        i.putExtra("listphoto", (Serializable) photos);
        setResult(RESULT_OK, i);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }

        // 551 is the request code used when starting DynamicPhotoDetailActivity in onClick. The
        // first element of the returned "dynamic" list carries the updated counts.
        if (requestCode == 551) {
            Dynamic modifiedDynamic = ((ArrayList<Dynamic>) data.getSerializableExtra("dynamic")).get(0);
            for (Pic pic : photos) {
                // Because && binds tighter than ||, a pic matches when its dynamic id is set
                // (above 0) and equal, or when its pic id's string form equals the returned one.
                // Every matching pic gets the new counts.
                if (unboxLong(pic.getDynamicId()) > 0 && pic.getDynamicId().equals(modifiedDynamic.getDynamicId())
                        || ("" + pic.getPicId()).equals("" + modifiedDynamic.getPicId())) {
                    pic.setLikeCount(modifiedDynamic.getLikeCount());
                    pic.setCommentCount(modifiedDynamic.getCommentCount());
                }
            }
            refreshInfo();
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // Redraws the pager on each scroll step while a page is moving.
        if (viewPager != null)
            viewPager.invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int index) {
        // Keeps the header in step with the page the user settled on.
        currentIndex = index;
        refreshInfo();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.b0j:
                recordDailyLogin();
                finish();
                break;
            case R.id.b0k:
            // Both layouts wrap the current photo as a one-picture Dynamic of type 1. The detail
            // screen is opened at page 0, because that list holds only this photo.
            case R.id.b0q: {
                Pic pic = photos.get(currentIndex);

                ArrayList<Dynamic> dynamics = new ArrayList<Dynamic>();
                Dynamic dynamic = new Dynamic();
                dynamic.setDynamicId(pic.getDynamicId());
                dynamic.setPicId(pic.getPicId());
                dynamic.setType(Integer.valueOf(1));
                dynamic.setPictureCount(1);
                dynamic.setLikeCount(pic.getLikeCount());
                dynamic.setCommentCount(pic.getCommentCount());
                ArrayList<MultiPictureBean> pics = new ArrayList<>();
                MultiPictureBean multiPictureBean = new MultiPictureBean();
                multiPictureBean.setImgUrl(pic.getImageUrl());
                multiPictureBean.setSmallImgUrl(pic.getThumbUrl());
                multiPictureBean.setStatus(pic.getStatus());
                pics.add(multiPictureBean);
                dynamic.setPictures(pics);
                dynamics.add(dynamic);

                Intent intent = new Intent(getSelf(), DynamicPhotoDetailActivity.class);
                //将 Dynamic 包装成列表传递
                intent.putExtra("dynamic", dynamics);
                //page
                intent.putExtra("p", 0);
                startActivityForResult(intent, 551);
                break;
            }
            case R.id.b0m: {
                ArrayList<String> images = new ArrayList<>();

                List<String> ids = new ArrayList<>();
                // The dialog callback gets just the current photo's id. The image list is passed
                // empty.
                ids.add("" + photos.get(currentIndex).getPicId());

                InputDialog id = new InputDialog(getSelf(), R.style.dn);
                id.setTitleText(getString(R.string.sc));
                id.setListener(new PhotoDeleteConfirmCallback(this, images, ids));
                id.show();
                break;
            }
        }

    }

    @Override
    public void onResult(ApiResponse result, int api) {
        // Dismisses the progress dialog before the reply is inspected, whatever its outcome.
        dismissDialog();
        JSONObject json = result.getJson();
        LogUtil.Log2("json", json.toString());
        switch (api) {
            case 223:
                // ret 0 means the delete succeeded. The photo is removed and the result is set
                // before finishing, so the pager never has to redraw with a shorter list. Any
                // other ret shows the server's msg and keeps the screen open.
                if (json.optInt("ret") == 0) {
                    showMessageToast(getString(R.string.sd));
                    photos.remove(currentIndex);
                    recordDailyLogin();
                    finish();
                } else {
                    String msg = json.optString("msg");
                    showMessageToast(msg);
                }
                break;
        }
    }

    @Override
    public boolean handleBackKey(int keyCode, KeyEvent event) {
        // The result is set before the base class handles the key, so leaving by the back key
        // returns the list just as the back layout does.
        recordDailyLogin();
        return super.handleBackKey(keyCode, event);
    }

    class PhotoPagerAdapter extends PagerAdapter {
        /**
         * Single handler per adapter. Every postprocessor for its pages posts here.
         */
        private Handler handler = new ImageLoadHandler(this);

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the view. It stays in pageViews and is attached again by
            // instantiateItem.
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return pageViews.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            System.out.println("pos:" + position);
            // Reuses the pre-inflated page for this position instead of inflating a new one.
            View pageView = pageViews.get(position);
            ImageView loadingView = (ImageView) pageView.findViewById(R.id.b0o);
            final PhotoView imageView = (PhotoView) pageView.findViewById(R.id.b0n);
            final SimpleDraweeView displayView = (SimpleDraweeView) pageView.findViewById(R.id.b0p);
            displayView.setVisibility(View.VISIBLE);

            // The thumbnail URI serves as the low-res preview and as the fallback source in
            // PhotoControllerListener.onFailure.
            Uri rawUri = Uri.parse(AppUtils.ensureHttpUrl(photos.get(position).getThumbUrl()));
            ImageRequestBuilder fileUriRequestBuilder = ImageRequestBuilder.newBuilderWithSource(Uri.parse(AppUtils.ensureHttpUrl(photos
                    .get(position).getImageUrl())));
            // Asks Fresco to decode the full image at about half the screen size in each
            // dimension.
            fileUriRequestBuilder.setResizeOptions(new ResizeOptions(MyApplication.screenInfo.width / 2,MyApplication.screenInfo.height / 2));
            fileUriRequestBuilder.setPostprocessor(new RedMeshPostprocessor(imageView, displayView, loadingView));

            ImageRequest fileUriRequest = fileUriRequestBuilder.build();
            PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
            builder.setControllerListener(new PhotoControllerListener(loadingView, displayView, rawUri, imageView));
            builder.setLowResImageRequest(ImageRequest.fromUri(rawUri));
            builder.setImageRequest(fileUriRequest);
            // Passing the view's current controller lets Fresco reuse it when the page is
            // instantiated again.
            builder.setOldController(displayView.getController());
            AbstractDraweeController controller = builder.build();
            displayView.setController(controller);

            container.addView(pageView);
            return pageView;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * Hides the loading animation once the full image is set. On failure it loads the
         * thumbnail instead.
         */
        class PhotoControllerListener extends BaseControllerListener<ImageInfo> {
            private ImageView imageView;
            private SimpleDraweeView skimageview;
            private PhotoView bmImageView;
            private Uri uri;
            private AnimationDrawable frameAnimation;

            public PhotoControllerListener(ImageView imageView, SimpleDraweeView skimageview, Uri uri, PhotoView bmImageView) {
                this.imageView = imageView;
                this.skimageview = skimageview;
                this.uri = uri;
                this.bmImageView = bmImageView;
                // The loading view's drawable must be an AnimationDrawable, or this cast throws.
                // The animation starts only if the loading view is visible.
                frameAnimation = (AnimationDrawable) imageView.getDrawable();
                if (imageView.getVisibility() == View.VISIBLE) frameAnimation.start();
            }

            @Override
            public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                frameAnimation.stop();
                imageView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                frameAnimation.stop();
                imageView.setVisibility(View.GONE);

                // Retries with the thumbnail URI and the same postprocessor. No controller
                // listener is set, so a second failure triggers no further retry.
                ImageRequestBuilder fileUriRequestBuilder = ImageRequestBuilder.newBuilderWithSource(uri);
                fileUriRequestBuilder.setResizeOptions(new ResizeOptions(MyApplication.screenInfo.width / 2, MyApplication.screenInfo.height / 2));
                fileUriRequestBuilder.setPostprocessor(new RedMeshPostprocessor(bmImageView, skimageview, imageView));

                ImageRequest fileUriRequest = fileUriRequestBuilder.build();
                PipelineDraweeControllerBuilder builder = Fresco.newDraweeControllerBuilder();
                builder.setImageRequest(fileUriRequest);
                builder.setOldController(skimageview.getController());
                AbstractDraweeController controller = builder.build();
                skimageview.setController(controller);
            }
        }

        class RedMeshPostprocessor extends BasePostprocessor {
            private PhotoView bmImageView;
            private SimpleDraweeView skImageview;
            private ImageView imageView;

            public RedMeshPostprocessor(PhotoView bmImageView, SimpleDraweeView skImageview, ImageView imageView) {
                this.bmImageView = bmImageView;
                this.skImageview = skImageview;
                this.imageView = imageView;
            }

            @Override
            public void process(final Bitmap srcBitmap) {
                // Division runs first, so a 1080-pixel-wide screen gives a width target of 360 * 2
                // = 720.
                int width = MyApplication.screenInfo.width / 3 * 2;
                int height = MyApplication.screenInfo.height / 3 * 2;
                // If either side of the decoded bitmap exceeds maxSize, the target for its longer
                // side becomes maxSize. With maxSize 4096, a 5000x3000 bitmap gets width target
                // 4096 and keeps the 2/3-screen height target.
                if(srcBitmap.getWidth() > MyApplication.screenInfo.maxSize || srcBitmap.getHeight() > MyApplication.screenInfo.maxSize){
                    if(srcBitmap.getWidth() > srcBitmap.getHeight()){
                        width = MyApplication.screenInfo.maxSize;
                    }else {
                        height = MyApplication.screenInfo.maxSize;
                    }
                }

                // The source bitmap is left as it is. Only the scaled copy is passed on.
                final Bitmap dstBitmap = BitmapUtils.scaleBitmap(srcBitmap,width,height);

                // Views and the scaled bitmap travel in one message with what = 100 under the keys
                // "pimg", "bitmap", "simg" and "limg". The handler must read those same keys.
                ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<String, Object>();
                map.put("pimg", bmImageView);
                map.put("bitmap", dstBitmap);
                map.put("simg", skImageview);
                map.put("limg", imageView);
                handler.obtainMessage(100, map).sendToTarget();
            }

            @Override
            public String getName() {
                return "redMeshPostprocessor";
            }
        }
    }

    /**
     * A null Long counts as 0, so a photo without a dynamic id fails the "> 0" test in
     * onActivityResult.
     */
    private long unboxLong(Long v) {
        if (v == null) return 0;
        else return Long.valueOf(v);
    }
}
