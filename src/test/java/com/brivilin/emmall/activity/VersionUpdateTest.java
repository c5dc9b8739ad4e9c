/*
 * Robolectric tests of the app's update check. At start MainActivity asks for the current version
 * and shows an update dialog. An optional update hands the apk URL to DownLoadService, which
 * writes the file under external storage, shows progress in notification 100 and opens the
 * installer. A forced update downloads inside the dialog with its own progress bar. The My tab's
 * version row repeats the check by hand, and a failed download toasts and stops the service. The
 * saved file is compared byte for byte with a fresh fetch of the same URL, and the main looper is
 * stepped by hand where timers drive the progress.
 */
package com.brivilin.emmall.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.brivilin.emmall.R;
import com.brivilin.emmall.ShopTest;
import com.brivilin.emmall.activity.my.MyFragment;
import com.brivilin.emmall.server.DownLoadService;
import com.brivilin.emmall.util.AppUtils;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.time.Duration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;
import shopserver.ShopServer;

public class VersionUpdateTest extends ShopTest {

    /**
     * The apk URL the version reply carries; served() fetches it again to get the expected bytes.
     */
    private static final String SITE_URL = "http://openapi.mall.example/download/emmall-1.1.apk";

    @Before
    public void mountSdCard() {
        // The apk is written under external storage, so each test reports the card as mounted
        // first.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** The shown dialog whose confirm button reads 立即更新, once the version reply has come. */
    private static Dialog updateDialog() {
        // Polls until the version reply has produced the dialog; find() runs twice because the
        // lambda cannot hand the dialog back.
        idleUntil(() -> find() != null);
        return find();
    }

    private static Dialog find() {
        // Loading dialogs and closed dialogs are also on record; only a showing dialog whose
        // confirm_tv carries the update label counts, and dialogs without that view are passed
        // over.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            TextView confirm = d.isShowing() ? (TextView) d.findViewById(R.id.confirm_tv) : null;
            if (confirm != null && confirm.getText().toString().equals("立即更新")) return d;
        }
        return null;
    }

    private static String text(Dialog d, int id) {
        return ((TextView) d.findViewById(id)).getText().toString();
    }

