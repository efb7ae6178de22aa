/*
 * Drives the save and exit buttons of the full-size picture screen. Without all-files access, save
 * shows a dialog whose positive button opens the settings page for this package. With access
 * granted but the picture not yet loaded, save only shows a toast. Exit finishes the screen, and a
 * screen started without pic_url finishes at once.
 */
package com.prisatec.cainfun.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.Settings;

import com.prisatec.cainfun.AppHost;
import com.prisatec.cainfun.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BigPictureActivityTest {

    @Test
    public void saveAsksForFileAccessAndWaitsForThePicture() {
        AppHost.startServer();
        // The server has no image at this address, so the picture never loads and the second save
        // reaches the "wait for the picture" toast.
        Intent intent = new Intent(AppHost.app(), BigPictureActivity.class).putExtra("pic_url", "http://media.cainfun.example/pic/none.jpg");
        BigPictureActivity big = Robolectric.buildActivity(BigPictureActivity.class, intent).setup().get();

        // 没有文件管理权限：对话框引到设置页
        storageAsOnDevice();
        big.findViewById(R.id.save).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("需要文件管理权限", shadowOf(dialog).getTitle().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the work posted by the click run before the started intent is read.
        AppHost.idle(100);
        Intent settings = shadowOf(big).getNextStartedActivityForResult().intent;
        assertEquals(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION, settings.getAction());
        // The settings intent carries the app's own package as a package: URI.
        assertEquals("package:com.prisatec.cainfun", settings.getDataString());

        // 有权限但图没到（这张图服务器没有）
        shadowOf(AppHost.app()).grantPermissions(Manifest.permission.MANAGE_EXTERNAL_STORAGE);
        big.findViewById(R.id.save).performClick();
        assertEquals("请等待图片加载完成", ShadowToast.getTextOfLatestToast());
        big.findViewById(R.id.exit).performClick();
        assertTrue(big.isFinishing());

        // Built with no intent, so pic_url is missing and the screen finishes during setup.
        BigPictureActivity empty = Robolectric.buildActivity(BigPictureActivity.class).setup().get();
        assertTrue(empty.isFinishing());
    }

    /**
     * 像设备上一样：有外部存储，文件管理权限（应用操作默认）看是否授予了权限
     */
    public static void storageAsOnDevice() {
        // An external storage folder is added so the screen finds external storage.
        ShadowEnvironment.addExternalDir("emulated/0");
        // MODE_DEFAULT makes the all-files access check fall back to whether the permission is
        // granted.
        shadowOf(AppHost.app().getSystemService(AppOpsManager.class)).setMode(AppOpsManager.OPSTR_MANAGE_EXTERNAL_STORAGE,
                AppHost.app().getApplicationInfo().uid, AppHost.app().getPackageName(), AppOpsManager.MODE_DEFAULT);
    }
}
