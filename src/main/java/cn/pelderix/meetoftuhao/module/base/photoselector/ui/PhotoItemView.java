/*
 * Shows one photo in the picker grid, using a thumbnail view, a plain image view and a selection
 * mask from one inflated layout. bind stores the photo and picks a loader. A JPEG within the
 * screen's maxSize goes through the Fresco drawee at the requested size, and any other file goes
 * through Universal Image Loader into the plain view; the unused view is hidden. setOnClick then
 * routes taps on all three views to one preview listener.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.pelderix.meetoftuhao.module.base.photoselector.model.PhotoModel;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.interfaces.DraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

import imagecache.ImagePipelineHelper;
import app.image.BitmapUtils;

public class PhotoItemView extends LinearLayout {

    private SimpleDraweeView thumbnail;
    private ImageView imageView;
    LinearLayout selectedMask;
    PhotoModel photo;
    Handler handler;
    /**
     * Built with this cell and shared by the thumbnail, image and mask views.
     */
    private View.OnClickListener clickListener = new PreviewClickListener(this);

    public PhotoItemView(Context context) {
        super(context);

        LayoutInflater.from(context).inflate(R.layout.da, this, true);
        thumbnail = (SimpleDraweeView) findViewById(R.id.wr);
        imageView = (ImageView) findViewById(R.id.wq);
        selectedMask = (LinearLayout) findViewById(R.id.ws);
    }

    public void setOnClick(Handler handler){
        // Does nothing before bind has stored a photo or for a null handler, leaving any earlier
        // handler and listeners in place.
        if(photo == null || handler == null){
            return;
        }
        this.handler = handler;
        thumbnail.setOnClickListener(clickListener);
        imageView.setOnClickListener(clickListener);
        selectedMask.setOnClickListener(clickListener);
    }

    @Override
    public void setSelected(boolean selected) {
        if (selected) {
            selectedMask.setVisibility(VISIBLE);
        } else {
            selectedMask.setVisibility(GONE);
        }
    }

    public void bind(PhotoModel photo, int size) {
        if (photo == null) return;

        this.photo = photo;
        // Appending "" turns a null path into "null", so isSmallJpeg never calls toLowerCase on
        // null.
        if (isSmallJpeg(photo.getPath() + "")) {
            imageView.setVisibility(GONE);
            thumbnail.setVisibility(VISIBLE);
            DraweeController controller = ImagePipelineHelper.loadImage(thumbnail, Uri.parse("file://" + photo.getPath()), size, size);
            thumbnail.setController(controller);
        } else {
            thumbnail.setVisibility(GONE);
            imageView.setVisibility(VISIBLE);
            ImageLoader.getInstance().displayImage("file://" + photo.getPath(), imageView);
        }
    }

    /**
     * Accepts only .jpg or .jpeg names, ignoring case, whose width and height both fit maxSize;
     * with maxSize 1920, a 1080x1920 file passes and a 2000x1500 file fails. A null result from
     * getBitmapOptions skips the size check.
     */
    private boolean isSmallJpeg(String path) {
        String pathLowerCase = path.toLowerCase();
        if (!(pathLowerCase.endsWith(".jpg") || pathLowerCase.endsWith(".jpeg"))) {
            return false;
        }
        BitmapFactory.Options options = BitmapUtils.getBitmapOptions(path);
        if (options != null) {
            int with = options.outWidth;
            int height = options.outHeight;
            int tarSize = MyApplication.screenInfo.maxSize;
            if (with > tarSize || height > tarSize) {
                return false;
            }
        }
        return true;
    }
}
