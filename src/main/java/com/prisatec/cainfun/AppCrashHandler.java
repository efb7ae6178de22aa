/*
 * Installs itself as the process-wide default handler for uncaught exceptions and appends crash
 * details to a per-day text file under the app's private files directory. It then passes the
 * exception on to whichever handler was installed before. init must run first: it stores the
 * context, prepares the log directory and file, swaps in the handler, and fills a shared map with
 * package version and Build values that every crash report writes out.
 */
package com.prisatec.cainfun;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.Map;

public class AppCrashHandler implements Thread.UncaughtExceptionHandler {

    public static final String TAG = "AppCrashHandler";
    private static AppCrashHandler appCrashHandler;
    private Context context;
    private Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler;
    private File localStorage;
    private File logFile;
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Gives an eight-digit day stamp for the file name, which is fixed when init runs, so a
     * process that runs past midnight keeps writing to the file of the day it started.
     */
    private SimpleDateFormat fileDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Keys are "versionName", "versionCode" and Build field names; values are strings, with "null"
     * or "unknown" when a field cannot be read as an object.
     */
    private Map<String, String> infoMap = new HashMap<>();

    private AppCrashHandler() {
    }

    /**
     * Returns the one shared instance, creating it on the first call.
     */
    public synchronized static AppCrashHandler getInstance() {
        if (appCrashHandler == null) {
            synchronized (AppCrashHandler.class) {
                if (appCrashHandler == null) {
                    appCrashHandler = new AppCrashHandler();
                }
            }
        }
        return appCrashHandler;
    }


    public void init(Context context) {
        this.context = context;
        this.localStorage = new File(context.getFilesDir(), "log");
        if (!localStorage.exists()) {
            localStorage.mkdirs();
        }
        this.logFile = new File(localStorage, "_" + fileDateFormat.format(System.currentTimeMillis()) + ".log");
        if (!logFile.exists()) {
            try {
                // A creation failure is ignored here; an append-mode FileWriter creates the file
                // on first write if the directory exists.
                logFile.createNewFile();
            } catch (IOException ignore) {
            }
        }

        //get default handler
        this.defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        // set current Handler as default
        Thread.setDefaultUncaughtExceptionHandler(this);

        collectBaseInfo();
        collectBuildInfo();
    }


    @Override
    public void uncaughtException(Thread t, Throwable ex) {
        Log.e(TAG, "thread name " + t.getName() + " throw error " + ex.getMessage());

        // A trace of N frames produces N + 3 file lines: build info, thread name, the exception
        // itself, then one line per frame.
        writeLog(TAG, "ERROR", "[AppCrashHandler]Build Info " + infoMap.toString());
        writeLog(TAG, "ERROR", "[AppCrashHandler]Uncaught exception in thread " + t.getName());
        writeLog(TAG, "ERROR", "[AppCrashHandler]" + ex);
        StackTraceElement[] stackTrace = ex.getStackTrace();
        for (StackTraceElement stackTraceElement : stackTrace) {
            writeLog(TAG, "ERROR", "[AppCrashHandler]" + stackTraceElement.toString());
        }
        // Delegating lets the platform's prior crash handling run only after the file has been
        // written.
        defaultUncaughtExceptionHandler.uncaughtException(t, ex);
    }


    private void writeLog(String tag, String type, String msg) {
        long currentTimeMillis = System.currentTimeMillis();
        String log = "[" + currentTimeMillis + "][" + simpleDateFormat.format(currentTimeMillis) + "][" + tag + "][" + type + "]" + msg + "\n";
        // Each call opens the file in append mode and closes it, so every line reaches disk before
        // the next; a failed write goes only to logcat.
        try (FileWriter fileWriter = new FileWriter(logFile, true)) {
            fileWriter.write(log);
            fileWriter.flush();
        } catch (IOException e) {
            Log.e(TAG, e.getMessage());
        }
    }

    private void collectBaseInfo() {
        PackageManager pm = context.getPackageManager();
        if (pm != null) {
            try {
                PackageInfo pi = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_ACTIVITIES);
                String versionName = pi.versionName;
                long versionCode = pi.getLongVersionCode();
                infoMap.put("versionName", versionName);
                infoMap.put("versionCode", String.valueOf(versionCode));
            } catch (Exception e) {
                Log.e(TAG, "Failed to get package info", e);
            }
        }
    }

    private void collectBuildInfo() {
        Field[] fields = Build.class.getFields();
        if (fields != null && fields.length > 0) {
            for (Field field : fields) {
                try {
                    field.setAccessible(true);
                    // Passing null reads static values; any field that throws is recorded as
                    // "unknown" instead of stopping the loop.
                    Object obj = field.get(null);
                    if (obj != null) {
                        infoMap.put(field.getName(), obj.toString());
                    } else {
                        infoMap.put(field.getName(), "null");
                    }
                } catch (Exception ex) {
                    Log.e(TAG, "Failed to get field " + field.getName(), ex);
                    infoMap.put(field.getName(), "unknown");
                }
            }
        }
    }

}
