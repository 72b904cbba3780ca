/*
 * Name derivation here is pure string work on urls. Copying creates the target's parent
 * directories first, and directory trees are removed from the leaves up.
 */
package com.cysaro.host.utils.common;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * File names from urls, and copying and deleting files.
 */
public class FileUtil {

    /**
     * The last path segment of a url or path, without its query; "" when there is none.
     */
    public static String getFileName(String url) {
        if (url == null) {
            return "";
        }
        // The query is cut first, then the text after the last slash is kept: "/a/b.jpg?x=1" gives
        // "b.jpg", a path ending in "/" gives "", and text without a slash is returned whole.
        String path = url.split("\\?")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /**
     * The name with its extension replaced by ".webp" ("a.jpg" gives "a.webp").
     */
    public static String getWebpFileName(String fileName) {
        int dot = fileName.lastIndexOf('.');
        // dot > 0 keeps leading-dot names whole: ".cache" gives ".cache.webp", while "a.tar.gz"
        // gives "a.tar.webp".
        return (dot > 0 ? fileName.substring(0, dot) : fileName) + ".webp";
    }

    public static void delFile(String path) throws IOException {
        File file = new File(path);
        // A file that does not exist is not an error; only a failed delete throws.
        if (file.exists() && !file.delete()) {
            throw new IOException("cannot delete " + path);
        }
    }

    /**
     * Deletes the directory and everything in it.
     */
    public static void deleteDir(String path) {
        if (path == null) {
            return;
        }
        deleteRecursively(new File(path));
    }

    private static void deleteRecursively(File file) {
        // listFiles is null for plain files and missing paths, which ends the recursion. Children
        // go first because File.delete removes only empty directories.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteRecursively(child);
            }
        }
        file.delete();
    }

    public static void copyFile(File source, File target) throws IOException {
        if (target.getParentFile() != null) {
            target.getParentFile().mkdirs();
        }
        InputStream in = new FileInputStream(source);
        // FileOutputStream truncates an existing target, so the copy replaces it.
        OutputStream out = new FileOutputStream(target);
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
    }
}
