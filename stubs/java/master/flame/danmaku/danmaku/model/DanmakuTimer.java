/*
 * Stand-in for DanmakuFlameMaster: the danmaku clock (milliseconds of video time).
 */
package master.flame.danmaku.danmaku.model;

public class DanmakuTimer {

    /**
     * 当前弹幕时间（毫秒）
     */
    public long currMillisecond;

    /**
     * 设为新的时间
     *
     * @return 与原时间的差值
     */
    public long update(long curr) {
        long interval = curr - currMillisecond;
        currMillisecond = curr;
        return interval;
    }
}
