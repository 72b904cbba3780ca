/*
 * Screen that lists the videos in the device's external media store as a grid. onCreate inflates
 * the layout, wires the title bar's back button to ChoiceVideoBackListener, shows a loading
 * message and starts ChoiceVideoLoader on a new thread, while handler is a ChoiceVideoHandler
 * bound to this activity. loadVideos walks the media store newest first, builds one VideoItem per
 * row with its path, duration and thumbnail path, and appends it to videoItems, which must be
 * non-null before it runs.
 */
package cn.pelderix.meetoftuhao.module.base.activity;

import android.content.ContentResolver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.widget.GridView;
import android.widget.TextView;

import cn.pelderix.meetoftuhao.activity.BaseActivity;
import cn.pelderix.meetoftuhao.adapter.ChoiceVideoAdapter;
import cn.pelderix.meetoftuhao.ui.main.TitleBar;

import com.chat.videochat.R;

import java.util.ArrayList;

/**
 * 从相册选择视频Activity
 */
public class ChoiceVideoActivity extends BaseActivity {
      GridView videoGrid;
    ChoiceVideoAdapter headerHelper;
    TextView titleView;
    /**
     * Filled by loadVideos in query order; it is only appended to, so each call adds rows after
     * any already present.
     */
    ArrayList<VideoItem> videoItems;
     Handler handler = new ChoiceVideoHandler(this);

    
    /**
     * 视频item
     */
    public class VideoItem {
        private String path;        //视频路径
        /**
         * Length as read from the media store DURATION column, which holds milliseconds.
         */
        private int duration;
        /**
         * Stays null when the thumbnail query finds no row for the video.
         */
        private String thumbPath;

        public String getPath() {
            return path;
        }

        public void setThumbPath(String p) {

            thumbPath = p;
        }

        public String getThumbPath() {
            return thumbPath;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }


    }

    /*
     * 输出所有视频文件与缩略图信息
     */

     final void loadVideos() {
        //初始化查询
        String[] thumbColumn = {MediaStore.Video.Thumbnails.DATA, MediaStore.Video.Thumbnails.VIDEO_ID};
        // _ID is needed to match the thumbnail table's VIDEO_ID, while DATA and DURATION fill the
        // VideoItem.
        String[] mediaColumn = {MediaStore.Video.Media._ID, MediaStore.Video.Media.DATA, MediaStore.Video.Media.DURATION,};

        //内容解析器
        ContentResolver resolver = getContentResolver();
        //查询
        Cursor cursor = resolver.query(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, mediaColumn, null, null, MediaStore.Video.Media.DATE_MODIFIED + " DESC");    //按日期降序排列
        // A null cursor from the resolver leaves videoItems untouched.
        if (cursor == null)
            return;
        if (cursor.moveToFirst()) {
            do {
                //实例化对象
                VideoItem videoItem = new VideoItem();

                //获取视频路径
                String videoPath = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DATA));

                videoItem.setPath(videoPath);
                videoItem.setDuration(cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media.DURATION)));
                //获取视频缩略图路径
                int videoId = cursor.getInt(cursor.getColumnIndexOrThrow(MediaStore.Video.Media._ID));

                // One extra query per video, filtered by VIDEO_ID; the int id is turned into a
                // String for the selection argument.
                Cursor thumbnailCursor = resolver.query(MediaStore.Video.Thumbnails.EXTERNAL_CONTENT_URI, thumbColumn, MediaStore.Video.Thumbnails.VIDEO_ID + "=?", new String[]{videoId + ""}, null);
                if (thumbnailCursor.moveToFirst()) {

                    String thumPath = thumbnailCursor.getString(thumbnailCursor.getColumnIndexOrThrow(MediaStore.Video.Thumbnails.DATA));
                    videoItem.setThumbPath(thumPath);
                }

                //释放资源
                closeCursor(thumbnailCursor);

                videoItems.add(videoItem);

            } while (cursor.moveToNext());
        }
        closeCursor(cursor);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.db);
        videoGrid = (GridView) findViewById(R.id.ba);
        titleView = (TextView) findViewById(R.id.a3v);

        TitleBar bar = new TitleBar(getSelf(), findViewById(R.id.b02));
        bar.setup(R.drawable.ft,getString(R.string.dq));
        bar.backButton.setOnClickListener(new ChoiceVideoBackListener(this));

        showLoading(getString(R.string.zi));
        new Thread(new ChoiceVideoLoader(this)).start();
    }

    /**
     * 释放
     */
    private void closeCursor(Cursor cursor) {
        // Accepts null and already-closed cursors, so callers need not check first.
        if (cursor != null && !cursor.isClosed())
            cursor.close();
    }

}
