/*
 * Stand-in for XUpdate: the listener of UpdateManager.download. All four are called on the main
 * thread.
 */
package com.xuexiang.xupdate.service;

import java.io.File;

public interface OnFileDownloadListener {

    /**
     * 开始下载
     */
    void onStart();

    /**
     * 下载进度
     *
     * @param progress 0~1（总大小未知时为 0，完成时为 1）
     * @param total    总字节数，未知时为 -1
     */
    void onProgress(float progress, long total);

    /**
     * 下载完成
     *
     * @return 返回值不影响这里的下载器
     */
    boolean onCompleted(File file);

    /**
     * 下载出错
     */
    void onError(Throwable throwable);
}
