/*
 * Stand-in for Tencent's LiteAV player SDK: only the snapshot listener type nested in the live
 * player, which TXVodPlayer.snapshot also uses. No live playback is rebuilt.
 */
package com.tencent.rtmp;

import android.graphics.Bitmap;

public class TXLivePlayer {

    private TXLivePlayer() {
    }

    /**
     * 截图回调（主线程），失败时 bitmap 为 null
     */
    public interface ITXSnapshotListener {
        void onSnapshot(Bitmap bitmap);
    }
}
