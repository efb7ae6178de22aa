/*
 * Stand-in for XUpdate: the update manager. download streams the address over HTTP into the APK
 * cache dir (the context's cache dir unless apkCacheDir is given) on a background thread, writing
 * a .part file that is renamed when complete; onStart, onProgress, onCompleted and onError come on
 * the main thread.
 */
package com.xuexiang.xupdate;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.xuexiang.xupdate.service.OnFileDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Each download call starts its own unpooled thread, and that thread runs fetch. fetch throws on
 * an empty URL, a non-2xx status or a body shorter than the announced length, and download passes
 * any such exception to onError. A body that fails after the .part file is opened also gets that
 * file deleted. Progress is posted on each whole-percent change or after 200 ms, and then once
 * more as 1F with the total, or with the byte count when no length was given. onCompleted follows
 * only after the rename succeeds. The target is named after the URL's last path segment, so a
 * later file with the same name replaces an earlier one.
 */
public class UpdateManager {

    private final String apkCacheDir;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private UpdateManager(Builder builder) {
        apkCacheDir = builder.apkCacheDir != null ? builder.apkCacheDir : builder.context.getCacheDir().getAbsolutePath();
    }

    /**
     * 下载文件到缓存目录
     */
    public void download(final String url, final OnFileDownloadListener listener) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onStart();
                    }
                });
                try {
                    final File file = fetch(url, listener);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onCompleted(file);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            listener.onError(e);
                        }
                    });
                }
            }
        }, "XUpdate-download").start();
    }

    /**
     * 后台线程：边下载边报告进度（每百分之一或每 200 毫秒）
     */
    private File fetch(String url, final OnFileDownloadListener listener) throws IOException {
        if (url == null || url.length() == 0) {
            throw new IOException("empty download url");
        }
        File dir = new File(apkCacheDir);
        if (!dir.isDirectory() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        File file = new File(dir, fileName(url));
        File temp = new File(dir, file.getName() + ".part");

        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code + " " + url);
            }
            final long total = connection.getContentLengthLong();
            InputStream inputStream = connection.getInputStream();
            OutputStream outputStream = new FileOutputStream(temp);
            try {
                byte[] buffer = new byte[16384];
                long count = 0;
                int lastPercent = -1;
                long lastReport = 0;
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                    count += read;
                    final float progress = total > 0 ? Math.min(1F, count / (float) total) : 0F;
                    int percent = (int) (progress * 100);
                    long now = SystemClock.uptimeMillis();
                    if (percent != lastPercent || now - lastReport >= 200) {
                        lastPercent = percent;
                        lastReport = now;
                        postProgress(listener, progress, total);
                    }
                }
                if (total > 0 && count != total) {
                    throw new IOException("incomplete download: " + count + "/" + total);
                }
                postProgress(listener, 1F, total > 0 ? total : count);
            } finally {
                inputStream.close();
                outputStream.close();
            }
        } catch (IOException e) {
            temp.delete();
            throw e;
        } finally {
            connection.disconnect();
        }
        if (file.exists() && !file.delete() || !temp.renameTo(file)) {
            temp.delete();
            throw new IOException("cannot write " + file);
        }
        return file;
    }

    private void postProgress(final OnFileDownloadListener listener, final float progress, final long total) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                listener.onProgress(progress, total);
            }
        });
    }

    /**
     * 文件名：地址路径的最后一段，没有时为 update.apk
     */
    private static String fileName(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        if (name == null || name.trim().length() == 0 || name.contains("/") || name.startsWith(".")) {
            return "update.apk";
        }
        return name;
    }

    /**
     * 构建者
     */
    public static class Builder {

        private final Context context;
        private String apkCacheDir;

        Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /**
         * APK 缓存目录
         */
        public Builder apkCacheDir(String apkCacheDir) {
            this.apkCacheDir = apkCacheDir;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }
}
