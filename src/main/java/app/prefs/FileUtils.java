/*
 * File helpers that log IO errors and do not throw them. copyFile reports success as a boolean,
 * appendFile and zipFile return nothing, and deleteFile recurses into folders. The private copy
 * loop, with an 8 KB buffer, moves the bytes for both copying and zipping.
 */
package app.prefs;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * File copy, append, zip and delete helpers.
 */
public class FileUtils {

    /**
     * Copies source over target, creating target's folder when needed; false when anything fails.
     */
    public static boolean copyFile(File source, File target) {
        // getAbsoluteFile lets a bare relative name such as "a.txt" still resolve a parent folder,
        // which mkdirs creates if it is absent.
        File parent = target.getAbsoluteFile().getParentFile();
        if (parent != null) {
            parent.mkdirs();
        }
        // An existing target is truncated and overwritten. A missing source throws
        // FileNotFoundException, which is an IOException, so the method returns false before the
        // target is opened.
        try (InputStream in = new FileInputStream(source); OutputStream out = new FileOutputStream(target)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            LogUtil.Log2("FileUtils", "copy failed: " + e);
            return false;
        }
    }

    public static boolean copyFile(String sourcePath, String targetPath) {
        return copyFile(new File(sourcePath), new File(targetPath));
    }

    /**
     * Writes content to the file, after what it holds when append is true.
     */
    public static void appendFile(String filePath, String content, boolean append) {
        // When append is false the file is truncated first. A missing file is created, but its
        // folder is not.
        try (FileWriter writer = new FileWriter(filePath, append)) {
            writer.write(content);
        } catch (IOException e) {
            LogUtil.Log2("FileUtils", "append failed: " + e);
        }
    }

    /**
     * Packs the file into filePath + ".zip", next to it.
     */
    public static void zipFile(String filePath) {
        File source = new File(filePath);
        try (InputStream in = new FileInputStream(source);
             ZipOutputStream out = new ZipOutputStream(new FileOutputStream(filePath + ".zip"))) {
            out.putNextEntry(new ZipEntry(source.getName()));
            copy(in, out);
            out.closeEntry();
        } catch (IOException e) {
            LogUtil.Log2("FileUtils", "zip failed: " + e);
        }
    }

    /**
     * Deletes the file, or the folder with everything in it.
     */
    public static void deleteFile(File file) {
        // listFiles is null for a plain file, so the recursion stops there. Children go first
        // because File.delete fails on a non-empty folder.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        file.delete();
    }

    private static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        // read returns -1 at the end of the stream. Only the n bytes actually read are written,
        // because the last chunk is usually shorter than the buffer.
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
