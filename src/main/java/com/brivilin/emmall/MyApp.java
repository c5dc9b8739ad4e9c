/*
 * Application subclass that exposes itself and its Resources through static fields and sets up the
 * global Universal Image Loader singleton at startup. onCreate fills resources first. It then
 * builds the loader with a weak-reference memory cache and a disk cache in
 * FileUtils.getImageCacheDir(), three download threads, and 5 s connect and 30 s read timeouts.
 * The displayImage calls made by the adapters in this program rely on that setup.
 */
package com.brivilin.emmall;

import android.app.Application;
import android.content.Context;
import android.content.res.Resources;

import com.brivilin.emmall.common.AppState;
import com.brivilin.emmall.util.FileUtils;
import com.nostra13.universalimageloader.cache.disc.impl.UnlimitedDiscCache;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.download.BaseImageDownloader;

import java.io.File;

public class MyApp extends Application {

    private File discCacheDir;

    public static Resources resources;

    /**
     * Assigned in the constructor, before onCreate, so getAppContext returns non-null once the
     * Application object exists.
     */
    public static MyApp instance;

    public static Context getAppContext() {
        return MyApp.instance;
    }

    public MyApp() {
        instance = this;
    }

    /**
     * Process-wide user fields that start as empty strings; this file never writes them, so they
     * hold whatever other code assigns.
     */
    public static String userId = "";
    public static String userName = "";
    public static String totalPoints = "";
    public static String rTotalPoints = "";

    /** 初始化图片加载工具 **/
    private void initImageLoader() {
    	// Builds a path under the SD card root and stores it in AppState.zoomBitmapDir before the image
    	// loader is configured.
    	AppState.zoomBitmapDir = FileUtils.getSdCardRoot() + "imageloader2/zoonBitmap";
        discCacheDir = FileUtils.getImageCacheDir();

        // Build configuration
        ImageLoaderConfiguration config
          = new ImageLoaderConfiguration.Builder(this)
            .memoryCache(new WeakMemoryCache())
            .memoryCacheExtraOptions(320, 480)
            .threadPoolSize(3)
            .memoryCacheSize(2 * 1024 * 1024)   // 2 Mb
            .diskCacheSize(50 * 1024 * 1024)    // 50 Mb
            .diskCacheFileCount(100)
            .diskCache(new UnlimitedDiscCache(discCacheDir))
            .imageDownloader(new BaseImageDownloader(this, 5000, 30000)) // connectTimeout (5 s), readTimeout (30 s)超时时间
            .writeDebugLogs()
            .build();

        // Initialize ImageLoader with configuration
        ImageLoader.getInstance().init(config);
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // This is the only place it is filled in, so MyApp.resources is null until onCreate runs.
        resources = getResources();

        // 初始化图片加载工具
        initImageLoader();
    }
}
