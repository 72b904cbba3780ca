/*
 * Re-encodes anything BitmapFactory can decode into a WebP file at quality 80, holding the whole
 * decoded bitmap in memory in between.
 */
package com.cysaro.host.utils.common;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Image format conversion.
 */
public class ImageUtil {

    /**
     * Decodes the image and saves it as WebP at the given path; the stream is closed.
     */
    public static void imgConverWebp(InputStream in, String savePath) throws IOException {
        Bitmap bitmap;
        try {
            bitmap = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        // decodeStream returns null for data it cannot decode, and that becomes an IOException
        // naming the target path.
        if (bitmap == null) {
            throw new IOException("not an image: " + savePath);
        }
        File target = new File(savePath);
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        FileOutputStream out = new FileOutputStream(target);
        try {
            bitmap.compress(Bitmap.CompressFormat.WEBP, 80, out);
        } finally {
            out.close();
            // The bitmap is not returned, so its pixel memory is released as soon as the file is
            // written.
            bitmap.recycle();
        }
    }
}
