/*
 * Stand-in for DanmakuFlameMaster: a danmaku source. DanmakuView.prepare takes what parse()
 * returns, once per parser.
 */
package master.flame.danmaku.danmaku.parser;

import master.flame.danmaku.danmaku.model.IDanmakus;

public abstract class BaseDanmakuParser {

    private IDanmakus danmakus;

    /**
     * 解析出弹幕
     */
    protected abstract IDanmakus parse();

    /**
     * 解析结果（只解析一次）
     */
    public IDanmakus getDanmakus() {
        if (danmakus == null) {
            danmakus = parse();
        }
        return danmakus;
    }
}
