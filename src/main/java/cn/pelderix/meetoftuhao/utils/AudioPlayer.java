package cn.pelderix.meetoftuhao.utils;

/**
 * Plays voice messages; its downloads are kept in cacheDir, which the exit path clears.
 */
public class AudioPlayer {
    public static final String cacheDir = MyApplication.audioCacheDir + "/";
}
