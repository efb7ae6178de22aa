/*
 * Holds process-wide state: onCreate sets the singleton reference, a guest user, preferences,
 * debug and dark-mode flags, screen size, the signing-certificate digest, the Room database and
 * the download manager. It then installs logging, the crash handler and an activity tracker. Other
 * code reaches all of this through getInstance(), which returns null until onCreate has run, and
 * through the public fields. Slow work such as database access goes through execute(), which runs
 * tasks one at a time on a single background thread, in submission order.
 */
package com.prisatec.cainfun;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;

import androidx.room.Room;

import com.alibaba.fastjson.JSONObject;
import com.prisatec.cainfun.entity.CainFunUser;
import com.prisatec.cainfun.entity.UserIpAddress;
import com.prisatec.cainfun.util.Log;
import com.tencent.rtmp.downloader.TXVodDownloadManager;

import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 应用全局状态
 */
public class CainApplication extends Application {

    private static CainApplication instance;
    /**
     * Holds the application's class name until the first activity is created; after that it names
     * the activity most recently created or resumed.
     */
    private static String currentActivitySimpleName = "CainApplication";

    public boolean isLogin = false;
    public CainFunUser cainFunUser;
    public SharedPreferences sharedPreferences;
    public SharedPreferences.Editor editor;
    public JSONObject attachJSON;
    public boolean isDarkMode;
    public boolean isDebug;
    /**
     * 未进入主页前视为离线模式
     */
    public boolean isOffline = true;
    public int screenWidth;
    public int screenHeight;
    public List<Drawable> playerDrawables = new ArrayList<>();
    public UserIpAddress userIpAddress;
    public TXVodDownloadManager txVodDownloadManager;
    public String apkSign = "";
    public AppDatabase appDatabase;

    /**
     * One worker thread: queued tasks never run in parallel, so two database writes submitted in
     * order also finish in order.
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();

    public static CainApplication getInstance() {
        return instance;
    }

    public static String getCurrentActivitySimpleName() {
        return currentActivitySimpleName;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Assigned first, so code called later in onCreate that uses getInstance() already sees
        // this object.
        instance = this;
        // Every process starts with the guest user, while isLogin is still false.
        cainFunUser = guestUser();
        sharedPreferences = getSharedPreferences("cainfun", Context.MODE_PRIVATE);
        editor = sharedPreferences.edit();
        // FLAG_DEBUGGABLE is read from the installed manifest, not from a build constant.
        isDebug = (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        // Night mode is read once at startup; this class does not update isDarkMode on a later
        // theme change.
        isDarkMode = (getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES;
        // Pixel size at startup, in the orientation of that moment; it is not refreshed here on
        // rotation.
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = getResources().getDisplayMetrics().heightPixels;
        apkSign = readApkSign();
        // Building does not open the file; the first DAO query opens it and runs table creation or
        // validation.
        appDatabase = Room.databaseBuilder(this, AppDatabase.class, "cainfun.db").build();
        txVodDownloadManager = TXVodDownloadManager.getInstance();
        // A failure in log setup goes to the platform log and startup continues, so the crash
        // handler is still installed.
        try {
            Log.init(this);
        } catch (Exception e) {
            android.util.Log.e("CainApplication", "log init failed " + e.getMessage());
        }
        AppCrashHandler.getInstance().init(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                currentActivitySimpleName = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
                currentActivitySimpleName = activity.getClass().getSimpleName();
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
    }

    /**
     * 后台执行（数据库等耗时操作）
     */
    public void execute(Runnable runnable) {
        executorService.execute(runnable);
    }

    /**
     * 未登录时的游客
     */
    private static CainFunUser guestUser() {
        CainFunUser user = new CainFunUser();
        user.setId(10);
        user.setIs_vip(0);
        user.setAccount("User");
        user.setName("游客（未登录）");
        return user;
    }

    /**
     * 应用签名证书的 SHA-1
     */
    private String readApkSign() {
        try {
            // Only the first signing certificate is hashed.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (packageInfo.signatures == null || packageInfo.signatures.length == 0) {
                return "";
            }
            // Example: SHA-1 gives 20 bytes, and %02X turns each into two uppercase hex digits, so
            // the result has 40 characters and byte 0x0A becomes "0A".
            byte[] digest = MessageDigest.getInstance("SHA1").digest(packageInfo.signatures[0].toByteArray());
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02X", b));
            }
            return builder.toString();
        } catch (Exception e) {
            // Any lookup or hashing error yields an empty string rather than failing startup.
            return "";
        }
    }
}
