/*
 * Stand-in for Tencent's LiteAV player SDK: one download task of the HLS downloader, as its
 * listener sees it. The downloader updates it from its own thread; the getters read volatile fields.
 */
package com.tencent.rtmp.downloader;

public class TXVodDownloadMediaInfo {

    private final int taskId;
    private final String url;
    private volatile float progress = 0;
    private volatile long size = 0;
    private volatile String playPath;

    TXVodDownloadMediaInfo(int taskId, String url) {
        this.taskId = taskId;
        this.url = url;
    }

    /**
     * 任务 id（本进程内唯一）
     */
    public int getTaskId() {
        return taskId;
    }

    /**
     * 下载地址
     */
    public String getUrl() {
        return url;
    }

    /**
     * 进度 0~1（按已下载的分片数）
     */
    public float getProgress() {
        return progress;
    }

    /**
     * 已写入本地的字节数（完成时即为全部大小）
     */
    public long getSize() {
        return size;
    }

    /**
     * 本地播放列表路径，完成前为 null
     */
    public String getPlayPath() {
        return playPath;
    }

    /**
     * 此刻的副本，随事件交给监听器
     */
    TXVodDownloadMediaInfo copy() {
        TXVodDownloadMediaInfo info = new TXVodDownloadMediaInfo(taskId, url);
        info.progress = progress;
        info.size = size;
        info.playPath = playPath;
        return info;
    }

    void setProgress(float progress) {
        this.progress = progress;
    }

    void setSize(long size) {
        this.size = size;
    }

    void setPlayPath(String playPath) {
        this.playPath = playPath;
    }
}
