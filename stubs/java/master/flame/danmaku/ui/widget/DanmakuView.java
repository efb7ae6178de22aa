/*
 * Stand-in for DanmakuFlameMaster: the danmaku view, a plain View. prepare takes the parser's
 * danmaku and calls back prepared(); after start() a main-thread frame tick (every 30 ms of
 * SystemClock.uptimeMillis) advances the danmaku timer by the elapsed time, lets the callback
 * correct it (updateTimer), reports each item whose time the timer reaches (danmakuShown) and
 * draws the items on screen as plain text through the context's cache stuffer: scrolling right to
 * left (type 1) or left to right (6), or fixed at the top (5) or bottom (4). pause/resume stop and
 * restart the tick; seekTo moves the timer.
 */
package master.flame.danmaku.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import master.flame.danmaku.controller.DrawHandler;
import master.flame.danmaku.danmaku.model.BaseDanmaku;
import master.flame.danmaku.danmaku.model.DanmakuTimer;
import master.flame.danmaku.danmaku.model.IDanmakus;
import master.flame.danmaku.danmaku.model.android.BaseCacheStuffer;
import master.flame.danmaku.danmaku.model.android.DanmakuContext;
import master.flame.danmaku.danmaku.model.android.Danmakus;
import master.flame.danmaku.danmaku.parser.BaseDanmakuParser;

public class DanmakuView extends View {

    /**
     * 帧间隔（毫秒）
     */
    private static final long FRAME_INTERVAL = 30;
    /**
     * 一条弹幕的显示时长（毫秒），滚动弹幕再乘以速度系数
     */
    private static final long DANMAKU_DURATION = 3800;
    /**
     * 滚动弹幕同一行的最小间距（像素）
     */
    private static final float LINE_GAP = 16;

    /**
     * 屏幕上一条弹幕的位置
     */
    private static class Slot {
        final int line;
        final float width;
        final float height;

        Slot(int line, float width, float height) {
            this.line = line;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The frame tick runs on the main looper, so updateTimer and danmakuShown reach the callback
     * on the UI thread; the library's DanmakuView instead drives its DrawHandler on a separate
     * handler thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DanmakuTimer timer = new DanmakuTimer();
    private final Danmakus danmakus = new Danmakus();
    private final TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    /**
     * 正在屏幕上的弹幕（按出现顺序绘制）
     */
    private final Map<BaseDanmaku, Slot> onScreen = new LinkedHashMap<>();
    /**
     * 已显示完、被清除或放不下的弹幕
     */
    private final Set<BaseDanmaku> done = new HashSet<>();

    private DrawHandler.Callback callback;
    private DanmakuContext config = DanmakuContext.create();
    private boolean drawingCacheEnabled = false;
    private boolean prepared = false;
    private boolean started = false;
    private boolean paused = false;
    private boolean showing = true;
    private boolean finishedReported = false;
    private long lastFrameUptime = 0;
    /**
     * 每次 prepare / release 加一，丢弃过期的准备完成
     */
    private int preparation = 0;

    private final Runnable frame = new Runnable() {
        @Override
        public void run() {
            if (!isRunning()) return;
            long now = SystemClock.uptimeMillis();
            timer.update(timer.currMillisecond + (now - lastFrameUptime));
            lastFrameUptime = now;
            if (callback != null) {
                callback.updateTimer(timer);
            }
            if (!isRunning()) return;
            updateScreen();
            invalidate();
            if (!isRunning()) return;
            handler.removeCallbacks(this);
            handler.postDelayed(this, FRAME_INTERVAL);
        }
    };

    public DanmakuView(Context context) {
        super(context);
    }

    public DanmakuView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DanmakuView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * 绘制缓存：这里每帧直接画文字，只保存设置
     */
    public void enableDanmakuDrawingCache(boolean enable) {
        // Only the setting is stored, and text is drawn directly every frame; the library draws
        // danmaku from cached bitmaps when the cache is on.
        drawingCacheEnabled = enable;
    }

    public void setCallback(DrawHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * 载入解析器的弹幕，随后在主线程回调 prepared()
     */
    public void prepare(BaseDanmakuParser parser, DanmakuContext context) {
        config = context != null ? context : DanmakuContext.create();
        danmakus.clear();
        onScreen.clear();
        done.clear();
        finishedReported = false;
        timer.update(0);
        IDanmakus source = parser != null ? parser.getDanmakus() : null;
        if (source != null) {
            for (BaseDanmaku danmaku : source.getCollection()) {
                danmakus.addItem(danmaku);
            }
        }
        final int current = ++preparation;
        // prepared() is posted to the main thread and arrives after prepare returns; in the
        // library, DrawHandler calls it from its own thread once loading there is done.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (current != preparation) return;
                prepared = true;
                if (callback != null) {
                    callback.prepared();
                }
                scheduleFrame();
            }
        });
    }

