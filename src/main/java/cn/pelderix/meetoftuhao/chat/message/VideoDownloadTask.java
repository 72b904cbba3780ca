/*
 * Runnable that handleVideoCall starts on a new thread for an uncached video. It downloads the
 * video, then opens the video call screen with the local path, or with null if the download
 * failed.
 */
package cn.pelderix.meetoftuhao.chat.message;

import org.json.JSONObject;

final class VideoDownloadTask implements Runnable {
    final VideoCache videoCache;
    final String videoUrl;
    final String currentActivityName;
    final JSONObject callData;
    VideoDownloadTask(VideoCache videoCache, String videoUrl, String currentActivityName, JSONObject callData) {
        this.videoCache = videoCache;
        this.videoUrl = videoUrl;
        this.currentActivityName = currentActivityName;
        this.callData = callData;
    }
    @Override
    public void run() {
        String localPath = videoCache.downloadVideo(videoUrl);
        CallPushHandler.openVideoConverse(currentActivityName, callData, localPath);
    }
}
