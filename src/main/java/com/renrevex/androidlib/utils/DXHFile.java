package com.renrevex.androidlib.utils;

import java.io.File;

public class DXHFile {

    /** Whether a file stands at this path (false for null or empty). */
    public static boolean isExisit(String path) {
        // A directory at the path also counts.
        return path != null && path.length() > 0 && new File(path).exists();
    }
}
