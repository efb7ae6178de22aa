/*
 * Stand-in for Tencent's LiteAV player SDK: the HLS downloader. startDownloadUrl gives the task a
 * new id and, on a background thread, fetches the playlist (an http(s) URL or a local path) and
 * every file it names (segments, and the URI="..." of tags such as #EXT-X-MAP / #EXT-X-KEY) into
 * <files dir>/txvod_download/<md5 of the URL>/, then writes index.m3u8 there with the names
 * rewritten to the local files. Start, progress (per file, 0..1), finish (getPlayPath() = the local
 * playlist) or error go to the listener set last, on the main thread, each with a copy of the task
 * as it was at that moment. The files dir is the application's, found through
 * ActivityThread.currentApplication() (the app hands the SDK no context).
 */
package com.tencent.rtmp.downloader;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Each startDownloadUrl call queues download on a fixed pool of three daemon threads, so later
 * tasks wait their turn and no worker keeps the process alive. download posts start first, then
 * checks the URL, the directory and the playlist, and stops at the first failure with a single
 * error event. The task object is changed only on the worker, and listeners only ever receive
 * copies; the listener is read when each event runs, not when it is posted. Local files are
 * numbered in playlist order, such as 00000.ts and 00001.m4s, and a name with no usable extension
 * gets .ts. Progress stays at 0.99 or below until index.m3u8 is written. Every file is first
 * written to a .part temp file, which is then renamed over the target.
 */
public class TXVodDownloadManager {

    /**
     * 播放列表或文件无法获取（本替身的错误码）
     */
    public static final int DOWNLOAD_ERROR_NETWORK = -5001;
    /**
     * 不是可下载的 HLS 媒体播放列表
     */
    public static final int DOWNLOAD_ERROR_PLAYLIST = -5002;
    /**
     * 本地目录不可用或写入失败
     */
    public static final int DOWNLOAD_ERROR_STORAGE = -5003;

    private static final Pattern TAG_URI = Pattern.compile("URI=\"([^\"]*)\"");

    private static TXVodDownloadManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final AtomicInteger nextTaskId = new AtomicInteger(1);
    /**
     * 同时最多下载 3 个任务，其余排队
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3, new ThreadFactory() {
        private final AtomicInteger count = new AtomicInteger(1);

        @Override
        public Thread newThread(Runnable runnable) {
            Thread thread = new Thread(runnable, "TXVodDownload-" + count.getAndIncrement());
            thread.setDaemon(true);
            return thread;
        }
    });
    private volatile ITXVodDownloadListener listener;

    private TXVodDownloadManager() {
    }

    public static synchronized TXVodDownloadManager getInstance() {
        if (instance == null) {
            instance = new TXVodDownloadManager();
        }
        return instance;
    }

    /**
     * 设置下载监听（只保留最后设置的一个）
     */
    public void setListener(ITXVodDownloadListener listener) {
        this.listener = listener;
    }

