/*
 * Stand-in for Tencent's LiteAV player SDK: the VOD player. No picture or sound is decoded.
 * startVodPlay reads the address (an http(s) URL or a local file path) on a background thread as
 * an HLS playlist whose #EXTINF lines give the duration, then runs a playback clock on the main
 * thread: it advances with elapsed uptime x rate while playing and sends the events the SDK sends
 * (2007 loading, 2013 prepared, 2014 loading end, 2005 progress, 2019 seek done, 2006 end) and the
 * net status. An address that cannot be fetched gives -2301, an unreadable playlist -6004.
 * All events and the snapshot answer come on the main thread.
 */
package com.tencent.rtmp;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.rtmp.ui.TXCloudVideoView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class TXVodPlayer {

    /**
     * 地址应答不是成功状态时抛出，不再重试
     */
    private static class HttpStatusException extends IOException {
        HttpStatusException(String message) {
            super(message);
        }
    }

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private TXVodPlayConfig config = new TXVodPlayConfig();
    private ITXVodPlayListener vodListener;
    private TXCloudVideoView playerView;
    private int renderMode;
    private boolean hardwareDecode;
    private boolean loop;
    private boolean autoPlay = true;
    private float rate = 1F;
    private int volume = 100;

    /**
     * 每次 startVodPlay / stopPlay 加一，旧来源的结果和事件据此丢弃
     */
    private int generation = 0;
    private boolean prepared = false;
    private boolean playing = false;
    private boolean ended = false;
    private long durationMs = 0;
    /**
     * 锚点：anchorUptime 时的播放位置
     */
    private long anchorPositionMs = 0;
    private long anchorUptime = 0;
    private int netSpeedKbps = 0;
    private long lastNetStatusUptime = 0;

    /**
     * 播放时钟：按进度间隔发送进度，到末尾时结束或循环
     */
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!playing) return;
            final int current = generation;
            long now = SystemClock.uptimeMillis();
            if (currentPositionMs() >= durationMs) {
                if (loop) {
                    anchorPositionMs = 0;
                    anchorUptime = now;
                } else {
                    anchorPositionMs = durationMs;
                    playing = false;
                    ended = true;
                    sendProgress(current);
                    sendEvent(current, TXLiveConstants.PLAY_EVT_PLAY_END, "play end");
                    return;
                }
            }
            sendProgress(current);
            if (current != generation || !playing) return;
            if (now - lastNetStatusUptime >= 1000) {
                lastNetStatusUptime = now;
                sendNetStatus(current);
            }
            if (current != generation || !playing) return;
            mainHandler.removeCallbacks(this);
            mainHandler.postDelayed(this, progressInterval());
        }
    };

    public TXVodPlayer(Context context) {
    }

    /**
     * 画面填充模式（没有画面，只保存）
     */
    public void setRenderMode(int mode) {
        renderMode = mode;
    }

    public void setConfig(TXVodPlayConfig config) {
        if (config != null) {
            this.config = config;
        }
    }

    /**
     * 硬件解码（没有解码，只保存）
     */
    public boolean enableHardwareDecode(boolean enable) {
        hardwareDecode = enable;
        return true;
    }

    /**
     * 循环播放：到末尾后从头开始，不发送结束事件
     */
    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    /**
     * 准备完成后是否自动开始
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        vodListener = listener;
    }

    public void setPlayerView(TXCloudVideoView view) {
        playerView = view;
    }

    /**
     * 开始播放地址（http(s) 或本地文件路径的 HLS 播放列表）
     *
     * @return 0 成功，-1 地址为空
     */
    public int startVodPlay(final String url) {
        if (url == null || url.trim().length() == 0) return -1;
        stopPlay(false);
        final int current = generation;
        sendEvent(current, TXLiveConstants.PLAY_EVT_PLAY_LOADING, "loading");
        new Thread(new Runnable() {
            @Override
            public void run() {
                load(current, url.trim());
            }
        }, "TXVodPlayer-load").start();
        return 0;
    }

    /**
     * 停止播放
     *
     * @param clearLastFrame 是否清除最后一帧（没有画面可清）
     */
    public int stopPlay(boolean clearLastFrame) {
        generation++;
        mainHandler.removeCallbacks(tick);
        prepared = false;
        playing = false;
        ended = false;
        durationMs = 0;
        anchorPositionMs = 0;
        netSpeedKbps = 0;
        if (clearLastFrame && playerView != null) {
            playerView.invalidate();
        }
        return 0;
    }

    public void pause() {
        if (!playing) return;
        anchorPositionMs = currentPositionMs();
        anchorUptime = SystemClock.uptimeMillis();
        playing = false;
        mainHandler.removeCallbacks(tick);
    }

    /**
     * 继续播放；已播放到末尾时从头开始
     */
    public void resume() {
        if (!prepared || playing) return;
        if (ended) {
            anchorPositionMs = 0;
            ended = false;
        }
        startClock();
    }

    public boolean isPlaying() {
        return playing;
    }

    /**
     * 跳转到秒数
     */
    public void seek(int time) {
        seek((float) time, false);
    }

    /**
     * 跳转到秒数，完成后发送 2019（参数为新位置）
     *
     * @param accurateSeek 没有关键帧，总是精确跳转
     */
    public void seek(float time, boolean accurateSeek) {
        if (!prepared) return;
        long target = (long) (time * 1000);
        if (target < 0) target = 0;
        if (target > durationMs) target = durationMs;
        anchorPositionMs = target;
        anchorUptime = SystemClock.uptimeMillis();
        ended = false;
        final int current = generation;
        final int position = (int) target;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current != generation) return;
                Bundle bundle = new Bundle();
                bundle.putString(TXLiveConstants.EVT_DESCRIPTION, "seek complete");
                bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, position);
                bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) durationMs);
                dispatch(current, TXLiveConstants.VOD_PLAY_EVT_SEEK_COMPLETE, bundle);
                sendProgress(current);
            }
        });
    }

    /**
     * 播放速度
     */
    public void setRate(float rate) {
        if (rate <= 0) return;
        anchorPositionMs = currentPositionMs();
        anchorUptime = SystemClock.uptimeMillis();
        this.rate = rate;
    }

    /**
     * 音量 0~100（没有声音，只保存）
     */
    public void setAudioPlayoutVolume(int volume) {
        this.volume = Math.max(0, Math.min(100, volume));
    }

    /**
     * 当前播放位置（秒）
     */
    public float getCurrentPlaybackTime() {
        return currentPositionMs() / 1000F;
    }

    /**
     * 已缓冲到的位置（秒）：播放列表读到后即为总时长
     */
    public float getBufferDuration() {
        return prepared ? durationMs / 1000F : 0;
    }

    /**
     * 可播放到的位置（秒）
     */
    public float getPlayableDuration() {
        return prepared ? durationMs / 1000F : 0;
    }

    /**
     * 总时长（秒）
     */
    public float getDuration() {
        return durationMs / 1000F;
    }

    /**
     * 视频宽度：没有解码画面，为 0
     */
    public int getWidth() {
        return 0;
    }

    /**
     * 视频高度：没有解码画面，为 0
     */
    public int getHeight() {
        return 0;
    }

    /**
     * 截图：把播放视图画进 bitmap，在主线程回调
     */
    public void snapshot(final TXLivePlayer.ITXSnapshotListener listener) {
        if (listener == null) return;
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = null;
                if (playerView != null && playerView.getWidth() > 0 && playerView.getHeight() > 0) {
                    bitmap = Bitmap.createBitmap(playerView.getWidth(), playerView.getHeight(), Bitmap.Config.ARGB_8888);
                    playerView.draw(new Canvas(bitmap));
                }
                listener.onSnapshot(bitmap);
            }
        });
    }

    /**
     * 后台线程：读取播放列表，失败时按配置重试
     */
    private void load(final int current, String url) {
        String text = null;
        IOException error = null;
        long begin = System.nanoTime();
        int retries = Math.max(0, config.getConnectRetryCount());
        for (int attempt = 0; attempt <= retries; attempt++) {
            try {
                text = readText(url);
                break;
            } catch (HttpStatusException e) {
                error = e;
                break;
            } catch (IOException e) {
                error = e;
                // 本地文件读不到不必重试
                if (!isHttp(url)) break;
                if (attempt < retries) {
                    try {
                        Thread.sleep(Math.max(0, config.getConnectRetryInterval()) * 1000L);
                    } catch (InterruptedException interrupted) {
                        break;
                    }
                }
            }
        }
        if (text == null) {
            final String message = "load " + url + " failed: " + error;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    sendEvent(current, TXLiveConstants.PLAY_ERR_NET_DISCONNECT, message);
                }
            });
            return;
        }
        // Speed is the playlist's character count times 8 over the load time in ms, e.g. 4000
        // characters in 100 ms give 320; this stub measures only the playlist, never media data,
        // which the real player downloads and reports.
        long elapsedMs = Math.max(1, (System.nanoTime() - begin) / 1000000);
        final int speed = (int) (text.length() * 8L / elapsedMs);
        final long duration = parseDurationMs(text);
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                if (current != generation) return;
                if (duration < 0) {
                    sendEvent(current, TXLiveConstants.VOD_PLAY_ERR_SYSTEM_PLAY_FAIL, "not a playable HLS playlist");
                    return;
                }
                onLoaded(current, duration, speed);
            }
        });
    }

    /**
     * 主线程：播放列表读好，发送准备完成和加载结束，自动播放时开始计时
     */
    private void onLoaded(int current, long duration, int speed) {
        durationMs = duration;
        netSpeedKbps = speed;
        prepared = true;
        anchorPositionMs = 0;
        anchorUptime = SystemClock.uptimeMillis();
        sendEvent(current, TXLiveConstants.PLAY_EVT_VOD_PLAY_PREPARED, "prepared");
        if (current != generation) return;
        sendEvent(current, TXLiveConstants.PLAY_EVT_VOD_LOADING_END, "loading end");
        if (current != generation) return;
        if (autoPlay && !playing) {
            startClock();
        }
    }

    private void startClock() {
        anchorUptime = SystemClock.uptimeMillis();
        playing = true;
        lastNetStatusUptime = 0;
        mainHandler.removeCallbacks(tick);
        mainHandler.post(tick);
    }

    private long currentPositionMs() {
        if (!playing) return anchorPositionMs;
        long position = anchorPositionMs + (long) ((SystemClock.uptimeMillis() - anchorUptime) * rate);
        return Math.min(position, durationMs);
    }

    private int progressInterval() {
        int interval = config.getProgressInterval();
        return interval > 0 ? interval : 500;
    }

    private void sendProgress(int current) {
        Bundle bundle = new Bundle();
        bundle.putInt(TXLiveConstants.EVT_PLAY_PROGRESS_MS, (int) currentPositionMs());
        bundle.putInt(TXLiveConstants.EVT_PLAY_DURATION_MS, (int) durationMs);
        bundle.putInt(TXLiveConstants.EVT_PLAYABLE_DURATION_MS, (int) (getPlayableDuration() * 1000));
        dispatch(current, TXLiveConstants.PLAY_EVT_PLAY_PROGRESS, bundle);
    }

    private void sendNetStatus(int current) {
        if (current != generation || vodListener == null) return;
        Bundle bundle = new Bundle();
        bundle.putInt(TXLiveConstants.NET_STATUS_NET_SPEED, netSpeedKbps);
        vodListener.onNetStatus(this, bundle);
    }

    private void sendEvent(int current, int event, String message) {
        Bundle bundle = new Bundle();
        bundle.putString(TXLiveConstants.EVT_DESCRIPTION, message);
        dispatch(current, event, bundle);
    }

    private void dispatch(int current, int event, Bundle bundle) {
        if (current != generation || vodListener == null) return;
        vodListener.onPlayEvent(this, event, bundle);
    }

    /**
     * 播放列表总时长（毫秒）；不是 HLS 媒体播放列表时为 -1
     */
    private static long parseDurationMs(String text) {
        String[] lines = text.split("\r?\n");
        // Only text whose first line starts with #EXTM3U (after a byte-order mark) counts, so an
        // MP4 or other media address gives -1 and event -6004 in this stub, while the real SDK
        // player also plays such files directly.
        if (lines.length == 0 || !lines[0].trim().replace("\uFEFF", "").startsWith("#EXTM3U")) return -1;
        double seconds = 0;
        int count = 0;
        for (String line : lines) {
            line = line.trim();
            if (!line.startsWith("#EXTINF:")) continue;
            String value = line.substring("#EXTINF:".length());
            int comma = value.indexOf(',');
            if (comma >= 0) value = value.substring(0, comma);
            try {
                seconds += Double.parseDouble(value.trim());
                count++;
            } catch (NumberFormatException e) {
                return -1;
            }
        }
        return count == 0 ? -1 : Math.round(seconds * 1000);
    }

    private static boolean isHttp(String address) {
        return address.startsWith("http://") || address.startsWith("https://");
    }

    /**
     * 读出地址的文字：http(s) 地址或本地文件路径（也接受 file: 地址）
     */
    private static String readText(String address) throws IOException {
        InputStream inputStream;
        HttpURLConnection connection = null;
        if (isHttp(address)) {
            connection = (HttpURLConnection) new URL(address).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            if (code < 200 || code >= 300) {
                connection.disconnect();
                throw new HttpStatusException("HTTP " + code);
            }
            inputStream = connection.getInputStream();
        } else if (address.startsWith("file:")) {
            inputStream = new URL(address).openStream();
        } else {
            inputStream = new FileInputStream(new File(address));
        }
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            int read;
            while ((read = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, read);
            }
        } finally {
            inputStream.close();
            if (connection != null) {
                connection.disconnect();
            }
        }
        return outputStream.toString("UTF-8");
    }
}
