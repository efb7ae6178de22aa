/*
 * Stand-in for Tencent's LiteAV player SDK: the render mode, the event codes and the bundle keys
 * the app and the stand-in player use. The stand-in player never sends the decode, render and
 * post-processing errors (-6006 to -6010); the app handles them.
 */
package com.tencent.rtmp;

public class TXLiveConstants {

    /**
     * 画面自适应（按视频比例完整显示）
     */
    public static final int RENDER_MODE_ADJUST_RESOLUTION = 1;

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
     * 视频解码错误
     */
    public static final int VOD_PLAY_ERR_DECODE_VIDEO_FAIL = -6006;
    /**
     * 音频解码错误
     */
    public static final int VOD_PLAY_ERR_DECODE_AUDIO_FAIL = -6007;
    /**
     * 视频渲染错误
     */
    public static final int VOD_PLAY_ERR_RENDER_FAIL = -6009;
    /**
     * 视频后处理错误
     */
    public static final int VOD_PLAY_ERR_PROCESS_VIDEO_FAIL = -6010;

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
