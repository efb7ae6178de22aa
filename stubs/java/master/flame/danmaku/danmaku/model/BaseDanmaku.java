/*
 * Stand-in for DanmakuFlameMaster: one danmaku item. Callers fill the public fields; the stand-in
 * DanmakuView draws the text by its type (1 scroll right to left, 6 scroll left to right, 5 fixed
 * at the top, 4 fixed at the bottom).
 */
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {

    /**
     * 从右向左滚动
     */
    public static final int TYPE_SCROLL_RL = 1;
    /**
     * 底部固定
     */
    public static final int TYPE_FIX_BOTTOM = 4;
    /**
     * 顶部固定
     */
    public static final int TYPE_FIX_TOP = 5;
    /**
     * 从左向右滚动
     */
    public static final int TYPE_SCROLL_LR = 6;

    /**
     * 文字（按换行分行绘制）
     */
    public CharSequence text;
    /**
     * 文字颜色
     */
    public int textColor;
    /**
     * 描边（阴影）颜色
     */
    public int textShadowColor;
    /**
     * 边框颜色，0 为无边框
     */
    public int borderColor;
    /**
     * 文字大小（像素），不大于 0 时用默认大小
     */
    public float textSize;
    /**
     * 边框内边距（像素）
     */
    public int padding;
    /**
     * 优先级，大于 0 的弹幕在防重叠时也一定显示
     */
    public byte priority;

    private final int type;
    private long time;

    public BaseDanmaku(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    /**
     * 出现时间（毫秒）
     */
    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }
}
