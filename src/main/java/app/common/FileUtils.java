package app.common;

import java.io.File;

public class FileUtils {

    /** Null for a null path. */
    public static File getFileFromPath(String path) {
        return path == null ? null : new File(path);
    }
}
