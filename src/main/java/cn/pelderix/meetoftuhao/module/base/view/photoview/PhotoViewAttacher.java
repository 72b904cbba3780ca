/*
 * Drives an ImageView's image matrix from touch input. baseMatrix fits the drawable to the view,
 * and suppMatrix holds the user's zoom and pan on top of it. Their product, drawMatrix, is what
 * the view draws and what getDisplayRect maps the drawable through. The drag-and-scale detector,
 * the tap detector and the fling scroller all change only suppMatrix. After each change they call
 * applyMatrix, which pulls the image back against the view's edges before drawing. update resets
 * both matrices, so it must run again whenever the drawable or the view size changes.
 */
package cn.pelderix.meetoftuhao.module.base.view.photoview;

import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import cn.pelderix.meetoftuhao.module.base.view.photoview.gesture.GestureDetectorFactory;
import cn.pelderix.meetoftuhao.module.base.view.photoview.gesture.IGestureDetector;
import cn.pelderix.meetoftuhao.module.base.view.photoview.gesture.OnGestureListener;
import cn.pelderix.meetoftuhao.module.base.view.photoview.scroller.BaseScroller;
import cn.pelderix.meetoftuhao.module.base.view.photoview.scroller.ModernScroller;

/**
 * Gives an ImageView pinch and double-tap zoom, dragging of the zoomed image, and taps reported
 * as a point relative to the photo (0..1 on each axis).
 */
public class PhotoViewAttacher implements View.OnTouchListener, OnGestureListener {

    public interface OnPhotoTapListener {
        void onPhotoTap(View view, float x, float y);
    }

    /**
     * Scales are relative to the fitted size, so 1 means fitted and 3 means three times the fitted
     * size.
     */
    private static final float MIN_SCALE = 1.0f;
    private static final float MID_SCALE = 2.0f;
    private static final float MAX_SCALE = 3.0f;

    private final ImageView imageView;
    private final Matrix baseMatrix = new Matrix();
    private final Matrix suppMatrix = new Matrix();
    /**
     * Scratch matrix, rebuilt from baseMatrix then suppMatrix every time it is used.
     */
    private final Matrix drawMatrix = new Matrix();
    private final IGestureDetector dragScaleDetector;
    private final BaseScroller flingScroller;
    private final GestureDetector gestureDetector;
    private OnPhotoTapListener photoTapListener;

