/*
 * Builds a path by joining the external storage root, the CommandConstants.CACHE_FILE directory
 * and the file name.
 */
package cn.melvaro.p2psearch.utils;

import android.os.Environment;

public class FileUtil {
    //外部存储上应用目录中该文件的路径
    public static String getFilePath(String fileName) {
        return Environment.getExternalStorageDirectory().getPath() + CommandConstants.CACHE_FILE + "/" + fileName;
    }
}
