/*
 * Provides the shared activity skeleton: onCreate builds a loading dialog and image display
 * options, then calls setContentLayout, initViews, initData, loadData and bindListeners in that
 * order. Subclasses can therefore rely on views existing before data is set, and on listeners
 * being bound last. The loading dialog is created again after each dismissal, and pageName is
 * reported to StatService when a page starts and ends. The back key and the title_left_iv button
 * both close the page with a push_right_out exit animation.
 */
package com.brivilin.emmall.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;

import com.brivilin.emmall.MyApp;
import com.brivilin.emmall.R;
import com.brivilin.emmall.util.PrefsUtils;
import com.brivilin.emmall.view.LoadingDialog;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

/**
 *
 * @remark  基类
 */
public abstract class BaseActivity extends FragmentActivity implements View.OnClickListener {

    /**
     * Set to null by dismissLoading, so a non-null value means a dialog object is ready to show.
     */
    public LoadingDialog loadingDialog;

    /**
     * 百度统计的页面名称，默认为空串
     */
    public String pageName = "";
    /**
     * 图片加载Options
     */
    protected DisplayImageOptions imageOptions;

    /**
     * 设置视图
     */
    public abstract void setContentLayout();

    /**
     * 创建加载框（用于联网操作）
     */
    protected void createLoadingDialog() {
        loadingDialog = new LoadingDialog(this, R.style.SF_pressDialogCustom);
        loadingDialog.setContentView(R.layout.dialog_loading_progress);
        // Runs every time a dialog is created, so each replacement dialog keeps the centered
        // placement.
        loadingDialog.getWindow().getAttributes().gravity = Gravity.CENTER;
    }

    /**
     * 初始化界面
     */
    public void initViews() {
    }

    /**
     * 初始化数据
     */
    public void initData() {
    }

    /**
     * 加载数据
     */
    public void loadData() {
    }

    /**
     * 设置监听
     */
    public void bindListeners() {
    }

    /**
     * 显示加载框（联网操作时）
     */
    public void showLoading() {
        // Recreates the dialog when a previous dismissLoading cleared it, so showLoading can be
        // called again after any number of show and dismiss cycles.
        if (loadingDialog == null) {
            createLoadingDialog();
        }
        if (loadingDialog != null) {
            loadingDialog.show();
            loadingDialog.setCanceledOnTouchOutside(false); //点击其他地方不隐藏此页面
            // The back key can still cancel the dialog even though outside touches cannot.
            loadingDialog.setCancelable(true);
        }
    }

    /**
     * 取消加载框
     */
    public void dismissLoading() {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
            // Dropping the reference makes the next showLoading build a fresh dialog instead of
            // reusing a dismissed one.
            loadingDialog = null;
        }
    }

    /**
     * 创建加载框和图片加载配置，然后依次设置视图、初始化界面、初始化数据、加载数据、设置监听
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        createLoadingDialog();
        imageOptions = new DisplayImageOptions.Builder()
                .showImageOnFail(R.drawable.zhangweitu)// 设置图片下载失败后显示的图片
                .cacheInMemory(true)// 设置下载的图片是否在内存中缓存
                .cacheOnDisk(true)// 设置下载的图片是否在磁盘中缓存
                .bitmapConfig(Bitmap.Config.ALPHA_8)
                .considerExifParams(true)// 根据exif信息判断图片是否需要翻转
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();// 创建配置过的DisplayImageOption对象
        // Hook order matters: initViews looks up views that setContentLayout created, and loadData
        // in subclasses fills structures made in initData.
        setContentLayout();
        initViews();
        initData();
        loadData();
        bindListeners();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        dismissLoading();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * 从偏好设置中恢复用户名和用户ID
     */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Reads the same keys LoginActivity.saveLoginInfo writes, so the shared MyApp fields are
        // filled again when the activity is recreated from saved state.
        String userName = PrefsUtils.getString(this, "user_name");
        String userId = PrefsUtils.getString(this, "user_id");
        MyApp.userName = userName;
        MyApp.userId = userId;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Subclasses must set pageName before onResume so the start and end events carry the same
        // name.
        com.baidu.mobstat.StatService.onPageEnd(this, pageName);
    }

    @Override
    protected void onResume() {
        super.onResume();
        com.baidu.mobstat.StatService.onPageStart(this, pageName);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            overridePendingTransition(0, R.anim.push_right_out);
        }
        // Back is handled here but not consumed; the key event still goes on to the superclass.
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.title_left_iv:
                finish();
                overridePendingTransition(0, R.anim.push_right_out);
                break;
            default:
                break;
        }
    }
}
