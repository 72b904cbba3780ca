/*
 * Shows a list of pictures in a full-window dialog, one swipeable page per picture, and can report
 * which one the user confirmed. The constructor finds the views and wires the listeners.
 * setPictures must come after it: it stores the list and start position, inflates one page per
 * picture, then attaches the adapter, which reads the dialog's pictures and isLocal as each page
 * is instantiated. Local files go through AsyncImageLoader into the PhotoView, while remote images
 * go through Fresco, whose postprocessor scales the decoded bitmap and posts it, with the page's
 * views, to the adapter's handler. The page the user settles on is kept in currentPosition and
 * sent with message 115 when confirm is pressed, if a handler was given.
 */
package cn.pelderix.meetoftuhao.module.dynamic.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import app.image.BitmapUtils;

import cn.pelderix.meetoftuhao.h.dynamic.publish.AsyncImageLoader;
import cn.pelderix.meetoftuhao.module.base.view.photoview.HackyViewPager;
import cn.pelderix.meetoftuhao.module.base.view.photoview.PhotoView;
import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.BasePostprocessor;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 图片浏览对话框
 *
 */
public class PictureViewerDialog extends Dialog implements ViewPager.OnPageChangeListener, View.OnClickListener {

    /**
     * 分页管理Adapter
     *
     *
     */
    class PictureAdapter extends PagerAdapter {

        /**
         * Explicit reference to the enclosing dialog; instantiateItem reads the dialog's pictures
         * and isLocal through the outer instance.
         */
        final PictureViewerDialog dialog = PictureViewerDialog.this;

        /**
         * Every ScaledPostprocessor of this adapter posts its scaled bitmap and the page's views
         * here as message 100.
         */
        private Handler imageHandler = new ImageLoadHandler(this);


        /**
         * Pre-inflated pages, one per picture and in the same order, so one position indexes both
         * lists.
         */
        private List<View> views;


        public PictureAdapter(List<View> views) {
            // A null list becomes empty, so getCount returns 0 instead of throwing.
            this.views = views == null ? new ArrayList<View>() : views;
        }


        /**
         * 移除一个分页
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Only detaches the page; the View stays in views and is added again if the pager
            // re-instantiates that position, which also starts its image load again.
            container.removeView((View) object);
        }

        /**
         * 获得分页数
         */
        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * 初始化一个分页
         */
        @Override
        public Object instantiateItem(ViewGroup container, int position) {

            System.out.println("pos:" + position);

            // The same View object is reused across instantiate and destroy cycles, so it must
            // have been detached in destroyItem before addView below runs for it again.
            View view = views.get(position);

            ImageView loadingView = (ImageView) view.findViewById(R.id.b0o);

            // 获得组件实例
            final PhotoView photoView = (PhotoView) view.findViewById(R.id.b0n);
            final SimpleDraweeView imageView = (SimpleDraweeView) view.findViewById(R.id.b0p);

            photoView.setOnPhotoTapListener(new PhotoTapListener(this));

            // 本地图像浏览
            if (isLocal) {

                // 默认值
                int scaleWidth = MyApplication.screenInfo.width / 3 * 2;
                // Default target is two thirds of the screen, dividing first: a 1080x1920 screen
                // gives 360*2 = 720 by 640*2 = 1280.
                int scaleHeight = MyApplication.screenInfo.height / 3 * 2;
                // Reads only the file's dimensions; a null result keeps the defaults.
                BitmapFactory.Options bounds = BitmapUtils.getBounds(pictures.get(
                        position).getPath());
                // Only when a side exceeds maxSize is one limit raised to maxSize: a 4000x3000
                // photo is wider, so the width becomes maxSize and the height stays at its
                // default; a square photo takes the else branch and lifts the height.
                if (bounds!=null
                        && (bounds.outWidth > MyApplication.screenInfo.maxSize || bounds.outHeight > MyApplication.screenInfo.maxSize)) {
                    // 较宽的图
                    if (bounds.outWidth > bounds.outHeight) {
                        scaleWidth = MyApplication.screenInfo.maxSize;
                    }
                    // 较长的图
                    else {
                        scaleHeight = MyApplication.screenInfo.maxSize;
                    }
                }

                // The loader gets the path, the "local" tag and the loading indicator, and fills
                // photoView at the computed size.
                AsyncImageLoader il = new AsyncImageLoader(pictures.get(position).getPath(),"local",loadingView);
                il.load(photoView, scaleWidth, scaleHeight);
            }
            // 服务端大图像浏览
            else {

                imageView.setVisibility(View.VISIBLE);

                // 解析图像地址
                Uri uri = Uri.parse(AppUtils.ensureHttpUrl(pictures.get(position)
                        .getName()));

                // The full image comes from the picture's path, while the low-resolution
                // placeholder comes from the uri built from its name; both pass through
                // ensureHttpUrl first.
                final ImageRequestBuilder imageRequestBuilder = ImageRequestBuilder
                        .newBuilderWithSource(Uri.parse(AppUtils.ensureHttpUrl(pictures.get(position)
                                .getPath())));
                // Decoding is capped at half the screen, for example 540x960 on a 1080x1920
                // screen, before the postprocessor rescales it.
                imageRequestBuilder.setResizeOptions(new ResizeOptions(MyApplication.screenInfo.width/2,MyApplication.screenInfo.height/2));
                // The postprocessor is given this page's own views so its result goes back to the
                // right page.
                imageRequestBuilder
                        .setPostprocessor(new ScaledPostprocessor(photoView,imageView,loadingView));

                // 创建请求
                final ImageRequest imageRequest = imageRequestBuilder.build();

                // 创建链接控制器
                AbstractDraweeController controller = Fresco.newDraweeControllerBuilder().setControllerListener(
                        new ImageLoadListener(loadingView,imageView, uri, photoView))
                        .setLowResImageRequest(ImageRequest.fromUri(uri))
                        .setImageRequest(imageRequest).setOldController(imageView.getController()).build();
                // Passing the old controller lets Fresco reuse it when this page is set up again.
                imageView.setController(controller);

            }

            // Attached here and detached in destroyItem; the returned View is the key that
            // isViewFromObject compares against.
            container.addView(view);
            return view;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // Identity check, which holds because instantiateItem returns the page View itself as
            // its key.
            return arg0 == arg1;
        }



