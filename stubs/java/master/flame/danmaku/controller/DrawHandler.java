/*
 * Stand-in for DanmakuFlameMaster: only the drawing callback nested in its draw handler. The
 * stand-in DanmakuView drives the callback itself, on the main thread.
 */
package master.flame.danmaku.controller;

import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;

public class DrawHandler {

    private DrawHandler() {
    }

    public interface Callback {
        /**
         * 弹幕准备完毕
         */
        void prepared();

        /**
         * 每帧调用，可用 {@link DanmakuTimer#update(long)} 校正弹幕时间
         */
        void updateTimer(DanmakuTimer timer);

        /**
         * 一条弹幕开始显示
         */
        void danmakuShown(BaseDanmaku danmaku);

        /**
         * 所有弹幕都已显示完毕
         */
        void drawingFinished();
    }
}
