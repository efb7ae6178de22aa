/*
 * Stand-in for DanmakuFlameMaster: the drawing style constants of its displayer.
 */
package master.flame.danmaku.danmaku.model;

public interface IDisplayer {

    /**
     * 描边样式，参数为描边宽度
     */
    int DANMAKU_STYLE_STROKEN = 2;
}
