/*
 * Stand-in for Tencent's LiteAV player SDK: the VOD player's listener. Both methods are called on
 * the main thread.
 */
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {

    /**
     * 播放事件，事件码与参数键见 {@link TXLiveConstants}
     */
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    /**
     * 网络状态（约每秒一次），键 {@link TXLiveConstants#NET_STATUS_NET_SPEED}
     */
    void onNetStatus(TXVodPlayer player, Bundle status);
}