    public boolean isPrepared() {
        return prepared;
    }

    /**
     * 从 0 毫秒开始
     */
    public void start() {
        started = true;
        paused = false;
        seekTo(0L);
        scheduleFrame();
    }

    public void pause() {
        paused = true;
        handler.removeCallbacks(frame);
    }

    public void resume() {
        paused = false;
        scheduleFrame();
    }

    /**
     * 跳到弹幕时间（毫秒）
     */
    public void seekTo(Long ms) {
        timer.update(ms == null || ms < 0 ? 0 : ms);
        onScreen.clear();
        done.clear();
        finishedReported = false;
        lastFrameUptime = SystemClock.uptimeMillis();
        if (prepared) {
            updateScreen();
        }
        invalidate();
    }

    /**
     * 添加一条弹幕，时间到时显示
     */
    public void addDanmaku(BaseDanmaku danmaku) {
        if (danmaku == null) return;
        danmakus.addItem(danmaku);
        finishedReported = false;
    }

    /**
     * 清除屏幕上的弹幕（它们不再出现，跳转后除外）
     */
    public void clearDanmakusOnScreen() {
        done.addAll(onScreen.keySet());
        onScreen.clear();
        invalidate();
    }

    public void show() {
        showing = true;
        invalidate();
    }

    public void hide() {
        showing = false;
        invalidate();
    }

    /**
     * 停止并清空全部弹幕，之后可再次 prepare
     */
    public void release() {
        handler.removeCallbacks(frame);
        preparation++;
        prepared = false;
        started = false;
        paused = false;
        danmakus.clear();
        onScreen.clear();
        done.clear();
        timer.update(0);
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        scheduleFrame();
    }

