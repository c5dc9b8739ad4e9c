package com.brivilin.emmall.util;

import android.os.Environment;

import com.brivilin.emmall.MyApp;
import com.nostra13.universalimageloader.utils.StorageUtils;

import java.io.File;
import java.io.IOException;

public class FileUtils {

    public static File createFile(String beam, String urlHash) throws IOException {
        File avaFile = new File(beam, urlHash);
        avaFile.createNewFile();
        return avaFile;
    }

    public static String ensureDir(String id) {
        File dir = new File(getSdCardRoot() + id);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir.getPath();
    }

    public static boolean isSdCardMounted() {
        String status = Environment.getExternalStorageState();
        return status.equals(Environment.MEDIA_MOUNTED);
    }


    public static File createFileInDir(String beam, String urlHash) throws IOException  {
        return createFile(ensureDir(beam), urlHash);
    }

    public static String getSdCardRoot() {
        return isSdCardMounted() ? Environment.getExternalStorageDirectory() + "/" : "";
    }

    public static File getImageCacheDir() {
        return StorageUtils.getOwnCacheDirectory(MyApp.getAppContext(), "imageloader2/Cache");
    }

}
