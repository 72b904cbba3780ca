/*
 * Dispatches the photo and video page's actions, which arrive as messages. what 33 and 35 open the
 * publisher for a photo or a video, 34 opens the picture viewer and 36 opens the video player. The
 * add cases do nothing while editstate is true. Each launch uses startActivityForResult, so
 * results come back under request code 331, 551 or 552.
 */
package cn.pelderix.meetoftuhao.module.user.activity;

import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Message;

import cn.pelderix.meetoftuhao.bean.Dynamic;
import cn.pelderix.meetoftuhao.module.dynamic.activity.DynamicPhotoDetailActivity;
import cn.pelderix.meetoftuhao.module.dynamic.activity.PublishDynamicActivity;
import cn.pelderix.meetoftuhao.utils.ClickFilter;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * [图片相关操作，点击事件]
 */
class VideoAndPhotoHandler extends Handler {
    final VideoAndPhotoActivity activity;

    VideoAndPhotoHandler(VideoAndPhotoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // When ClickFilter refuses, the message is dropped whatever its what value, including the
        // viewer and player cases.
        if (!ClickFilter.isClickAllowed())
            return;
        switch (msg.what) {
            /**
             * 添加照片
             */
            case 33:
                if (!activity.editstate) {
                    Intent publishPhotoIntent = new Intent(activity, PublishDynamicActivity.class);
                    publishPhotoIntent.putExtra("PublishDynamic", "VideoAndPhoto");
                    // Both add cases open PublishDynamicActivity with the same "PublishDynamic"
                    // extra and differ only in videoPicType: 1 here and 2 for video.
                    publishPhotoIntent.putExtra("videoPicType", 1/* 图片 */);
                    activity.startActivityForResult(publishPhotoIntent, 331);
                }
                break;
            /**
             * 查看大图
             */
            case 34:
                Intent it = new Intent(activity.getSelf(), PhotoDetailActivity.class);
                it.putExtra("listphoto", (Serializable) activity.pics);
                // msg.arg1 is the tapped index into pics and becomes the viewer's starting
                // position "p"; isMe carries isEdit.
                it.putExtra("p", msg.arg1);
                it.putExtra("isMe", activity.isEdit);
                activity.startActivityForResult(it, 551);
                break;
            /**
             * 添加视频
             */
            case 35:
                if (!activity.editstate) {
                    // Devices below API 14 get the version dialog instead of the video publisher.
                    if (Build.VERSION.SDK_INT >= 14) {//如果手机sdk版本>=14
                        Intent publishVideoIntent = new Intent(activity, PublishDynamicActivity.class);
                        publishVideoIntent.putExtra("PublishDynamic", "VideoAndPhoto");
                        publishVideoIntent.putExtra("videoPicType", 2/* 视频 */);
                        activity.startActivityForResult(publishVideoIntent, 331);
                    } else {
                        activity.showSystemVersionDialog();
                    }
                }
                break;
            /**
             * 播放视频
             */
            case 36:
                // The player is given Dynamic objects, so each video is copied field by field with
                // likes and comments set to 0. The list keeps the order of videos, so arg1 still
                // points at the tapped clip; for example, arg1 2 opens the third video.
                ArrayList<Dynamic> videoList = new ArrayList<Dynamic>();
                for (int i1 = 0; i1 < activity.videos.size(); i1++) {
                    Dynamic video = new Dynamic();
                    video.setVideoUrl(activity.videos.get(i1).getVideoUrl());//----视频地址
                    video.setThumbnail(activity.videos.get(i1).getThumbnail());//----视频缩略图
                    video.setLikeCount(0);
                    video.setCommentCount(0);
                    video.setDuration(activity.videos.get(i1).getDuration());//----时长
                    video.setVideoId(activity.videos.get(i1).getVideoId());//----视频ID
                    videoList.add(video);
                }

                Intent videoIntent = new Intent(activity.getSelf(), DynamicPhotoDetailActivity.class);
                videoIntent.putExtra("dynamic", videoList);
                videoIntent.putExtra("p", msg.arg1);
                activity.startActivityForResult(videoIntent, 552);
                break;
        }
    }
}
