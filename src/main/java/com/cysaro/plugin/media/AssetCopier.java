/*
 * Copies a file or a whole folder from the app's assets into external storage on a background
 * thread. The single shared instance keeps the context from first use, and copyAssetsAsync starts
 * a thread that walks the asset tree recursively. That walk creates folders, streams each leaf
 * file, and records success or the exception message in its fields.
 */
package com.cysaro.plugin.media;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

public class AssetCopier {
  private String errorMessage;

  private volatile boolean copyDone;

  private Context context;

  private AssetCopier(Context context) {
    this.context = context;
  }

  private static AssetCopier instance;

  /**
   * Later calls return the first instance and ignore the context passed in.
   */
  public static AssetCopier getInstance(Context context) {
    if (instance == null) {
      instance = new AssetCopier(context);
    }
    return instance;
  }

  public AssetCopier copyAssetsAsync(final String fromAssetPath, final String toPath) {
    new Thread(()-> copyAssets(context,fromAssetPath,toPath)).start();
    return this;
  }

  private void copyAssets(Context context, String oldPath, String newPath) {
    try {
      String[] fileNames = context.getAssets().list(oldPath);
      // An asset path that lists no children is copied as a file; one with children is copied as a
      // folder and recursed into.
      if (fileNames.length > 0) {
        File file = new File(Environment.getExternalStorageDirectory(),
          newPath);
        if (!file.exists()) {
          file.mkdirs();
        }
        for (String fileName : fileNames) {
          // An empty source path means the asset root, so its children are listed by bare name
          // without a separator prefix.
          if (!oldPath.equals("")) {
            copyAssets(context, oldPath + File.separator + fileName, newPath
              + File.separator + fileName);
          } else {
            copyAssets(context, fileName, newPath + File.separator + fileName);
          }
        }
      } else {
        File file = new File(newPath);
        if (!file.getParentFile().exists()) {
          file.getParentFile().mkdirs();
        }
        InputStream is = context.getAssets().open(oldPath);
        FileOutputStream fos = new FileOutputStream(file);
        byte[] buffer = new byte[1024];
        int byteCount = 0;
        while ((byteCount = is.read(buffer)) != -1) {
          fos.write(buffer, 0, byteCount);
        }
        fos.flush();
        is.close();
        fos.close();
      }
      copyDone = true;
    } catch (Exception e) {
      e.printStackTrace();
      errorMessage = e.getMessage();
      copyDone = false;
    }
  }
}
