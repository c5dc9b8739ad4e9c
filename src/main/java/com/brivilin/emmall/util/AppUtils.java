/*
 * Static UI and system helpers for activities: custom dialogs, screen transition animations,
 * keyboard control, dialing, APK install, update download, a network check and a tap debounce.
 * Each dialog's buttons are wired to small listener classes that call back and then dismiss. The
 * dialog builders all follow one order: set the layout and cancelability, show, then find views
 * and attach listeners. The layouts must therefore contain every id they look up, or the setText
 * calls throw.
 */
package com.brivilin.emmall.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.server.DownLoadService;

import java.io.File;

public class AppUtils {

    /**
     * Time of the previous isFastClick call in milliseconds, shared by every caller in the
     * process.
     */
    private static long lastClickTime;


    /**
     * Returns the versionName of this app's package. If the lookup throws, the exception is
     * printed and the initial value is returned.
     */
    public static String getVersionName(Context context) {
        String version = "";
        try {
            version = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return version;
    }

    /**
     * 从右往左切换Activity
     */
    public static void pushLeftIn(Activity activity) {
        activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    /**
     * One-button dialog. Tapping confirm_tv calls callback.onConfirm when a callback is given and
     * then dismisses. With cancelable false, only that button closes the dialog.
     */
    public static void showSimpleDialog(Context context, final DialogCallback callback, String title, String content, boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_toast_prompt);
        dialog.setCancelable(cancelable);
        dialog.show();
        TextView titleTv = (TextView) dialog.findViewById(R.id.title_tv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.content_tv);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.confirm_tv);

        titleTv.setText(title);
        contentTv.setText(content);
        confirmTv.setOnClickListener(new SimpleDialogOkListener(callback, dialog));
    }

    public static void showKeyboard(EditText editText, Context context) {

        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(editText, InputMethodManager.SHOW_FORCED);
        imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
    }

    /**
     * Two-button dialog with caller-chosen button labels. cancel_tv calls callback.onStart and
     * confirm_tv calls callback.onFinish, and each then dismisses.
     */
    public static void showConfirmDialog(Context context, final ActionCallback callback, String title, String content,
                                         String cancelText, String confirmText, boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_my_address_delete);
        dialog.setCancelable(cancelable);

        dialog.show();
        TextView titleTv = (TextView) dialog.findViewById(R.id.title_tv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.content_tv);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.cancel_tv);
        cancelTv.setText(cancelText);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.confirm_tv);
        confirmTv.setText(confirmText);

        titleTv.setText(title);
        contentTv.setText(content);

        cancelTv.setOnClickListener(new ConfirmDialogCancelListener(callback, dialog));
        confirmTv.setOnClickListener(new ConfirmDialogOkListener(callback, dialog));
    }

    /**
     * Same layout and callbacks as showConfirmDialog, but the button labels are left as the layout
     * defines them.
     */
    public static void showDeleteDialog(Context context, final ActionCallback callback, String title, String content, boolean cancelable) {
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_my_address_delete);
        dialog.setCancelable(cancelable);

        dialog.show();
        TextView titleTv = (TextView) dialog.findViewById(R.id.title_tv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.content_tv);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.cancel_tv);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.confirm_tv);

        titleTv.setText(title);
        contentTv.setText(content);

        cancelTv.setOnClickListener(new DeleteDialogCancelListener(callback, dialog));
        confirmTv.setOnClickListener(new DeleteDialogOkListener(callback, dialog));
    }

    /**
     * 强制版本更新提示框
     *
     * @param callback  取消，点击确定按钮完成，修改界面样式，点击退出完成
     */
    public static void showForcedUpdateDialog(Context context, final ProgressCallback callback, String title, String content) {
        // Never cancelable, so only the buttons act on it. cancel_tv calls reset and cancel2_tv
        // calls onDone, and each then dismisses. confirm_tv keeps the dialog open, hands the
        // progress views to bindProgress and swaps normal_ll for download_ll.
        final Dialog dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(R.layout.dialog_my_forced_version);
        dialog.setCancelable(false);
        dialog.show();
        RelativeLayout normalLL = (RelativeLayout) dialog.findViewById(R.id.normal_ll);
        RelativeLayout downloadLL = (RelativeLayout) dialog.findViewById(R.id.download_ll);
        TextView titleTv = (TextView) dialog.findViewById(R.id.title_tv);
        TextView contentTv = (TextView) dialog.findViewById(R.id.content_tv);
        TextView cancelTv = (TextView) dialog.findViewById(R.id.cancel_tv);
        TextView confirmTv = (TextView) dialog.findViewById(R.id.confirm_tv);
        TextView cancel2Tv = (TextView) dialog.findViewById(R.id.cancel2_tv);
        ProgressBar progressBar = (ProgressBar) dialog.findViewById(R.id.version_pb);
        TextView progressTv = (TextView) dialog.findViewById(R.id.progress_tv);

        titleTv.setText(title);
        contentTv.setText(content);

        cancelTv.setOnClickListener(new UpdateDialogCancelListener(callback, dialog));
        confirmTv.setOnClickListener(new UpdateDialogDownloadListener(callback, progressBar, progressTv, normalLL, downloadLL, titleTv));
        cancel2Tv.setOnClickListener(new UpdateDialogExitListener(callback, dialog));
    }

