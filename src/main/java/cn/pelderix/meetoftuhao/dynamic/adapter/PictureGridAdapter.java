/*
 * Shows a grid of thumbnails and drives a shared preview view from whichever picture is flagged as
 * selected. Each item's name is used as its thumbnail URL and its path as its full-image URL.
 * Binding the selected item loads the full image into the preview, with the thumbnail shown first
 * as the low-res request and loaded again by FallbackImageListener if the full load fails. Tapping
 * an unselected cell runs ImageClickListener, which moves the flag and triggers a rebind.
 */
package cn.pelderix.meetoftuhao.dynamic.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.pelderix.meetoftuhao.module.dynamic.bean.MultiPictureBean;
import cn.pelderix.meetoftuhao.utils.AppUtils;
import cn.pelderix.meetoftuhao.utils.MyApplication;

import com.chat.videochat.R;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.backends.pipeline.PipelineDraweeController;
import com.facebook.drawee.backends.pipeline.PipelineDraweeControllerBuilder;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.common.ResizeOptions;
import com.facebook.imagepipeline.request.ImageRequest;
import com.facebook.imagepipeline.request.ImageRequestBuilder;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态内部的九宫格图片适配器
 */

public class PictureGridAdapter extends BaseAdapter {
    private Context context;
    private int itemSize;
    /**
     * Package-visible so ImageClickListener can move the selection; this list is never null after
     * the constructor.
     */
    List<MultiPictureBean> pictures;
    /**
     * Shared by every cell, and FallbackImageListener also writes to it when a load fails.
     */
    SimpleDraweeView previewView;

    /**
     * A null list becomes an empty one; itemSize is the cell side in pixels, supplied by the
     * caller.
     */
    public PictureGridAdapter(Context context, SimpleDraweeView previewView, List<MultiPictureBean> pictures, int itemSize) {
        this.context = context;
        this.previewView = previewView;
        this.pictures = pictures == null ? new ArrayList<>() : pictures;
        this.itemSize = itemSize;
    }

    @Override
    public int getCount() {
        return pictures.size();
    }

    @Override
    public Object getItem(int position) {
        return pictures.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PictureHolder holder = null;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.f9, null);
            holder = new PictureHolder();
            holder.container = (RelativeLayout) convertView.findViewById(R.id.pp);
            holder.photo = (SimpleDraweeView) convertView.findViewById(R.id.po);
            holder.badge = (ImageView) convertView.findViewById(R.id.pq);

            // The container is made square at itemSize only when the view is inflated.
            holder.container.getLayoutParams().width = itemSize;
            holder.container.getLayoutParams().height = itemSize;

            convertView.setTag(holder);
        } else {
            holder = (PictureHolder) convertView.getTag();
        }

        Uri uriLocal = Uri.parse(AppUtils.ensureHttpUrl(pictures.get(position).getName()));  // 小图
        Uri uri = Uri.parse(AppUtils.ensureHttpUrl(pictures.get(position).getPath()));   // 大图

        boolean isSelected = pictures.get(position).isSelected();

        // Every bind of the selected position replaces the preview controller, so the preview
        // follows the selected item that was bound last.
        if (isSelected) {
            BitmapSizeLimitPostprocessor listener = new BitmapSizeLimitPostprocessor(PictureGridAdapter.this);
            // 大图
            ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uri);

            builder.setPostprocessor(listener);
            // 设置显示超过多少像素的大小时自动缩小
            builder.setResizeOptions(new ResizeOptions(MyApplication.screenInfo.width / 3 * 2, MyApplication.screenInfo.width / 3 * 2));

            // The resize bound is two-thirds of the screen width, divided first; e.g. 1080 / 3 * 2
            // = 720, and 1000 / 3 * 2 = 666.
            final ImageRequest requestUri = builder.build();
            final FallbackImageListener controllerListener = new FallbackImageListener(PictureGridAdapter.this, uriLocal);

            PipelineDraweeControllerBuilder draweeController = Fresco.newDraweeControllerBuilder();
            // 加载失败时回退到小图
            draweeController.setControllerListener(controllerListener);
            // 加载小图
            draweeController.setLowResImageRequest(ImageRequest.fromUri(uriLocal));
            // 大图
            draweeController.setImageRequest(requestUri);
            // Passing the preview's current controller lets the builder reuse it where it can.
            draweeController.setOldController(previewView.getController());

            AbstractDraweeController examplePreviewref = draweeController.build();
            previewView.setController(examplePreviewref);

            // The badge marks the selected cell; the else branch hides it again on recycled views.
            holder.badge.setVisibility(View.VISIBLE);
        } else {
            holder.badge.setVisibility(View.GONE);
        }

        // Every cell, selected or not, loads its thumbnail, decoded no larger than itemSize on
        // each side.
        ImageRequestBuilder builder = ImageRequestBuilder.newBuilderWithSource(uriLocal);
        // 设置显示超过多少像素的大小时自动缩小
        builder.setResizeOptions(new ResizeOptions(itemSize, itemSize));

        final ImageRequest requestUri = builder.build();
        PipelineDraweeControllerBuilder draweeController = Fresco.newDraweeControllerBuilder();
        draweeController.setOldController(holder.photo.getController());
        draweeController.setImageRequest(requestUri);
        PipelineDraweeController examplePreviewref = (PipelineDraweeController) draweeController.build();
        holder.photo.setController(examplePreviewref);

        // Only unselected cells get a click listener here; this bind sets no handler on the
        // selected one.
        if (!isSelected) {
            convertView.setOnClickListener(new ImageClickListener(PictureGridAdapter.this, position));
        }

        return convertView;
    }


    class PictureHolder {
        private RelativeLayout container;
        private SimpleDraweeView photo;
        private ImageView badge;
    }

}
