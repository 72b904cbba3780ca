/*
 * Keeps call videos on disk, one file per KeyUtils.keyOf(url) under the app's video cache
 * directory. downloadVideo returns the cached path if the file exists. Otherwise it fetches over
 * HTTP into a timestamped temp file on external storage, copies that into the cache and returns
 * the cache path. It returns null on a non-200 reply or any exception. isCached and getCachePath
 * use the same naming, so they report the file that downloadVideo writes.
 */
package cn.pelderix.meetoftuhao.chat.message;

import android.os.Environment;

import app.prefs.FileUtils;
import app.prefs.KeyUtils;

import cn.pelderix.meetoftuhao.utils.MyApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.apache.http.client.ClientProtocolException;

public class VideoCache {
    /**
     * The trailing slash lets getCachePath append the key directly.
     */
    public static final String cacheDir = MyApplication.videoCacheDir + "/";
    public static final String tempVideoDir = Environment.getExternalStorageDirectory() + "/temp/video/";

    public String downloadVideo(String url) {
        File file = new File(getCachePath(url));
        if (file.exists())
            return file.getPath();

        File cacheDirFile = new File(cacheDir);
        if (!cacheDirFile.exists())
            cacheDirFile.mkdirs();

        File tempDir = new File(tempVideoDir);
        if (!tempDir.exists())
            tempDir.mkdirs();

        // The timestamp suffix gives each download of the same URL its own temp file.
        String tempFilePath = tempVideoDir + KeyUtils.keyOf(url) + System.currentTimeMillis();

        InputStream inputStream = null;
        FileOutputStream fos = null;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(20000);//设置连接服务器的超时时间
            conn.setReadTimeout(20000);//设置读取数据的超时时间
            // Any other response code skips the copy and ends in the null return.
            if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                inputStream = conn.getInputStream();
                fos = new FileOutputStream(tempFilePath);
                byte[] buffer = new byte[1024];
                int len = 0;
                while ((len = inputStream.read(buffer)) != -1) {
                    fos.write(buffer, 0, len);
                }
                File temp = new File(tempFilePath);
                FileUtils.copyFile(temp, file);
                return file.getPath();
            }
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    public boolean isCached(String url) {
        return new File(getCachePath(url)).exists();
    }

    public String getCachePath(String url) {
        return cacheDir + KeyUtils.keyOf(url);
    }

}