        /**
         * Drives the loading indicator for a remote page and, when the main request fails, retries
         * from the uri built from the name.
         */
        class ImageLoadListener extends BaseControllerListener<com.facebook.imagepipeline.image.ImageInfo> {

            private AnimationDrawable loadingAnimation;

            private ImageView loadingView;

            private SimpleDraweeView imageView;
            private Uri imageUri;
            private PhotoView photoView;

            public ImageLoadListener(ImageView loadingView,SimpleDraweeView imageView,
                                     Uri uri, PhotoView photoView) {
                this.loadingView = loadingView;
                this.imageView = imageView;
                this.imageUri = uri;
                this.photoView = photoView;
                // Requires the loading ImageView's drawable to be an AnimationDrawable; any other
                // drawable fails this cast.
                this.loadingAnimation = (AnimationDrawable) loadingView
                        .getDrawable();

                // The animation starts only if the indicator is already visible when the listener
                // is built.
                if (loadingView.getVisibility() == View.VISIBLE) {
                    loadingAnimation.start();
                }

            }

            @Override
            public void onFinalImageSet(String id,
                                        com.facebook.imagepipeline.image.ImageInfo imageInfo, Animatable anim) {
                loadingAnimation.stop();
                loadingView.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(String id, Throwable throwable) {
                loadingAnimation.stop();
                loadingView.setVisibility(View.GONE);

                // The retry loads from imageUri with the same half-screen resize and postprocessor
                // as the first attempt.
                final ImageRequestBuilder b = ImageRequestBuilder
                        .newBuilderWithSource(imageUri);
                b.setResizeOptions(new ResizeOptions(MyApplication.screenInfo.width/2, MyApplication.screenInfo.height/2));
                b.setPostprocessor(new ScaledPostprocessor(photoView, imageView, loadingView));

                final ImageRequest request = b.build();
                // No controller listener is set on the retry, so a second failure triggers no
                // further retry and the indicator stays hidden.
                final AbstractDraweeController build = Fresco.newDraweeControllerBuilder()
                        .setImageRequest(request).setOldController(imageView.getController())
                        .build();
                imageView.setController(build);
            }

        }

        /**
         * Scales each decoded remote bitmap to its on-screen target and hands it to the adapter's
         * handler, together with the page's views.
         */
        class ScaledPostprocessor extends BasePostprocessor {

            private PhotoView photoView;
            private SimpleDraweeView thumbView;
            private ImageView loadingView;

            public ScaledPostprocessor(PhotoView photoView,SimpleDraweeView thumbView,ImageView loadingView) {
                this.photoView = photoView;
                this.thumbView = thumbView;
                this.loadingView = loadingView;
            }

            @Override
            public void process(Bitmap bitmap) {

                // 默认值
                int scaleWidth = MyApplication.screenInfo.width / 3 * 2;
                int scaleHeight = MyApplication.screenInfo.height / 3 * 2;
                // Same rule as the local branch: the limit for the longer side is raised to
                // maxSize only when a side exceeds it, and equal sides count as tall.
                if (bitmap.getWidth() > MyApplication.screenInfo.maxSize
                        || bitmap.getHeight() > MyApplication.screenInfo.maxSize) {
                    // 较宽的图
                    if (bitmap.getWidth() > bitmap.getHeight()) {
                        scaleWidth = MyApplication.screenInfo.maxSize;
                    }
                    // 较长的图
                    else {
                        scaleHeight = MyApplication.screenInfo.maxSize;
                    }
                }

                // The scaled bitmap replaces the local reference, so the map below carries the
                // scaled copy.
                bitmap = BitmapUtils.scale(bitmap, scaleWidth, scaleHeight);

                // Entries are keyed by string, so whatever reads message 100 must use these same
                // keys; renaming one here needs the matching change there.
                ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
                map.put("pimg", photoView);
                map.put("bitmap", bitmap);
                map.put("simg", thumbView);
                map.put("limg", loadingView);

                // Hands the bitmap and views to imageHandler instead of touching the views from
                // inside this method.
                imageHandler.obtainMessage(100, map).sendToTarget();
            }

