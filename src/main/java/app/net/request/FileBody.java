/*
 * Collects files by part name in insertion order, which is the order HttpRequestThread writes
 * them. Adding a name again replaces its file in place.
 */
package app.net.request;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The files of a multipart request, each under its part name.
 */
public class FileBody {
    private final LinkedHashMap<String, File> files = new LinkedHashMap<String, File>();

    public void addFile(String partName, File file) throws FileNotFoundException {
        // Null, missing files and directories are rejected when added, not when sent.
        if (file == null || !file.isFile())
            throw new FileNotFoundException(String.valueOf(file));
        files.put(partName, file);
    }

    public Map<String, File> getFiles() {
        return files;
    }
}
