/*
 * Stand-in for Tencent's LiteAV player SDK: the VOD player's settings. The stand-in player uses
 * the progress interval and the connect retries; the buffer size and accurate seek are kept only.
 */
package com.tencent.rtmp;

public class TXVodPlayConfig {

    private float maxBufferSize = 50;
    private int connectRetryCount = 3;
    private int connectRetryInterval = 3;
    private boolean enableAccurateSeek = true;
    private int progressInterval = 500;

    /**
     * 最大缓冲（MB）
     */
    public void setMaxBufferSize(float maxBufferSize) {
        this.maxBufferSize = maxBufferSize;
    }

    /**
     * 连接失败重试次数
     */
    public void setConnectRetryCount(int connectRetryCount) {
        this.connectRetryCount = connectRetryCount;
    }

    /**
     * 重试间隔（秒）
     */
    public void setConnectRetryInterval(int connectRetryInterval) {
        this.connectRetryInterval = connectRetryInterval;
    }

    /**
     * 精确跳转
     */
    public void setEnableAccurateSeek(boolean enableAccurateSeek) {
        this.enableAccurateSeek = enableAccurateSeek;
    }

    /**
     * 进度事件间隔（毫秒）
     */
    public void setProgressInterval(int progressInterval) {
        this.progressInterval = progressInterval;
    }

    int getConnectRetryCount() {
        return connectRetryCount;
    }

    int getConnectRetryInterval() {
        return connectRetryInterval;
    }

    int getProgressInterval() {
        return progressInterval;
    }
}
