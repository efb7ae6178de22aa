/*
 * Stand-in for Tencent's LiteAV player SDK: the event codes and bundle keys the stand-in player
 * sends. The app's code uses the literal values; the names here are for the stand-in itself.
 */
package com.tencent.rtmp;

public class TXLiveConstants {

    /**
     * 播放进度
     */
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    /**
     * 播放结束
     */
    public static final int PLAY_EVT_PLAY_END = 2006;
    /**
     * 加载中
     */
    public static final int PLAY_EVT_PLAY_LOADING = 2007;
    /**
     * 准备完成
     */
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;
    /**
     * 加载结束
     */
    public static final int PLAY_EVT_VOD_LOADING_END = 2014;
    /**
     * 跳转完成
     */
    public static final int VOD_PLAY_EVT_SEEK_COMPLETE = 2019;
    /**
     * 地址无法获取（网络断开）
     */
    public static final int PLAY_ERR_NET_DISCONNECT = -2301;
    /**
     * 播放列表无法读取
     */
    public static final int VOD_PLAY_ERR_SYSTEM_PLAY_FAIL = -6004;

    /**
     * 事件说明
     */
    public static final String EVT_DESCRIPTION = "EVT_MSG";
    /**
     * 当前进度（毫秒，int）
     */
    public static final String EVT_PLAY_PROGRESS_MS = "EVT_PLAY_PROGRESS_MS";
    /**
     * 总时长（毫秒，int）
     */
    public static final String EVT_PLAY_DURATION_MS = "EVT_PLAY_DURATION_MS";
    /**
     * 可播放时长（毫秒，int）
     */
    public static final String EVT_PLAYABLE_DURATION_MS = "EVT_PLAYABLE_DURATION_MS";
    /**
     * 网速（kbps，int）
     */
    public static final String NET_STATUS_NET_SPEED = "NET_SPEED";

    private TXLiveConstants() {
    }
}