    private static byte[] served(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            // Copies in 8 KB chunks until read reports the end of the stream.
            for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    private static DownLoadService startService(Intent intent) {
        // Robolectric does not run a started service by itself; the captured intent builds and
        // creates it, and startCommand delivers onStartCommand with flags 0 and start id 1.
        ServiceController<DownLoadService> c = Robolectric.buildService(DownLoadService.class, intent).create();
        c.startCommand(0, 1);
        return c.get();
    }

    @Test
    public void optionalUpdateAtStartDownloadsInTheServiceAndOpensTheInstaller() throws Exception {
        MainActivity main = launch(MainActivity.class, null);
        Dialog dialog = updateDialog();
        assertEquals("更新提示", text(dialog, R.id.title_tv));
        assertTrue(text(dialog, R.id.content_tv).startsWith("发现新版本 1.1"));
        assertEquals("下次再说", text(dialog, R.id.cancel_tv));
        dialog.findViewById(R.id.confirm_tv).performClick();
        // Confirm only closes the dialog and starts the service; the download happens once the
        // test starts the service below.
        assertFalse(dialog.isShowing());

        Intent start = shadowOf(main).getNextStartedService();
        assertEquals(DownLoadService.class.getName(), start.getComponent().getClassName());
        assertEquals(SITE_URL, start.getStringExtra("url"));
        DownLoadService service = startService(start);
        NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        final Intent[] install = new Intent[1];
        // The installer is started from the application context, so its intent is polled on the
        // application's shadow; the array lets the lambda hand the intent out.
        idleUntil(() -> (install[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, install[0].getAction());
        assertEquals("application/vnd.android.package-archive", install[0].getType());
        File apk = new File(install[0].getData().getPath());
        assertEquals(new File(Environment.getExternalStorageDirectory(), "emallapk/emall.apk"), apk);
        assertArrayEquals(served(SITE_URL), Files.readAllBytes(apk.toPath()));

        Thread.sleep(600); // the progress timer ticks every 500 ms until it has seen 100
        // Notification 100 carries a RemoteViews progress layout; apply inflates it so its text
        // and bar can be read.
        Notification n = shadowOf(nm).getNotification(100);
        View progress = n.contentView.apply(service, null);
        assertEquals("已下载 100%", ((TextView) progress.findViewById(R.id.content_view_text1)).getText().toString());
        assertEquals(100, ((ProgressBar) progress.findViewById(R.id.content_view_progress)).getProgress());
        // After another 500 ms of main-looper time, the service has stopped itself and removed
        // notification 100.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shadowOf(service).isStoppedBySelf());
        assertNull(shadowOf(nm).getNotification(100));
    }

    @Test
    public void forcedUpdateAtStartDownloadsWithTheDialogsProgressBar() throws Exception {
        // Version 2.0 with the forced flag set, so the dialog's cancel button offers exit.
        ShopServer.setVersion("2.0", true);
        // The dialog's download runs as an AsyncTask; sending it to a real single-thread executor
        // lets the transfer run in the background while the paused main looper waits for the test
        // to step it.
        ExecutorService background = Executors.newSingleThreadExecutor();
        ShadowPausedAsyncTask.overrideExecutor(background);
        launch(MainActivity.class, null);
        Dialog dialog = updateDialog();
        assertEquals("退出", text(dialog, R.id.cancel_tv));
        assertTrue(text(dialog, R.id.content_tv).startsWith("发现新版本 2.0"));
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.download_ll).getVisibility());
        assertEquals(View.GONE, dialog.findViewById(R.id.normal_ll).getVisibility());
        assertEquals("版本升级", text(dialog, R.id.title_tv));

        // Waits up to 10 s for the task's background work to end and fails if it does not.
        background.shutdown();
        assertTrue(background.awaitTermination(10, TimeUnit.SECONDS));
        Thread.sleep(600); // the progress timer ticks every 500 ms until it has seen 100
        // Step through the progress only: after it the task installs and exits the app.
        TextView percent = (TextView) dialog.findViewById(R.id.progress_tv);
        // Stops at the first 100% and leaves later queued tasks unrun; the bound of 1000 keeps a
        // stalled progress from hanging the test.
        for (int i = 0; i < 1000 && !percent.getText().toString().equals("100%"); i++) {
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
        assertEquals("100%", percent.getText().toString());
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.version_pb)).getProgress());
        File apk = new File(Environment.getExternalStorageDirectory(), "emallapk/emall.apk");
        assertArrayEquals(served(SITE_URL), Files.readAllBytes(apk.toPath()));
    }

    @Test
    public void sameVersionShowsNothingAndTheMyTabChecksByHand() {
        // With a reply of 1.0 no dialog appears at start; the wait passes only once no dialog at
        // all is showing, loading ones included.
        ShopServer.setVersion("1.0", false);
        MainActivity main = launch(MainActivity.class, null);
        idleUntil(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing()) return false;
            return true;
        });
        View my = tab(main, 4, MyFragment.class);
        my.findViewById(R.id.version_rl).performClick();
        // String.valueOf turns a missing toast into "null" rather than failing on it.
        idleUntil(() -> "当前已是最新版本".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        // The next manual check sees a forced 2.0, yet the dialog still offers the optional cancel
        // label, so the check from the My tab does not use the forced variant.
        ShopServer.setVersion("2.0", true);
        my.findViewById(R.id.version_rl).performClick();
        Dialog dialog = updateDialog();
        assertEquals("下次再说", text(dialog, R.id.cancel_tv));
        dialog.findViewById(R.id.confirm_tv).performClick();
        assertEquals(SITE_URL, shadowOf(main).getNextStartedService().getStringExtra("url"));
    }

    @Test
    public void failedDownloadToastsAndStopsTheService() {
        // This URL is expected to fail; AppUtils builds the service intent, which the test
        // collects and starts by hand.
        AppUtils.startDownloadService(RuntimeEnvironment.getApplication(), "http://openapi.mall.example/download/missing.zip");
        DownLoadService service = startService(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService());
        idleUntil(() -> "下载失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // A failed download never starts the installer.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(shadowOf(service).isStoppedBySelf());
    }
}