/**
     * 拨打电话
     *
     * @param phone 电话号码
     */
    public static void dial(Context context, String phone) {
        // ACTION_CALL places the call directly and needs the CALL_PHONE permission; phone is
        // appended to tel: unencoded.
        Intent in = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
        context.startActivity(in);
    }

    /**
     * 安装应用
     *
     * @param path    安装文件路径
     * @param name    安装文件名
     */
    public static void installApk(Context context, String path, String name) {
        LogUtil.log(" DownLoadService ==============path=== " + path);
        LogUtil.log(" DownLoadService ==============installAPK=== " + name);
        Intent intent = new Intent();
        // NEW_TASK lets this start from a non-activity context such as a service.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setAction(Intent.ACTION_VIEW);
        // The file is path joined with name, typed as an Android package archive so the installer
        // handles it.
        intent.setDataAndType(Uri.fromFile(new File(path, name)), "application/vnd.android.package-archive");
        context.startActivity(intent);
    }

    /**
     * 从左往右切换Activity
     */
    public static void pushRightOut(Activity activity) {
        // Passing 0 gives the incoming screen no animation, while the outgoing one uses
        // push_right_out.
        activity.overridePendingTransition(0, R.anim.push_right_out);
    }


    /**
     * 启动服务下载安装文件
     */
    public static void startDownloadService(Context context, String url) {
        Intent intent = new Intent(context, DownLoadService.class);
        // The address travels in the "url" extra, so the service must read it under that key.
        intent.putExtra("url", url);
        context.startService(intent);
    }

    public static void hideKeyboard(EditText editText, Context context) {
        InputMethodManager mInputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the field's window token, so the field must be attached to a window.
        mInputMethodManager.hideSoftInputFromWindow(editText.getWindowToken(), 0); //隐藏键盘
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager != null) {
            NetworkInfo networkInfo = manager.getActiveNetworkInfo();
            if (networkInfo != null) {
                // Both checks must pass; a missing manager or no active network also counts as
                // offline.
                if (networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Returns true when less than 800 ms have passed since the previous call. The first call
     * compares against 0 and so gives false. Calls at 1000 and 1500 ms give a gap of 500 and
     * return true, while equal timestamps give a gap of 0 and return false. Every call records its
     * time, so taps 500 ms apart keep returning true.
     */
    public static boolean isFastClick() {
        long time = System.currentTimeMillis();
        long timeD = time - lastClickTime;
        lastClickTime = time;
        return 0 < timeD && timeD < 800;
    }
}
