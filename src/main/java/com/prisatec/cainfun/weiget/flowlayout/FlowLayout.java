/*
 * A ViewGroup that places visible children left to right and starts a new line when the next child
 * would exceed the available width. onMeasure measures every child, groups them into lines and
 * records each line's width and height in three parallel lists. onLayout depends on those lists
 * from the latest measure pass, shifting each line by the gravity read from XML and stacking lines
 * by their heights. Children must carry MarginLayoutParams, which the LayoutParams overrides at
 * the end enforce.
 */
package com.prisatec.cainfun.weiget.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.prisatec.cainfun.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 流式布局
 * 子View从左到右排列，一行放不下时换行；每一行按 tag_gravity 靠左、居中或靠右
 */
public class FlowLayout extends ViewGroup {
    /**
     * These values match the integer read from tag_gravity; any other value lays out as left,
     * because onLayout shifts only for CENTER and RIGHT.
     */
    public static final int GRAVITY_LEFT = -1;
    public static final int GRAVITY_CENTER = 0;
    public static final int GRAVITY_RIGHT = 1;

    /**
     * 行对齐方式
     */
    private int gravity = GRAVITY_LEFT;

    /**
     * 每一行的子View，在 onMeasure 中计算，onLayout 中使用
     */
    private final List<List<View>> lines = new ArrayList<>();
    /**
     * Parallel to lines: entry i is the tallest child height, margins included, of line i.
     */
    private final List<Integer> lineHeights = new ArrayList<>();
    /**
     * Entry i is the summed child width, margins included, of line i, used to offset centered or
     * right-aligned lines.
     */
    private final List<Integer> lineWidths = new ArrayList<>();

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Reads the TagFlowLayout styleable; left is used when the attribute is absent or attrs is
        // null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TagFlowLayout);
        gravity = typedArray.getInt(R.styleable.TagFlowLayout_tag_gravity, GRAVITY_LEFT);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        // An UNSPECIFIED width never wraps, so all visible children fall on a single line.
        int maxLineWidth = widthMode == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE
                : widthSize - getPaddingLeft() - getPaddingRight();

        // Cleared on every pass because onMeasure can run more than once before onLayout; stale
        // entries would place removed or hidden children.
        lines.clear();
        lineHeights.clear();
        lineWidths.clear();

        List<View> line = new ArrayList<>();
        int lineWidth = 0;
        int lineHeight = 0;
        int usedWidth = 0;
        int usedHeight = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // GONE children take no space and join no line, so onLayout never positions them.
            if (child.getVisibility() == GONE) continue;
            // Each child is measured against the full spec with no used width, so a single child
            // may claim the whole content width; padding and the child's margins are subtracted
            // inside measureChildWithMargins.
            measureChildWithMargins(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The cast relies on checkLayoutParams making every child's params MarginLayoutParams.
            MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
            int childWidth = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            int childHeight = child.getMeasuredHeight() + lp.topMargin + lp.bottomMargin;
            // 放不下就换行（一行至少放一个）
            if (!line.isEmpty() && lineWidth + childWidth > maxLineWidth) {
                // Example: with 200 px available and children 80, 90 and 50 px wide, the third
                // makes 220 > 200 and starts line two; recorded widths are 170 and 50.
                lines.add(line);
                lineWidths.add(lineWidth);
                lineHeights.add(lineHeight);
                usedWidth = Math.max(usedWidth, lineWidth);
                usedHeight += lineHeight;
                line = new ArrayList<>();
                lineWidth = 0;
                lineHeight = 0;
            }
            line.add(child);
            lineWidth += childWidth;
            lineHeight = Math.max(lineHeight, childHeight);
        }
        // Closes the last line, which the loop leaves open; with no visible children all lists
        // stay empty and the used size is 0.
        if (!line.isEmpty()) {
            lines.add(line);
            lineWidths.add(lineWidth);
            lineHeights.add(lineHeight);
            usedWidth = Math.max(usedWidth, lineWidth);
            usedHeight += lineHeight;
        }

        // AT_MOST and UNSPECIFIED wrap to the widest line plus padding, and AT_MOST is then capped
        // at the spec size.
        int width = widthMode == MeasureSpec.EXACTLY ? widthSize
                : usedWidth + getPaddingLeft() + getPaddingRight();
        if (widthMode == MeasureSpec.AT_MOST) width = Math.min(width, widthSize);
        // resolveSize applies the height spec mode to the stacked line heights plus vertical
        // padding.
        int height = resolveSize(usedHeight + getPaddingTop() + getPaddingBottom(), heightMeasureSpec);
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // Uses the final width rather than the widest line, so under EXACTLY the centering
        // reflects the real space.
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int top = getPaddingTop();
        for (int i = 0; i < lines.size(); i++) {
            int left = getPaddingLeft();
            if (gravity == GRAVITY_CENTER) {
                // Example: content width 300 and line width 170 shift the line by 65 when
                // centered, or 130 when right-aligned; a line wider than the content gets a
                // negative shift.
                left += (contentWidth - lineWidths.get(i)) / 2;
            } else if (gravity == GRAVITY_RIGHT) {
                left += contentWidth - lineWidths.get(i);
            }
            for (View child : lines.get(i)) {
                MarginLayoutParams lp = (MarginLayoutParams) child.getLayoutParams();
                int childLeft = left + lp.leftMargin;
                int childTop = top + lp.topMargin;
                child.layout(childLeft, childTop, childLeft + child.getMeasuredWidth(), childTop + child.getMeasuredHeight());
                left += child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            }
            // Lines stack by their tallest child, so shorter children sit at the top of their
            // line.
            top += lineHeights.get(i);
        }
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected LayoutParams generateLayoutParams(LayoutParams p) {
        // Copies margins when the incoming params already have them, so params from another
        // container keep their margins.
        if (p instanceof MarginLayoutParams) {
            return new MarginLayoutParams((MarginLayoutParams) p);
        }
        return new MarginLayoutParams(p);
    }

    @Override
    protected boolean checkLayoutParams(LayoutParams p) {
        return p instanceof MarginLayoutParams;
    }
}
