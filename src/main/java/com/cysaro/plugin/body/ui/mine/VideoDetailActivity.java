/*
 * Plays one video full screen from the intent extras "uri", "thumb", "count" and "index", which
 * start() fills. The thumbnail and a looping loading animation show until the player is prepared,
 * then both hide and playback starts on its own. Tapping the video, or pausing the activity, saves
 * the position and shows the play button; the play button or the next onResume seeks back to that
 * position and continues. VideoSizeListener writes the video size and aspect ratio here and calls
 * resetScreenOrientation to fit the view to the screen.
 */
package com.cysaro.plugin.body.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cysaro.host.utils.common.imageloader.ImageLoader;
import com.cysaro.plugin.R;
import com.cysaro.plugin.body.ui.BaseActivity;
import com.facebook.drawee.view.SimpleDraweeView;

public class VideoDetailActivity extends BaseActivity {
    private FullScreenVideoView videoView = null;
    private ImageView playButton = null;
    private SimpleDraweeView thumbView = null;
    private ImageView loadingView = null;
    private ImageView backButton = null;

    private TextView indexText = null;

    private int viewWidth, viewHeight;
    /**
     * Width divided by height of the video, written by VideoSizeListener before each
     * resetScreenOrientation call.
     */
    float aspectRatio;
    int videoWidth, videoHeight;

    /**
     * Once the video completes, onPause and onDestroy stop pausing the player and saving its
     * position.
     */
    private boolean playbackFinished = false;
    /**
     * True while a saved position in pausePosition is waiting to be restored by the play button or
     * onResume.
     */
    private boolean pendingResume;
    private int pausePosition;

    private AnimationDrawable loadingAnimation = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.layout_video_detail);
        String uri = this.getIntent().getStringExtra("uri");

        playButton = (ImageView) findViewById(R.id.video_detail_play);
        videoView = (FullScreenVideoView) findViewById(R.id.video_detail_vv);
        thumbView = (SimpleDraweeView) findViewById(R.id.video_detail_pic);
        loadingView = (ImageView) findViewById(R.id.video_detail_loading);
        loadingAnimation = (AnimationDrawable) loadingView.getDrawable();
        loadingView.setVisibility(View.VISIBLE);
        // Not one-shot, so the loading animation repeats until the prepared callback stops it.
        loadingAnimation.setOneShot(false);
        loadingAnimation.start();
        playButton.setOnClickListener(view->{
            // After a tap pause or onPause, playback resumes from the saved position instead of
            // wherever the player stands.
            if(pendingResume) {
                pendingResume = false;
                videoView.seekTo(pausePosition);
            }
            videoView.start();
            playButton.setVisibility(View.GONE);
        });
        videoView.setVideoURI(Uri.parse(uri));
        videoView.setOnCompletionListener(mp -> {
            playbackFinished = true;
            playButton.setVisibility(View.VISIBLE);
        });
        videoView.setOnPreparedListener(mp -> {
            loadingAnimation.stop();
            loadingView.setVisibility(View.GONE);
            thumbView.setVisibility(View.GONE);
            // The size listener is attached only once the player is prepared, so sizing happens
            // after the media is ready.
            mp.setOnVideoSizeChangedListener(new VideoSizeListener(this));
            videoView.start();
        });
        ImageLoader.getInstance().displayImage(thumbView, getIntent().getStringExtra("thumb"));
        thumbView.setVisibility(View.VISIBLE);

        backButton = (ImageView) findViewById(R.id.video_detail_back);
        backButton.setOnClickListener(view->{
            finish();
        });

        indexText = (TextView) findViewById(R.id.video_detail_index_tv);
        int totalCount = this.getIntent().getIntExtra("count", 0);
        int index = this.getIntent().getIntExtra("index", 0);
        // The index is 1-based as sent by the video grid, e.g. "2/5" for the second of five
        // videos.
        indexText.setText(index + "/" + totalCount);

        videoView.setOnClickListener(view->{
            if(videoView.isPlaying()) {
                pendingResume = true;
                pausePosition = videoView.getCurrentPosition();
                videoView.pause();
                playButton.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Fits the video inside the screen while keeping its aspect ratio. On a 1080 x 1920 portrait
     * screen (ratio 0.5625) a 16:9 video (1.778) is limited by width, giving 1080 x 607; on a 2340
     * x 1080 landscape screen (2.167) a 9:16 video (0.5625) is limited by height, giving 607 x
     * 1080.
     */
    public void resetScreenOrientation() {
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width = dm.widthPixels, height = dm.heightPixels;
        if(((float) width) / height > aspectRatio) {
            viewHeight = height;
            viewWidth = (int) (viewHeight * aspectRatio);
        } else {
            viewWidth = width;
            viewHeight = (int) (viewWidth / aspectRatio);
        }
        videoView.setVideoSize(viewWidth, viewHeight);
        videoView.requestLayout();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A finished video is not paused again.
        if(!playbackFinished) {
            videoView.pause();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Saves the position so onResume can continue from the same spot.
        if(!playbackFinished) {
            pendingResume = true;
            pausePosition = videoView.getCurrentPosition();
            videoView.pause();
            playButton.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // On the first resume after onCreate nothing is pending, so playback there starts from the
        // prepared listener instead.
        if(pendingResume) {
            pendingResume = false;
            videoView.seekTo(pausePosition);
            videoView.start();
            playButton.setVisibility(View.GONE);
        }
    }

    /**
     * count and index are shown together as "index/count" in the header.
     */
    public static void start(Activity activity, String uri, String thumb, int count, int index) {
        Intent intent = new Intent(activity, VideoDetailActivity.class);
        intent.putExtra("uri", uri);
        intent.putExtra("thumb", thumb);
        intent.putExtra("count", count);
        intent.putExtra("index", index);
        activity.startActivity(intent);
    }
}
