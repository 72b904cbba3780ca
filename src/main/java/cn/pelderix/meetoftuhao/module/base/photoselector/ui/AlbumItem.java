/*
 * A list row for one album, where bind fills in the cover, name, count and highlight from an
 * AlbumInfo. The cover goes through one of two image views and the other is hidden. A JPEG small
 * enough passes the check and goes to the drawee view; every other file goes to Universal Image
 * Loader.
 */
package cn.pelderix.meetoftuhao.module.base.photoselector.ui;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.image.BitmapUtils;
import imagecache.ImagePipelineHelper;
import cn.pelderix.meetoftuhao.module.base.photoselector.model.AlbumInfo;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.view.SimpleDraweeView;
import com.nostra13.universalimageloader.core.ImageLoader;

public class AlbumItem extends LinearLayout {
    private LinearLayout itemLayout;
    private SimpleDraweeView coverDraweeView;
    private TextView nameTextView;
    private TextView countTextView;
    private ImageView coverImageView;

    public AlbumItem(Context context) {
        this(context, null);
    }

    public void loadCover(String str, int i) {
        // Concatenating with "" turns a null path into the text "null", which fails the extension
        // check and so takes the image-loader branch.
        if (isSmallJpeg("" + str)) {
            this.coverImageView.setVisibility(8);
            this.coverDraweeView.setVisibility(0);
            this.coverDraweeView.setController(ImagePipelineHelper.loadImage(this.coverDraweeView, Uri.parse("file://" + str), i, i));
            return;
        }
        this.coverDraweeView.setVisibility(8);
        this.coverImageView.setVisibility(0);
        ImageLoader.getInstance().displayImage("file://" + str, this.coverImageView);
    }

    public void setCount(int i) {
        // Shows the count with spaces and parentheses, so 12 becomes " ( 12 ) ".
        this.countTextView.setText(" ( " + i + " ) ");
    }

    public void setName(CharSequence charSequence) {
        this.nameTextView.setText(charSequence);
    }

    public AlbumItem(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        LayoutInflater.from(context).inflate(R.layout.d_, this, true);
        this.itemLayout = (LinearLayout) findViewById(R.id.a7d);
        this.coverDraweeView = (SimpleDraweeView) findViewById(R.id.a7g);
        this.coverImageView = (ImageView) findViewById(R.id.a7c);
        this.nameTextView = (TextView) findViewById(R.id.a7e);
        this.countTextView = (TextView) findViewById(R.id.a7f);
        // Caps the name at 0.618 of the screen width, so a 1080 px screen gives 667.
        this.nameTextView.setMaxWidth((int) (((double) MyApplication.screenInfo.width) * 0.618d));
    }

    // Only JPEGs within the maximum decode size go through the drawee view
    private boolean isSmallJpeg(String str) {
        String toLowerCase = str.toLowerCase();
        // The extension test is case-insensitive, so ".JPG" and ".Jpeg" also pass.
        if (!toLowerCase.endsWith(".jpg")) {
            if (!toLowerCase.endsWith(".jpeg")) {
                return false;
            }
        }
        BitmapFactory.Options readImageBounds = BitmapUtils.readImageBounds(str);
        // When the bounds cannot be read, the file is still treated as small; otherwise a width or
        // height above maxSize rejects it.
        if (readImageBounds != null) {
            if (readImageBounds.outWidth > MyApplication.screenInfo.maxSize || readImageBounds.outHeight > MyApplication.screenInfo.maxSize) {
                return false;
            }
        }
        return true;
    }

    /**
     * Ignores the style argument and delegates to the two-argument constructor.
     */
    public AlbumItem(Context context, AttributeSet attributeSet, int i) {
        this(context, attributeSet);
    }

    public void bind(AlbumInfo albumInfo, int i) {
        loadCover(albumInfo.getCoverPath(), i);
        setName(albumInfo.getName());
        setCount(albumInfo.getCount());
        setAlbumSelected(albumInfo.isSelected());
    }

    public void setAlbumSelected(boolean z) {
        if (z) {
            this.itemLayout.setBackgroundColor(getContext().getResources().getColor(R.color.by));
        } else {
            // Unselected rows get -1, which is opaque white as an ARGB int.
            this.itemLayout.setBackgroundColor(-1);
        }
    }
}
