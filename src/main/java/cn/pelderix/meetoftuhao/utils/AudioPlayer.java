package cn.pelderix.meetoftuhao.utils;

/**
 * Plays voice messages; its downloads are kept in cacheDir, which the exit path clears.
 */
public class AudioPlayer {
    public static final String cacheDir = MyApplication.audioCacheDir + "/";
    /** Set when the screen playing a voice stops, so a later callback does not start it again. */
    public boolean stopped;
}
