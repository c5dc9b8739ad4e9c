/*
 * Storage helpers that build paths under the external storage root, create the directory when
 * absent and create an empty file in it. They also resolve the image loader's cache directory.
 */
package com.brivilin.emmall.util;

import android.os.Environment;

import com.brivilin.emmall.MyApp;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static File createFile(String dirPath, String fileName) throws IOException {
        File file = new File(dirPath, fileName);
        // createNewFile returns false and leaves the file as is when it already exists; that
        // result is ignored, while an IOException propagates.
        file.createNewFile();
        return file;
    }

    public static String ensureDir(String dirName) {
        // getSdCardRoot ends in "/", so dirName is appended directly; when storage is not mounted
        // the prefix is empty and the path is relative.
        File dir = new File(getSdCardRoot() + dirName);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public static boolean isSdCardMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }


    public static File createFileInDir(String dirName, String fileName) throws IOException  {
        return createFile(ensureDir(dirName), fileName);
    }

    public static String getSdCardRoot() {
        return isSdCardMounted() ? Environment.getExternalStorageDirectory() + "/" : "";
    }

    public static File getImageCacheDir() {
        return StorageUtils.getOwnCacheDirectory(MyApp.getAppContext(), "imageloader2/Cache");
    }

}
