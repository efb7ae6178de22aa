/*
 * Stand-in for XUpdate: its internal helper, here only the APK install, which starts the system's
 * install intent (ACTION_VIEW, application/vnd.android.package-archive, the file's Uri).
 */
package com.xuexiang.xupdate;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import java.io.File;

public class _XUpdate {

    private _XUpdate() {
    }

    /**
     * 启动系统安装界面
     *
     * @return 是否已启动
     */
    public static boolean startInstallApk(Context context, File apkFile) {
        if (context == null || apkFile == null || !apkFile.exists()) {
            Log.e("XUpdate", "apk file not found: " + apkFile);
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
            return true;
        } catch (RuntimeException e) {
            // 没有安装界面（ActivityNotFoundException），或 Android 7+ 拒绝向外传 file:// 地址（FileUriExposedException）
            Log.e("XUpdate", "start install failed: " + e);
            return false;
        }
    }
}
