/*
 * Draws a rounded rectangle with its own radius for each corner, filled with fillColor and
 * optionally outlined with strokeColor. The outline Path is built only in setBounds, which also
 * records the bounds so that setStrokeWidth can rebuild it. The radius and color setters only
 * store values: radii take effect at the next setBounds and colors at the next draw. setBounds
 * must run before draw, because draw uses the path built there.
 */
package cn.pelderix.meetoftuhao.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundRectDrawable extends Drawable {

    private Path path;
    private final Paint paint;
    private int bottomRightRadius;
    private int bottomLeftRadius;
    private int topRightRadius;
    private int topLeftRadius;
    private int fillColor;
    private int strokeColor;
    private int boundLeft;
    private int boundTop;
    private int boundRight;
    private int boundBottom;
    /**
     * When true, the path is pulled in by half the stroke width so that the stroke, which is
     * centred on the path, stays inside the bounds.
     */
    private final boolean inset;
    private int strokeWidth=0;

    public RoundRectDrawable(int radius, boolean inset, int fillColor) {
        this.topLeftRadius =this.topRightRadius=this.bottomLeftRadius=this.bottomRightRadius=radius;
        this.paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        this.inset = inset;
        this.fillColor=fillColor;
    }

    public void setFillColor(int fillColor) {
        this.fillColor = fillColor;
    }

    public void setCornerRadius(int radius){
        this.topLeftRadius =this.topRightRadius=this.bottomLeftRadius=this.bottomRightRadius=radius;
    }

    public void setStrokeColor(int strokeColor) {
        this.strokeColor = strokeColor;
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        setBounds(boundLeft,boundTop,boundRight,boundBottom);//重设边界，strokewidth会影响边界
    }

    @Override
    public void draw(Canvas canvas) {
        // A fill color of 0 is fully transparent, so the fill pass is skipped; the one shared
        // paint has its color and style set again for each pass.
        if(fillColor!=0){
            paint.setColor(fillColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawPath(path, paint);
        }
        if(strokeWidth>0){
            paint.setColor(strokeColor);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeJoin(Paint.Join.MITER);
            paint.setStrokeWidth(strokeWidth);
            canvas.drawPath(path, paint);
        }

    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // Stores the bounds before any inset, so setStrokeWidth can replay the same rectangle.
        boundLeft=left;
        boundTop=top;
        boundRight=right;
        boundBottom=bottom;
        if (this.inset) {
            // Example: strokeWidth 4 and bounds 0,0,100,100 give a path from 2 to 98, whose stroke
            // then spans 0 to 100. With an odd width, integer division drops the half pixel.
            int side=strokeWidth/2;
            left+=side;
            top+=side;
            right-=side;
            bottom-=side;
        }
        // Traces clockwise, starting where the top-left corner ends. Each corner arc sits in a
        // square whose side is twice that corner's radius, and arcTo joins each straight edge to
        // the next arc; a radius of 0 gives a square corner.
        path = new Path();
        path.moveTo(left+topLeftRadius, top);
        path.lineTo(right-topRightRadius, top);
        path.arcTo(new RectF(right - topRightRadius * 2, top, right,
                        top + topRightRadius * 2), -90, 90);
        path.lineTo(right, bottom - bottomRightRadius);
        path.arcTo(new RectF(right - bottomRightRadius * 2, bottom
                        - bottomRightRadius * 2, right, bottom), 0, 90);
        path.lineTo(left + bottomLeftRadius, bottom);
        path.arcTo(new RectF(left, bottom - bottomLeftRadius * 2, left
                        + bottomLeftRadius * 2, bottom), 90, 90);
        path.lineTo(left, top + topLeftRadius);
        path.arcTo(new RectF(left, top, left + topLeftRadius * 2, top
                        + topLeftRadius * 2), 180, 90);
        path.close();

    }

    public void setCornerRadii(int topLeftRadius, int topRightRadius, int bottomLeftRadius, int bottomRightRadius) {
        this.topLeftRadius =topLeftRadius;
        this.topRightRadius =topRightRadius;
        this.bottomLeftRadius=bottomLeftRadius;
        this.bottomRightRadius =bottomRightRadius;
    }
}
