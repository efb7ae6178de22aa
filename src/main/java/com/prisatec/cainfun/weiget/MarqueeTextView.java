/*
 * A TextView that scrolls overlong single-line text continuously. Each constructor ends in init,
 * which sets single line mode, marquee ellipsizing with unlimited repeats and horizontal
 * scrolling. The focus overrides then keep the view reporting focus and drop loss-of-focus events,
 * so the marquee never pauses.
 */
package com.prisatec.cainfun.weiget;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * 跑马灯文字
 * 单行显示，文字过长时一直滚动，不需要获取焦点
 */
public class MarqueeTextView extends AppCompatTextView {

    public MarqueeTextView(Context context) {
        super(context);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public MarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Marquee ellipsizing only takes effect on single-line text.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        // -1 为无限循环
        setMarqueeRepeatLimit(-1);
        // Lets the text be laid out wider than the view, giving it room to scroll.
        setHorizontallyScrolling(true);
    }

    /**
     * 始终当作已获取焦点，跑马灯才会一直滚动
     */
    @Override
    public boolean isFocused() {
        return true;
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        // 失去焦点时不交给父类，避免跑马灯停下
        if (focused) {
            super.onFocusChanged(focused, direction, previouslyFocusedRect);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        // Window focus loss is likewise kept from the parent class, so the marquee keeps running
        // when a dialog or another window takes focus.
        if (hasWindowFocus) {
            super.onWindowFocusChanged(hasWindowFocus);
        }
    }
}
