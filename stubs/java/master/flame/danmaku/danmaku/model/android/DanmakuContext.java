/*
 * Stand-in for DanmakuFlameMaster: the settings a DanmakuView draws with. The stand-in view reads
 * them every frame, so a change shows at once.
 */
package master.flame.danmaku.danmaku.model.android;

import java.util.HashMap;
import java.util.Map;

import master.flame.danmaku.danmaku.model.IDisplayer;

public class DanmakuContext {

    /**
     * 弹幕工厂
     */
    public final DanmakuFactory mDanmakuFactory = new DanmakuFactory();

    private float strokeWidth = 0;
    private boolean duplicateMergingEnabled = false;
    private float scrollSpeedFactor = 1F;
    private float scaleTextSize = 1F;
    private final Map<Integer, Integer> maximumLines = new HashMap<>();
    private final Map<Integer, Boolean> preventOverlapping = new HashMap<>();
    private BaseCacheStuffer cacheStuffer = new SimpleTextCacheStuffer();
    private BaseCacheStuffer.Proxy cacheStufferProxy;

    public static DanmakuContext create() {
        return new DanmakuContext();
    }

    /**
     * 绘制样式：{@link IDisplayer#DANMAKU_STYLE_STROKEN} 的参数为描边宽度，其他样式不描边
     */
    public DanmakuContext setDanmakuStyle(int style, float... values) {
        // Only the stroke style adds anything to the drawing here; the library's shadow and
        // projection styles also draw a shadow, but in this stub they give neither stroke nor
        // shadow.
        if (style == IDisplayer.DANMAKU_STYLE_STROKEN) {
            strokeWidth = values != null && values.length > 0 ? values[0] : 1F;
        } else {
            strokeWidth = 0;
        }
        return this;
    }

    /**
     * 合并重复弹幕：同样文字已在屏幕上时不再显示
     */
    public DanmakuContext setDuplicateMergingEnabled(boolean enable) {
        duplicateMergingEnabled = enable;
        return this;
    }

    /**
     * 滚动时长系数，越大越慢
     */
    public DanmakuContext setScrollSpeedFactor(float factor) {
        if (factor > 0) {
            scrollSpeedFactor = factor;
        }
        return this;
    }

    /**
     * 文字缩放
     */
    public DanmakuContext setScaleTextSize(float scale) {
        if (scale > 0) {
            scaleTextSize = scale;
        }
        return this;
    }

    /**
     * 各类型的最大行数，null 为不限制
     */
    public DanmakuContext setMaximumLines(Map<Integer, Integer> maxLinesPair) {
        maximumLines.clear();
        if (maxLinesPair != null) {
            maximumLines.putAll(maxLinesPair);
        }
        return this;
    }

    /**
     * 各类型是否防重叠（放不下时不显示）
     */
    public DanmakuContext preventOverlapping(Map<Integer, Boolean> preventPair) {
        preventOverlapping.clear();
        if (preventPair != null) {
            preventOverlapping.putAll(preventPair);
        }
        return this;
    }

    /**
     * 绘制器
     */
    public DanmakuContext setCacheStuffer(BaseCacheStuffer cacheStuffer, BaseCacheStuffer.Proxy cacheStufferProxy) {
        this.cacheStuffer = cacheStuffer != null ? cacheStuffer : new SimpleTextCacheStuffer();
        this.cacheStufferProxy = cacheStufferProxy;
        return this;
    }

    public float getStrokeWidth() {
        return strokeWidth;
    }

    public boolean isDuplicateMergingEnabled() {
        return duplicateMergingEnabled;
    }

    public float getScrollSpeedFactor() {
        return scrollSpeedFactor;
    }

    public float getScaleTextSize() {
        return scaleTextSize;
    }

    /**
     * 类型的最大行数，0 为不限制
     */
    public int getMaximumLines(int type) {
        Integer lines = maximumLines.get(type);
        return lines == null || lines < 0 ? 0 : lines;
    }

    public boolean isPreventOverlapping(int type) {
        Boolean prevent = preventOverlapping.get(type);
        return prevent != null && prevent;
    }

    public BaseCacheStuffer getCacheStuffer() {
        return cacheStuffer;
    }

    public BaseCacheStuffer.Proxy getCacheStufferProxy() {
        return cacheStufferProxy;
    }
}