    @Override
    protected void onDetachedFromWindow() {
        handler.removeCallbacks(frame);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!showing) return;
        long time = timer.currMillisecond;
        BaseCacheStuffer stuffer = config.getCacheStuffer();
        BaseCacheStuffer.Proxy proxy = config.getCacheStufferProxy();
        for (Map.Entry<BaseDanmaku, Slot> entry : onScreen.entrySet()) {
            BaseDanmaku danmaku = entry.getKey();
            Slot slot = entry.getValue();
            setupPaint(danmaku);
            if (proxy != null) {
                proxy.prepareDrawing(danmaku, false);
            }
            stuffer.drawDanmaku(danmaku, canvas, left(danmaku, slot, time), top(danmaku, slot), paint, config.getStrokeWidth());
        }
    }

    private boolean isRunning() {
        return prepared && started && !paused;
    }

    private void scheduleFrame() {
        handler.removeCallbacks(frame);
        if (isRunning()) {
            lastFrameUptime = SystemClock.uptimeMillis();
            handler.postDelayed(frame, FRAME_INTERVAL);
        }
    }

    /**
     * 按弹幕时间更新屏幕上的弹幕，并回调新出现的
     */
    private void updateScreen() {
        long time = timer.currMillisecond;
        Iterator<Map.Entry<BaseDanmaku, Slot>> iterator = onScreen.entrySet().iterator();
        while (iterator.hasNext()) {
            BaseDanmaku danmaku = iterator.next().getKey();
            if (time < danmaku.getTime() || time >= danmaku.getTime() + duration(danmaku)) {
                iterator.remove();
                if (time >= danmaku.getTime()) {
                    done.add(danmaku);
                }
            }
        }

        List<BaseDanmaku> shown = new ArrayList<>();
        List<BaseDanmaku> items = danmakus.getCollection();
        for (int i = firstIndexFrom(items, time - longestDuration()); i < items.size(); i++) {
            BaseDanmaku danmaku = items.get(i);
            if (danmaku.getTime() > time) break;
            if (onScreen.containsKey(danmaku) || done.contains(danmaku)) continue;
            if (time >= danmaku.getTime() + duration(danmaku) || isDuplicate(danmaku)) {
                done.add(danmaku);
                continue;
            }
            Slot slot = place(danmaku, time);
            if (slot == null) {
                done.add(danmaku);
                continue;
            }
            onScreen.put(danmaku, slot);
            shown.add(danmaku);
        }

        if (callback == null) return;
        for (BaseDanmaku danmaku : shown) {
            callback.danmakuShown(danmaku);
        }
        if (!finishedReported && onScreen.isEmpty() && items.size() > 0) {
            BaseDanmaku last = items.get(items.size() - 1);
            if (time >= last.getTime() + duration(last)) {
                finishedReported = true;
                callback.drawingFinished();
            }
        }
    }

    /**
     * 第一条时间不早于 from 的下标
     */
    private static int firstIndexFrom(List<BaseDanmaku> items, long from) {
        int low = 0;
        int high = items.size();
        while (low < high) {
            int middle = (low + high) >>> 1;
            if (items.get(middle).getTime() < from) {
                low = middle + 1;
            } else {
                high = middle;
            }
        }
        return low;
    }

    private boolean isDuplicate(BaseDanmaku danmaku) {
        if (!config.isDuplicateMergingEnabled() || danmaku.text == null) return false;
        for (BaseDanmaku other : onScreen.keySet()) {
            if (other.text != null && other.text.toString().equals(danmaku.text.toString())) {
                return true;
            }
        }
        return false;
    }

    /**
     * 找一行放下弹幕；放不下且该类型防重叠时返回 null（优先级大于 0 的除外）
     */
    private Slot place(BaseDanmaku danmaku, long time) {
        setupPaint(danmaku);
        BaseCacheStuffer stuffer = config.getCacheStuffer();
        float width = stuffer.measureWidth(danmaku, paint);
        float height = Math.max(1, stuffer.measureHeight(danmaku, paint));
        int type = danmaku.getType();
        int lines = getHeight() > 0 ? Math.max(1, (int) (getHeight() / height)) : Integer.MAX_VALUE;
        int maximumLines = config.getMaximumLines(type);
        if (maximumLines > 0) {
            lines = Math.min(lines, maximumLines);
        }
        for (int line = 0; line < lines; line++) {
            if (isLineFree(type, line, time)) {
                return new Slot(line, width, height);
            }
        }
        if (config.isPreventOverlapping(type) && danmaku.priority <= 0) {
            return null;
        }
        // 全部占满：放在最早出现弹幕所在的行
        int line = 0;
        long earliest = Long.MAX_VALUE;
        for (Map.Entry<BaseDanmaku, Slot> entry : onScreen.entrySet()) {
            if (entry.getKey().getType() == type && entry.getKey().getTime() < earliest) {
                earliest = entry.getKey().getTime();
                line = entry.getValue().line;
            }
        }
        return new Slot(line, width, height);
    }

    private boolean isLineFree(int type, int line, long time) {
        for (Map.Entry<BaseDanmaku, Slot> entry : onScreen.entrySet()) {
            BaseDanmaku other = entry.getKey();
            Slot slot = entry.getValue();
            if (other.getType() != type || slot.line != line) continue;
            if (type == BaseDanmaku.TYPE_SCROLL_RL) {
                if (left(other, slot, time) + slot.width > getWidth() - LINE_GAP) return false;
            } else if (type == BaseDanmaku.TYPE_SCROLL_LR) {
                if (left(other, slot, time) < LINE_GAP) return false;
            } else {
                return false;
            }
        }
        return true;
    }

    private float left(BaseDanmaku danmaku, Slot slot, long time) {
        float progress = Math.max(0, Math.min(1, (time - danmaku.getTime()) / (float) duration(danmaku)));
        switch (danmaku.getType()) {
            case BaseDanmaku.TYPE_SCROLL_RL:
                return getWidth() - progress * (getWidth() + slot.width);
            case BaseDanmaku.TYPE_SCROLL_LR:
                return -slot.width + progress * (getWidth() + slot.width);
            default:
                return (getWidth() - slot.width) / 2;
        }
    }

    private float top(BaseDanmaku danmaku, Slot slot) {
        if (danmaku.getType() == BaseDanmaku.TYPE_FIX_BOTTOM) {
            return getHeight() - (slot.line + 1) * slot.height;
        }
        return slot.line * slot.height;
    }

    private long duration(BaseDanmaku danmaku) {
        int type = danmaku.getType();
        if (type == BaseDanmaku.TYPE_SCROLL_RL || type == BaseDanmaku.TYPE_SCROLL_LR) {
            return (long) (DANMAKU_DURATION * config.getScrollSpeedFactor());
        }
        return DANMAKU_DURATION;
    }

    private long longestDuration() {
        return Math.max(DANMAKU_DURATION, (long) (DANMAKU_DURATION * config.getScrollSpeedFactor()));
    }

    private void setupPaint(BaseDanmaku danmaku) {
        paint.reset();
        paint.setAntiAlias(true);
        float size = danmaku.textSize > 0 ? danmaku.textSize
                : TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 16, getResources().getDisplayMetrics());
        paint.setTextSize(size * config.getScaleTextSize());
        paint.setColor(danmaku.textColor);
    }
}