    /**
     * 开始下载 HLS 地址
     *
     * @return 新任务（任务 id 在返回时已确定）
     */
    public TXVodDownloadMediaInfo startDownloadUrl(final String url) {
        final TXVodDownloadMediaInfo mediaInfo = new TXVodDownloadMediaInfo(nextTaskId.getAndIncrement(), url);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                download(mediaInfo);
            }
        });
        return mediaInfo;
    }

    /**
     * 后台线程：下载播放列表和它的文件，写出本地播放列表
     */
    private void download(TXVodDownloadMediaInfo mediaInfo) {
        String url = mediaInfo.getUrl();
        postStart(mediaInfo.copy());
        if (url == null || url.trim().length() == 0) {
            postError(mediaInfo.copy(), DOWNLOAD_ERROR_NETWORK, "empty url");
            return;
        }
        url = url.trim();

        File filesDir = findFilesDir();
        if (filesDir == null) {
            postError(mediaInfo.copy(), DOWNLOAD_ERROR_STORAGE, "no files dir");
            return;
        }
        File dir = new File(new File(filesDir, "txvod_download"), md5(url));
        if (!dir.isDirectory() && !dir.mkdirs()) {
            postError(mediaInfo.copy(), DOWNLOAD_ERROR_STORAGE, "cannot create " + dir);
            return;
        }

        String text;
        try {
            text = new String(readBytes(url), "UTF-8");
        } catch (IOException e) {
            postError(mediaInfo.copy(), DOWNLOAD_ERROR_NETWORK, "load " + url + " failed: " + e);
            return;
        }

        // 改写播放列表：分片和标签里的 URI 改成本地文件名
        String[] lines = text.split("\r?\n");
        if (lines.length == 0 || !lines[0].trim().replace("\uFEFF", "").startsWith("#EXTM3U") || !text.contains("#EXTINF")) {
            postError(mediaInfo.copy(), DOWNLOAD_ERROR_PLAYLIST, "not a downloadable HLS playlist");
            return;
        }
        List<String> remoteFiles = new ArrayList<>();
        List<String> localNames = new ArrayList<>();
        StringBuilder playlist = new StringBuilder();
        try {
            for (String line : lines) {
                String trimmed = line.trim();
                if (trimmed.length() == 0) {
                    playlist.append('\n');
                } else if (trimmed.startsWith("#")) {
                    Matcher matcher = TAG_URI.matcher(trimmed);
                    StringBuffer tag = new StringBuffer();
                    while (matcher.find()) {
                        String localName = localName(remoteFiles.size(), matcher.group(1));
                        remoteFiles.add(resolve(url, matcher.group(1)));
                        localNames.add(localName);
                        matcher.appendReplacement(tag, Matcher.quoteReplacement("URI=\"" + localName + "\""));
                    }
                    matcher.appendTail(tag);
                    playlist.append(tag).append('\n');
                } else {
                    String localName = localName(remoteFiles.size(), trimmed);
                    remoteFiles.add(resolve(url, trimmed));
                    localNames.add(localName);
                    playlist.append(localName).append('\n');
                }
            }
        } catch (IOException e) {
            postError(mediaInfo.copy(), DOWNLOAD_ERROR_PLAYLIST, "bad address in playlist: " + e);
            return;
        }

        mediaInfo.setProgress(0);
        postProgress(mediaInfo.copy());

        long size = 0;
        for (int i = 0; i < remoteFiles.size(); i++) {
            File file = new File(dir, localNames.get(i));
            try {
                size += copyTo(remoteFiles.get(i), file);
            } catch (IOException e) {
                postError(mediaInfo.copy(), DOWNLOAD_ERROR_NETWORK, "load " + remoteFiles.get(i) + " failed: " + e);
                return;
            }
            mediaInfo.setSize(size);
            // 播放列表写完才算 1
            mediaInfo.setProgress(Math.min(0.99F, (i + 1) / (float) remoteFiles.size()));
            postProgress(mediaInfo.copy());
        }

        File playlistFile = new File(dir, "index.m3u8");
        try {
            byte[] bytes = playlist.toString().getBytes("UTF-8");
            writeFile(playlistFile, bytes);
            size += bytes.length;
        } catch (IOException e) {
            postError(mediaInfo.copy(), DOWNLOAD_ERROR_STORAGE, "write " + playlistFile + " failed: " + e);
            return;
        }
        mediaInfo.setSize(size);
        mediaInfo.setProgress(1);
        mediaInfo.setPlayPath(playlistFile.getAbsolutePath());
        postProgress(mediaInfo.copy());
        postFinish(mediaInfo.copy());
    }

    private void postStart(final TXVodDownloadMediaInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXVodDownloadListener current = listener;
                if (current != null) current.onDownloadStart(info);
            }
        });
    }

    private void postProgress(final TXVodDownloadMediaInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXVodDownloadListener current = listener;
                if (current != null) current.onDownloadProgress(info);
            }
        });
    }

    private void postFinish(final TXVodDownloadMediaInfo info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXVodDownloadListener current = listener;
                if (current != null) current.onDownloadFinish(info);
            }
        });
    }

    private void postError(final TXVodDownloadMediaInfo info, final int error, final String reason) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ITXVodDownloadListener current = listener;
                if (current != null) current.onDownloadError(info, error, reason);
            }
        });
    }

    /**
     * 应用的 files 目录（应用没有把 Context 交给下载器）
     */
    private static File findFilesDir() {
        try {
            Object application = Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            if (application instanceof Context) {
                return ((Context) application).getFilesDir();
            }
        } catch (Exception ignored) {
        }
        return null;
    }

    /**
     * 本地文件名：序号加原扩展名，如 00003.ts
     */
    private static String localName(int index, String reference) {
        String path = reference;
        int cut = path.indexOf('?');
        if (cut >= 0) path = path.substring(0, cut);
        cut = path.indexOf('#');
        if (cut >= 0) path = path.substring(0, cut);
        path = path.substring(path.lastIndexOf('/') + 1);
        int dot = path.lastIndexOf('.');
        String extension = dot >= 0 ? path.substring(dot) : "";
        if (!extension.matches("\\.[A-Za-z0-9]{1,8}")) extension = ".ts";
        return String.format("%05d%s", index, extension);
    }

    /**
     * 相对地址按播放列表地址解析
     */
    private static String resolve(String base, String reference) throws IOException {
        if (isHttp(reference) || reference.startsWith("file:")) return reference;
        URL baseUrl = isHttp(base) || base.startsWith("file:") ? new URL(base) : new File(base).toURI().toURL();
        return new URL(baseUrl, reference).toString();
    }

    private static boolean isHttp(String address) {
        return address.startsWith("http://") || address.startsWith("https://");
    }

    private static InputStream open(String address, HttpURLConnection[] connectionHolder) throws IOException {
        if (isHttp(address)) {
            HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
            connectionHolder[0] = connection;
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(30000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            return connection.getInputStream();
        } else if (address.startsWith("file:")) {
            return new URL(address).openStream();
        }
        return new FileInputStream(address);
    }

    private static byte[] readBytes(String address) throws IOException {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        copy(address, outputStream);
        return outputStream.toByteArray();
    }

    /**
     * 下载到文件（先写临时文件再改名）
     *
     * @return 字节数
     */
    private static long copyTo(String address, File file) throws IOException {
        File temp = File.createTempFile(file.getName(), ".part", file.getParentFile());
        long count;
        try {
            OutputStream outputStream = new FileOutputStream(temp);
            try {
                count = copy(address, outputStream);
            } finally {
                outputStream.close();
            }
            replace(temp, file);
        } finally {
            temp.delete();
        }
        return count;
    }

    private static long copy(String address, OutputStream outputStream) throws IOException {
        HttpURLConnection[] connection = new HttpURLConnection[1];
        long count = 0;
        try {
            InputStream inputStream = open(address, connection);
            try {
                byte[] buffer = new byte[16384];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    outputStream.write(buffer, 0, read);
                    count += read;
                }
            } finally {
                inputStream.close();
            }
        } finally {
            if (connection[0] != null) connection[0].disconnect();
        }
        return count;
    }

    private static void writeFile(File file, byte[] bytes) throws IOException {
        File temp = File.createTempFile(file.getName(), ".part", file.getParentFile());
        try {
            OutputStream outputStream = new FileOutputStream(temp);
            try {
                outputStream.write(bytes);
            } finally {
                outputStream.close();
            }
            replace(temp, file);
        } finally {
            temp.delete();
        }
    }

    private static void replace(File temp, File file) throws IOException {
        if (file.exists() && !file.delete() || !temp.renameTo(file)) {
            throw new IOException("cannot write " + file);
        }
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes("UTF-8"));
            StringBuilder builder = new StringBuilder();
            for (byte b : digest) {
                builder.append(String.format("%02x", b & 0xff));
            }
            return builder.toString();
        } catch (Exception e) {
            return Integer.toHexString(text.hashCode());
        }
    }
}
