/*
 * Wraps a MediaPlayer that draws into this view's SurfaceTexture. setDataSource resets or creates
 * the player, attaches the surface if it already exists and starts asynchronous preparation. play
 * records a request and starts the player only when a source is set, preparation has finished and
 * the surface is available; the surface callback calls play again if the surface is the last of
 * these to arrive. The State field lets play decide whether to rewind first. release frees the
 * player, and adjustVideoSize sets a transform from the video and view sizes.
 */
package cn.pelderix.meetoftuhao.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays one video on a TextureView, so the video scrolls and scales like any other view. play()
 * only asks for playback; it starts once the player is prepared and the surface is available.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {

    private static final String TAG = "TextureVideoView";

    public enum ScaleType {
        TOP, BOTTOM, CENTER_CROP
    }

    public enum State {
        UNINITIALIZED, PLAY, STOP, PAUSE, END
    }

    public interface TextureVideoListener {
        default void onVideoPrepared() {}

        default void onVideoStart() {}

        default void onVideoEnd() {}

        default void onVideoReleased() {}
    }

    /**
     * Created by initPlayer and set to null by release; pause, stop, seekTo and isPlaying check
     * for null first.
     */
    MediaPlayer player;
    ScaleType scaleType = ScaleType.CENTER_CROP;
    State state = State.UNINITIALIZED;
    TextureVideoListener listener;
    /**
     * True only while the current source is prepared; initPlayer and release clear it.
     */
    boolean isPrepared;
    /**
     * Remembers a play() that arrived too early, so that a readiness callback can start playback
     * later.
     */
    boolean playRequested;
    /**
     * Set when the SurfaceTexture becomes available, cleared when it is destroyed.
     */
    boolean viewAvailable;
    boolean dataSourceSet;
    /**
     * Stay 0 until a size is assigned, and adjustVideoSize does nothing while either is 0.
     */
    float videoWidth;
    float videoHeight;

    public TextureVideoView(Context context) {
        super(context);
        init();
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        setSurfaceTextureListener(this);
    }

    static void log(String message) {
        Log.d(TAG, message);
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setListener(TextureVideoListener listener) {
        this.listener = listener;
    }

    /**
     * reset returns an existing player to its idle state, which a new setDataSource needs. The
     * flags go back to unprepared and unrequested, so a play() made for the previous source is
     * dropped.
     */
    private void initPlayer() {
        if (player == null) {
            player = new MediaPlayer();
        } else {
            player.reset();
        }
        isPrepared = false;
        playRequested = false;
        state = State.UNINITIALIZED;
    }

    public void setDataSource(String path) {
        initPlayer();
        // When the surface already exists it is attached now; otherwise onSurfaceTextureAvailable
        // attaches it later.
        if (isAvailable())
            player.setSurface(new Surface(getSurfaceTexture()));
        try {
            player.setDataSource(path);
            dataSourceSet = true;
            prepare();
        } catch (Exception e) {
            Log.d(TAG, e.getMessage() == null ? e.toString() : e.getMessage());
        }
    }

    private void prepare() {
        player.setOnVideoSizeChangedListener(new VideoSizeListener(this));
        player.setOnCompletionListener(new VideoCompletionListener(this));
        player.setOnPreparedListener(new VideoPreparedListener(this));
        // prepareAsync returns immediately and preparation completes in the background, which is
        // why play may have to wait.
        player.prepareAsync();
    }

    /**
     * Asks for playback: starts now if the player is prepared and the surface is there, otherwise
     * when both are ready.
     */
    public void play() {
        if (!dataSourceSet) {
            log("play() was called but data source was not set.");
            return;
        }
        // Recorded before the readiness checks, so a call that returns early below still counts
        // once the player is prepared and the view is available.
        playRequested = true;
        if (!isPrepared) {
            log("play() was called but video is not prepared yet, waiting.");
            return;
        }
        if (!viewAvailable) {
            log("play() was called but view is not available yet, waiting.");
            return;
        }
        if (state == State.PLAY) {
            return;
        }
        // After the end or a stop the clip restarts from 0; after a pause it continues where it
        // stopped.
        if (state == State.END || state == State.STOP) {
            player.seekTo(0);
        }
        startPlayback();
    }

    public void start() {
        play();
    }

    void startPlayback() {
        // State is set before player.start, so isPlaying and a second play() see PLAY at once.
        state = State.PLAY;
        player.start();
        if (listener != null)
            listener.onVideoStart();
    }

    public void pause() {
        if (state == State.PAUSE || state == State.STOP || state == State.END || player == null)
            return;
        // Pausing from UNINITIALIZED sets PAUSE too, so a later play starts without a seek.
        state = State.PAUSE;
        if (player.isPlaying())
            player.pause();
    }

    public void stop() {
        if (state == State.STOP || state == State.END || player == null)
            return;
        state = State.STOP;
        // The rewind happens only if the player was playing. Either way state is now STOP, so the
        // next play seeks to 0 before starting.
        if (player.isPlaying()) {
            player.pause();
            player.seekTo(0);
        }
    }

    public void stopPlayback() {
        stop();
    }

    public void seekTo(int millis) {
        if (player != null && isPrepared)
            player.seekTo(millis);
    }

    public boolean isPlaying() {
        return player != null && state == State.PLAY && player.isPlaying();
    }

    public void release() {
        if (player != null) {
            // After release the player is null; the next setDataSource or surface callback builds
            // a new one through initPlayer.
            player.release();
            player = null;
        }
        isPrepared = false;
        playRequested = false;
        dataSourceSet = false;
        state = State.UNINITIALIZED;
        if (listener != null)
            listener.onVideoReleased();
    }

    /**
     * Scales the texture so the video fills the view, keeping its aspect ratio, anchored at the
     * top, the bottom or the centre by the scale type.
     */
    void adjustVideoSize() {
        float viewWidth = getWidth();
        float viewHeight = getHeight();
        if (videoWidth <= 0 || videoHeight <= 0 || viewWidth <= 0 || viewHeight <= 0)
            return;
        float scaleX = 1.0f;
        float scaleY = 1.0f;
        // The texture starts stretched to the view, and the scales are relative to that. Both
        // video sides larger, e.g. 1920x1080 in a 1080x1080 view, gives scaleX 1.78 and scaleY 1.
        // Both smaller, e.g. 640x360, gives scaleX 3 and scaleY 1.69. In both the scaled content
        // keeps the 16:9 ratio.
        if (videoWidth > viewWidth && videoHeight > viewHeight) {
            scaleX = videoWidth / viewWidth;
            scaleY = videoHeight / viewHeight;
        } else if (videoWidth < viewWidth && videoHeight < viewHeight) {
            scaleY = viewWidth / videoWidth;
            scaleX = viewHeight / videoHeight;
        } else if (viewWidth > videoWidth) {
            scaleY = (viewWidth / videoWidth) / (viewHeight / videoHeight);
        } else if (viewHeight > videoHeight) {
            scaleX = (viewHeight / videoHeight) / (viewWidth / videoWidth);
        }
        float pivotX = viewWidth / 2;
        float pivotY;
        // The switch table maps the scale type to case 1, case 2 or another value. Case 1 scales
        // about the top-left corner, case 2 about the bottom-right, anything else about the
        // centre, and that choice decides which part of the enlarged content stays in view.
        switch (ScaleTypeSwitchMap.$SwitchMap$cn$yszr$meetoftuhao$view$TextureVideoView$ScaleType[scaleType.ordinal()]) {
            case 1:
                pivotX = 0;
                pivotY = 0;
                break;
            case 2:
                pivotX = viewWidth;
                pivotY = viewHeight;
                break;
            default:
                pivotY = viewHeight / 2;
                break;
        }
        Matrix matrix = new Matrix();
        // setScale with a pivot keeps that point fixed while everything else scales away from it.
        matrix.setScale(scaleX, scaleY, pivotX, pivotY);
        setTransform(matrix);
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        // The surface can arrive before any setDataSource or after release, so a player is made
        // here to hold it.
        if (player == null)
            initPlayer();
        player.setSurface(new Surface(surfaceTexture));
        viewAvailable = true;
        // Resumes a play() that had only been waiting for the surface.
        if (isPrepared && playRequested) {
            log("View is available and play() was called.");
            play();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        adjustVideoSize();
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        viewAvailable = false;
        // Returning false tells TextureView not to release the SurfaceTexture itself.
        return false;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
