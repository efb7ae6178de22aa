/*
 * Drives UpdateActivity from the main screen against StandInServer. The three tests cover three
 * paths: a normal update with download progress, a leave-confirmation and an install intent; a
 * forced update with a failed download and a back-press dialog; and an ignored version. After
 * every test the standin.data property is cleared and StandInServer is reset, so changes a test
 * makes to the served data do not reach the next test.
 */
package com.prisatec.cainfun.activity;

import static com.prisatec.cainfun.activity.user.LoginActivityTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ProgressBar;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import stub.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateActivityTest {

    @After
    public void plainData() {
        System.clearProperty("standin.data");
        StandInServer.reset();
    }

    @Test
    public void newVersionDownloadsWithProgressAndInstalls() throws Exception {
        // startToMain(null, null) starts as a guest and leaves IgnoreVersion unset, so the main
        // screen goes on to open UpdateActivity, which follow returns.
        UpdateActivity update = AppHost.follow(AppHost.startToMain(null, null), UpdateActivity.class);
        // The server offers 1.21.0 against the installed 1.20.0. A normal update shows the
        // updateTypeNormal group and hides the forced one.
        assertEquals("检测到新版本！（Version 1.21.0）", text(update, R.id.newVersionText));
        assertEquals("应用当前版本 1.20.0", text(update, R.id.localVersionText));
        assertTrue(text(update, R.id.updateContent).startsWith("1. 新增弹幕颜色选择\n2. "));
        assertEquals(View.VISIBLE, update.findViewById(R.id.updateTypeNormal).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.updateTypeForce).getVisibility());

        // 下载开始后按钮停用，离开要先确认
        update.findViewById(R.id.downloadNow).performClick();
        // 只逐条执行已到期的主线程消息，停在 onStart 之后（下载本身很快）
        long end = System.currentTimeMillis() + 30000;
        // The loop stops once status reads "下载中", or after 30 s; in that case the assertion below
        // fails. The download posts its progress from another thread, so an idle looper only means
        // nothing has arrived yet, and the loop sleeps 5 ms instead of spinning.
        while (!"下载中".equals(text(update, R.id.status)) && System.currentTimeMillis() < end) {
            if (shadowOf(Looper.getMainLooper()).isIdle()) {
                Thread.sleep(5);
            } else {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
        }
        // While the download runs, the button stays disabled, and nextTime opens a "正在更新中" dialog
        // instead of closing the screen.
        assertFalse(update.findViewById(R.id.downloadNow).isEnabled());
        update.findViewById(R.id.nextTime).performClick();
        AlertDialog leaving = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("正在更新中", shadowOf(leaving).getTitle().toString());
        leaving.dismiss();

        // waitFor lets the rest of the download run until status reads "待安装" and progress reaches
        // 100.
        AppHost.waitFor("download end", () -> "待安装".equals(text(update, R.id.status)));
        assertEquals("100%", text(update, R.id.percent));
        assertEquals(100, ((ProgressBar) update.findViewById(R.id.progress)).getProgress());
        // A finished download starts an ACTION_VIEW intent with the APK MIME type. It points at
        // cacheDir/cainfun-1.21.0.apk, which is named after the offered version.
        Intent install = shadowOf(AppHost.app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        File apk = new File(install.getData().getPath());
        assertEquals(new File(update.getCacheDir(), "cainfun-1.21.0.apk"), apk);
        assertTrue(apk.length() > 0);
        // Pressing download after completion starts an intent with the same file URI again, and
        // the screen stays open.
        update.findViewById(R.id.downloadNow).performClick();
        assertEquals(install.getData(), shadowOf(AppHost.app()).getNextStartedActivity().getData());
        assertFalse(update.isFinishing());
    }

    @Test
    public void forcedUpdateClosesMainAndAsksBeforeLeaving() throws Exception {
        // serveWith edits the served JSON, setting update.update_status to 2; the next lines show
        // the screen treating this as a forced update.
        MainActivityTest.serveWith(data -> data.getJSONObject("update").put("update_status", 2));
        MainActivity main = AppHost.startToMain(null, null);
        UpdateActivity update = AppHost.follow(main, UpdateActivity.class);
        // A forced update finishes MainActivity, so closing UpdateActivity leaves nothing behind.
        assertTrue(main.isFinishing());
        assertEquals(View.VISIBLE, update.findViewById(R.id.updateTypeForce).getVisibility());
        assertEquals(View.GONE, update.findViewById(R.id.updateTypeNormal).getVisibility());

        // With the server stopped the download fails: a toast appears and the button comes back
        // enabled as "立即更新". The finally block restarts the server even if an assertion fails.
        StandInServer.stop();
        try {
            update.findViewById(R.id.forceDownloadNow).performClick();
            MainActivityTest.waitForToast("更新安装时出现错误\n请前往官网下载安装包");
            assertTrue(update.findViewById(R.id.forceDownloadNow).isEnabled());
            assertEquals("立即更新", text(update, R.id.forceDownloadNow));
        } finally {
            AppHost.startServer();
        }

        // On a forced update, back opens a "当前更新为强制更新" dialog and does not finish. The positive
        // button finishes the screen once the looper has run for 100 ms.
        update.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("当前更新为强制更新", shadowOf(dialog).getTitle().toString());
        assertFalse(update.isFinishing());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppHost.idle(100);
        assertTrue(update.isFinishing());
    }

    @Test
    public void ignoredVersionStaysQuietUntilCheckedByHand() {
        UpdateActivity update = AppHost.follow(AppHost.startToMain(null, null), UpdateActivity.class);
        // Ignoring stores IgnoreVersion 36 and closes the screen; LoginActivityTest.toMain writes
        // the same value to keep this screen away.
        update.findViewById(R.id.ignoreVersion).performClick();
        assertTrue(update.isFinishing());
        assertEquals(36, AppHost.app().sharedPreferences.getInt("IgnoreVersion", 0));

        // With the value stored, a new MainActivity starts nothing within 3 s of settling; only
        // the manual check button still opens UpdateActivity.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        MainActivityTest.settle(3000);
        assertNull(shadowOf(AppHost.app()).getNextStartedActivity());
        again.findViewById(R.id.userCheckUpdate).performClick();
        MainActivityTest.startedFrom(UpdateActivity.class);

        // Built with a bare intent and no update data, the screen shows "非法请求" and finishes at
        // once.
        UpdateActivity bad = Robolectric.buildActivity(UpdateActivity.class).setup().get();
        assertEquals("非法请求", ShadowToast.getTextOfLatestToast());
        assertTrue(bad.isFinishing());
    }
}