            @Override
            public String getName() {
                return "redMeshPostprocessor";
            }
        }



    }


    /**
     * handler may be null, which hides the confirm button; isLocal picks the local-file or Fresco
     * path for every page.
     */
    public PictureViewerDialog(Context context, Handler handler, boolean isLocal) {
        super(context, R.style.dn);

        // The content must be set before the findViewById calls below can find the views.
        setContentView(R.layout.fa);
        Window window = getWindow();
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        // 设置进出场动画
        window.setWindowAnimations(R.style.kd);

        // 消息处理
        this.handler = handler;

        this.isLocal = isLocal;

        // 获取组件实例
        viewPager = (HackyViewPager) findViewById(R.id.a7y);
        rootLayout = (LinearLayout) findViewById(R.id.a7l);
        confirmButton = (Button) findViewById(R.id.a7p);

        // 绑定分页滑动状态改变监听器
        viewPager.setOnPageChangeListener(this);

        // 设置监听器
        rootLayout.setOnClickListener(this);
        confirmButton.setOnClickListener(this);

        // 效果预览
        if (this.handler == null) {
            // Without a handler no confirm message can be delivered, so the button is hidden.
            confirmButton.setVisibility(View.GONE);
        }

    }

    @Override
    public void onClick(View v) {
        // A tap on the root layout only dismisses; the confirm button first sends message 115,
        // then dismisses.
        switch (v.getId()) {

            // 取消
            case R.id.a7l:
                this.dismiss();
                break;

            // 确定
            case R.id.a7p:
                if (handler != null) {
                    // currentPosition goes in both arg1 and arg2; it is the page last reported by
                    // onPageSelected, or else the start position from setPictures.
                    handler.obtainMessage(115, currentPosition, currentPosition)
                            .sendToTarget();
                }
                this.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {
        // 更新显示View
        if (viewPager != null) {
            // Invalidated on every scroll callback so the pager repaints while pages move.
            viewPager.invalidate();
        }
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {
    }

    @Override
    public void onPageSelected(int arg0) {
        // Kept so that the confirm message reports the page on screen.
        currentPosition = arg0;
    }

    /**
     * 设置图像集合
     *
     * @param currentPosition
     * @param pictures
     */
    public void setPictures(int currentPosition, List<MultiPictureBean> pictures) {
        // Null becomes an empty list, which yields a pager with no pages.
        this.pictures = pictures == null ? new ArrayList<MultiPictureBean>()
                : pictures;
        this.currentPosition = currentPosition;
        // Must run after the constructor, because it uses viewPager and the layout inflater.
        showPages();
    }

    /**
     * 分页显示所有图像
     */
    private void showPages() {
        // Cleared so that a second setPictures call replaces the pages instead of appending to
        // them.
        pageViews.clear();
        LayoutInflater inflater = getLayoutInflater();
        for (int i = 0; i < pictures.size(); i++) {
            // Inflated without a parent; the adapter attaches each page only when the pager asks
            // for it.
            View pageView = inflater.inflate(R.layout.i9, null);
            pageViews.add(pageView);
        }

        // 设置viewpager
        viewPager.setOffscreenPageLimit(1);
        // Keeps one page on each side alive, so a neighbour starts loading before it is swiped in.
        viewPager.setPageMargin(1);

        // A new adapter each time keeps its count in step with the rebuilt page list.
        adapter = new PictureAdapter(pageViews);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(currentPosition);
    }

    @Override
    public void dismiss() {
        // Both the cancel and the confirm paths end here, so the static AsyncImageLoader cache is
        // cleared whichever way the dialog closes.
        super.dismiss();
        // 清理缓存
        AsyncImageLoader.clearCache();
    }

    /**
     * 分页显示所有View
     */
    private HackyViewPager viewPager;

    // 根组件
    private LinearLayout rootLayout;

    /**
     * 分页管理实例
     */
    private PictureAdapter adapter;

    /**
     * Rebuilt by showPages; the adapter holds this same list.
     */
    private List<View> pageViews = new ArrayList<View>();

    /**
     * 当前图片位置
     */
    private int currentPosition;

    /**
     * 图片集合
     */
    private List<MultiPictureBean> pictures;

    /**
     * 确定按钮
     **/
    private Button confirmButton;

    /** 确定的消息Handler*/
    private Handler handler;

    /**
     * Overwritten by the constructor; chooses between the local and remote loading branches.
     */
    private boolean isLocal = true;

}
