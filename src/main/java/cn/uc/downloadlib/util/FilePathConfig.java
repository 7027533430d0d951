package cn.uc.downloadlib.util;

import java.io.File;

/**
 * Where a task keeps its config file: beside the download (the default) or in the folder the manager was started
 * with.
 */
public class FilePathConfig {
    private static volatile String folder;

    public static void init(String cfgFolder) {
        folder = cfgFolder;
    }

    public static String cfgFilePath(String downloadPath) {
        String f = folder;
        return f == null || f.isEmpty() ? downloadPath + ".dat" : new File(f, new File(downloadPath).getName() + ".dat").getPath();
    }
}
