/*
 * Stand-in for Tencent's LiteAV player SDK: the HLS downloader's listener. The stand-in
 * downloader calls it on the main thread.
 */
package com.tencent.rtmp.downloader;

public interface ITXVodDownloadListener {

    /**
     * 开始下载
     */
    void onDownloadStart(TXVodDownloadMediaInfo mediaInfo);

    /**
     * 下载进度（{@link TXVodDownloadMediaInfo#getProgress()} 0~1）
     */
    void onDownloadProgress(TXVodDownloadMediaInfo mediaInfo);

    /**
     * 下载停止
     */
    void onDownloadStop(TXVodDownloadMediaInfo mediaInfo);

    /**
     * 下载完成，{@link TXVodDownloadMediaInfo#getPlayPath()} 为本地播放列表
     */
    void onDownloadFinish(TXVodDownloadMediaInfo mediaInfo);

    /**
     * 下载出错
     */
    void onDownloadError(TXVodDownloadMediaInfo mediaInfo, int error, String reason);

    /**
     * 加密 HLS 的密钥校验，0 为通过（这里下载的播放列表不校验密钥，不会调用）
     */
    int hlsKeyVerify(TXVodDownloadMediaInfo mediaInfo, String url, byte[] data);
}