    public PhotoViewAttacher(ImageView imageView) {
        this.imageView = imageView;
        imageView.setOnTouchListener(this);
        // MATRIX scale type is needed for setImageMatrix to have any effect.
        imageView.setScaleType(ImageView.ScaleType.MATRIX);
        dragScaleDetector = GestureDetectorFactory.create(imageView.getContext(), this);
        flingScroller = new ModernScroller(imageView.getContext());
        gestureDetector = new GestureDetector(imageView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (photoTapListener != null) {
                    RectF rect = getDisplayRect();
                    if (rect != null && rect.contains(e.getX(), e.getY())) {
                        photoTapListener.onPhotoTap(PhotoViewAttacher.this.imageView,
                                (e.getX() - rect.left) / rect.width(), (e.getY() - rect.top) / rect.height());
                        return true;
                    }
                }
                return false;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // Toggles between the middle scale and fitted size: at 1.5 the factor is 2 / 1.5 ≈
                // 1.33, and at 3 it is 1 / 3, back to fitted.
                float target = getScale() < MID_SCALE ? MID_SCALE : MIN_SCALE;
                float factor = target / getScale();
                suppMatrix.postScale(factor, factor, e.getX(), e.getY());
                applyMatrix();
                return true;
            }

        });
    }

    public void setOnPhotoTapListener(OnPhotoTapListener listener) {
        this.photoTapListener = listener;
    }

    /**
     * Fits the drawable centred inside the view and drops any zoom.
     */
    public void update() {
        Drawable d = imageView.getDrawable();
        // Padding is taken out, so the fit uses only the content area.
        int viewWidth = imageView.getWidth() - imageView.getPaddingLeft() - imageView.getPaddingRight();
        int viewHeight = imageView.getHeight() - imageView.getPaddingTop() - imageView.getPaddingBottom();
        baseMatrix.reset();
        suppMatrix.reset();
        // With no drawable, zero-sized content or an unlaid view, baseMatrix stays identity.
        if (d != null && viewWidth > 0 && viewHeight > 0 && d.getIntrinsicWidth() > 0 && d.getIntrinsicHeight() > 0) {
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF dst = new RectF(0, 0, viewWidth, viewHeight);
            baseMatrix.setRectToRect(src, dst, Matrix.ScaleToFit.CENTER);
        }
        applyMatrix();
    }

    private float getScale() {
        float[] values = new float[9];
        suppMatrix.getValues(values);
        // Reading only MSCALE_X works because every postScale here uses the same factor on both
        // axes and nothing rotates.
        return values[Matrix.MSCALE_X];
    }

    private RectF getDisplayRect() {
        Drawable d = imageView.getDrawable();
        if (d == null)
            return null;
        // Maps the drawable's bounds through the combined matrices to get where it sits on screen.
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        drawMatrix.mapRect(rect);
        return rect;
    }

    /**
     * Keeps the zoomed image from leaving a gap at an edge, then draws it.
     */
    private void applyMatrix() {
        RectF rect = getDisplayRect();
        if (rect != null) {
            float width = imageView.getWidth();
            float height = imageView.getHeight();
            float dx = 0;
            float dy = 0;
            // A narrower image is centred, and a wider one is pulled to close a gap at one edge.
            // Example with view width 1000: a rect 600 wide at left 100 gives dx = 200 - 100 =
            // 100; a rect 2000 wide at left 50 gives dx = -50.
            if (rect.width() <= width)
                dx = (width - rect.width()) / 2 - rect.left;
            else if (rect.left > 0)
                dx = -rect.left;
            else if (rect.right < width)
                dx = width - rect.right;
            if (rect.height() <= height)
                dy = (height - rect.height()) / 2 - rect.top;
            else if (rect.top > 0)
                dy = -rect.top;
            else if (rect.bottom < height)
                dy = height - rect.bottom;
            suppMatrix.postTranslate(dx, dy);
        }
        drawMatrix.set(baseMatrix);
        drawMatrix.postConcat(suppMatrix);
        imageView.setImageMatrix(drawMatrix);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (imageView.getDrawable() == null)
            return false;
        // While zoomed or pinching, the parent, such as a pager, may not intercept, so drags pan
        // the image instead of paging.
        if (v.getParent() != null)
            v.getParent().requestDisallowInterceptTouchEvent(getScale() > MIN_SCALE || dragScaleDetector.isScaling());
        if ((event.getAction() & MotionEvent.ACTION_MASK) == MotionEvent.ACTION_DOWN)
            flingScroller.forceFinished(true);
        dragScaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Returning true consumes every event while a drawable is set.
        return true;
    }

    @Override
    public void onDrag(float dx, float dy) {
        // At fitted size or during a pinch, single-finger drags do nothing.
        if (dragScaleDetector.isScaling() || getScale() <= MIN_SCALE)
            return;
        suppMatrix.postTranslate(dx, dy);
        applyMatrix();
    }

    @Override
    public void onScale(float scaleFactor, float focusX, float focusY) {
        float scale = getScale();
        // Skips the step only when already at a limit and pushing further past it.
        if ((scale < MAX_SCALE || scaleFactor < 1f) && (scale > MIN_SCALE || scaleFactor > 1f)) {
            // Clamps so the result stays within range: at scale 2.5 a factor of 1.5 becomes min(3
            // / 2.5, 1.5) = 1.2, ending at exactly 3.
            scaleFactor = Math.max(MIN_SCALE / scale, Math.min(MAX_SCALE / scale, scaleFactor));
            suppMatrix.postScale(scaleFactor, scaleFactor, focusX, focusY);
            applyMatrix();
        }
    }

    /**
     * Keeps the zoomed image moving after a fast swipe, slowing down until it stops.
     */
    @Override
    public void onFling(float startX, float startY, float velocityX, float velocityY) {
        if (getScale() <= MIN_SCALE)
            return;
        // The detector passes negated velocities, and negating them again makes scroller positions
        // move the way the finger did. The limits are unbounded because applyMatrix keeps the
        // image at the edges.
        flingScroller.fling(0, 0, (int) -velocityX, (int) -velocityY,
                Integer.MIN_VALUE, Integer.MAX_VALUE, Integer.MIN_VALUE, Integer.MAX_VALUE, 0, 0);
        imageView.postOnAnimation(new Runnable() {
            // Both start at 0, matching the fling's start point, so the first frame's delta is the
            // full distance moved.
            private int lastX;
            private int lastY;

            @Override
            public void run() {
                // When the scroller reports no more movement, the runnable stops posting itself.
                if (!flingScroller.computeScroll())
                    return;
                int x = flingScroller.getCurrentX();
                int y = flingScroller.getCurrentY();
                // Only the movement since the last frame is applied, since suppMatrix already
                // holds earlier frames.
                suppMatrix.postTranslate(x - lastX, y - lastY);
                applyMatrix();
                lastX = x;
                lastY = y;
                imageView.postOnAnimation(this);
            }
        });
    }
}
