/*
 * Writes DEBUG and ERROR messages, each tagged with the simple name of the current activity. When
 * the application's debug flag is set, messages are also mirrored to logcat, and every message is
 * appended to a file under the app's files directory. `init` must run first: until then `d` and
 * `e` drop their input without any output. The class state is static and shared, and a single
 * background thread does every file write.
 */
package com.prisatec.cainfun.util;

import android.content.Context;

import com.prisatec.cainfun.CainApplication;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import okhttp3.OkHttpClient;

public class Log {
    private final static String TAG = "Log";
    /**
     * Read once, when the class is loaded; its `isDebug` flag is then checked again on every call.
     */
    private static CainApplication cainApplication = CainApplication.getInstance();

    private static Context context;
    private static boolean isInit = false;

    private static File localStorage;
    private static File logFile;

    /**
     * Used only inside the synchronized `writeLog`, so this shared formatter is never used by two
     * callers at once.
     */
    private static SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private static SimpleDateFormat fileDateFormat = new SimpleDateFormat("");

    /**
     * A single worker thread runs the file appends one at a time, in the order `writeLog` queued
     * them.
     */
    private static ExecutorService executorService = Executors.newSingleThreadExecutor();

    /**
     * Creates the `log` directory and the log file if they are absent. An existing file with the
     * same name is kept, and new entries are appended to it.
     */
    public static void init(Context context) throws IOException {
        isInit = true;
        Log.context = context;

        localStorage = new File(context.getFilesDir(), "log");
        if (!localStorage.exists()) {
            localStorage.mkdirs();
        }

        logFile = new File(localStorage, "_" + fileDateFormat.format(System.currentTimeMillis()) + ".log");
        if (!logFile.exists()) {
            logFile.createNewFile();
        }

        if (cainApplication.isDebug) {
            // 调试模式下提高 OkHttp 的日志级别
            Logger.getLogger(OkHttpClient.class.getName()).setLevel(Level.FINE);
        }
    }

    /**
     * Does nothing unless `init` has run with a non-null context, so early calls are lost rather
     * than queued.
     */
    public static void d(String content) {
        if (isInit && context != null) {
            String type = "DEBUG";
            String currentActivityName = CainApplication.getCurrentActivitySimpleName();
            if (cainApplication.isDebug) {
                android.util.Log.d(currentActivityName, content);
            }
            writeLog(currentActivityName, type, content);
        }
    }

    public static void e(String content) {
        if (isInit && context != null) {
            String type = "ERROR";
            String currentActivityName = CainApplication.getCurrentActivitySimpleName();
            if (cainApplication.isDebug) {
                android.util.Log.e(currentActivityName, content);
            }
            writeLog(currentActivityName, type, content);
        }
    }

    /**
     * Builds the line on the caller's thread, so the time reflects when it was logged, not when it
     * was written. The format is `[millis][yyyy-MM-dd HH:mm:ss][activity][type]content` followed
     * by a newline.
     */
    public static synchronized void writeLog(String activityName, String type, String content) {
        long curTime = System.currentTimeMillis();
        final String writeText = "[" + curTime + "]"
                + "[" + simpleDateFormat.format(curTime) + "]"
                + "[" + activityName + "]"
                + "[" + type + "]"
                + content + "\n";
        executorService.execute(new Runnable() {
            @Override
            public void run() {
                // Opens the file in append mode for each entry, and try-with-resources closes it
                // even when the write fails.
                try (FileWriter fileWriter = new FileWriter(logFile, true)) {
                    fileWriter.write(writeText);
                    fileWriter.flush();
                } catch (IOException e) {
                    // A failed write is only reported to logcat; that entry is not retried.
                    android.util.Log.e(TAG, e.getMessage());
                }
            }
        });
    }
}
