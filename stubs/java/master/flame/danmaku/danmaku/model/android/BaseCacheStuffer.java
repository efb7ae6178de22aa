/*
 * Stand-in for DanmakuFlameMaster: draws one danmaku's text. No drawing cache is kept; the
 * stand-in DanmakuView calls drawDanmaku every frame, which draws the stroke pass (in the
 * danmaku's shadow colour, when the context's style is the stroke style), then each line through
 * drawText, then the border.
 */
package master.flame.danmaku.danmaku.model.android;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.text.TextPaint;

import master.flame.danmaku.danmaku.model.BaseDanmaku;

public abstract class BaseCacheStuffer {

    /**
     * 绘制前的回调
     */
    public interface Proxy {
        void prepareDrawing(BaseDanmaku danmaku, boolean fromWorkerThread);
    }

    private final TextPaint strokePaint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
    private final Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    /**
     * 画一行文字
     *
     * @param left 行的左边
     * @param top  行的顶边
     */
    public abstract void drawText(BaseDanmaku danmaku, String lineText, Canvas canvas, float left, float top, TextPaint paint, boolean fromWorkerThread);

    /**
     * 弹幕宽度（含内边距）
     */
    public float measureWidth(BaseDanmaku danmaku, TextPaint paint) {
        float width = 0;
        for (String line : lines(danmaku)) {
            width = Math.max(width, paint.measureText(line));
        }
        return width + 2 * danmaku.padding;
    }

    /**
     * 弹幕高度（含内边距）
     */
    public float measureHeight(BaseDanmaku danmaku, TextPaint paint) {
        return lines(danmaku).length * (paint.descent() - paint.ascent()) + 2 * danmaku.padding;
    }

    /**
     * 画整条弹幕：描边、文字、边框
     *
     * @param strokeWidth 描边宽度，0 为不描边
     */
    public void drawDanmaku(BaseDanmaku danmaku, Canvas canvas, float left, float top, TextPaint paint, float strokeWidth) {
        float lineHeight = paint.descent() - paint.ascent();
        float x = left + danmaku.padding;
        float y = top + danmaku.padding;
        for (String line : lines(danmaku)) {
            if (strokeWidth > 0 && danmaku.textShadowColor != 0) {
                strokePaint.set(paint);
                strokePaint.setStyle(Paint.Style.STROKE);
                strokePaint.setStrokeWidth(strokeWidth * 2);
                strokePaint.setColor(danmaku.textShadowColor);
                canvas.drawText(line, x, y - strokePaint.ascent(), strokePaint);
            }
            // drawText 可能改动画笔，每行重新设置
            paint.setStyle(Paint.Style.FILL);
            paint.setShader(null);
            paint.setStrokeWidth(0);
            paint.setColor(danmaku.textColor);
            drawText(danmaku, line, canvas, x, y, paint, false);
            y += lineHeight;
        }
        if (danmaku.borderColor != 0) {
            borderPaint.setStyle(Paint.Style.STROKE);
            borderPaint.setStrokeWidth(2);
            borderPaint.setColor(danmaku.borderColor);
            canvas.drawRect(left, top, left + measureWidth(danmaku, paint), top + measureHeight(danmaku, paint), borderPaint);
        }
    }

    private static String[] lines(BaseDanmaku danmaku) {
        return danmaku.text == null ? new String[]{""} : danmaku.text.toString().split("\n");
    }
}
