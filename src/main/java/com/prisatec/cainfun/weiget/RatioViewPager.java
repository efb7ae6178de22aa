/*
 * A ViewPager whose height is derived from its width through the ratio XML attribute. The ratio is
 * read once in the attribute-taking constructor and cannot be changed afterwards, since there is
 * no setter. When it is above 0, onMeasure replaces both specs with exact sizes before delegating
 * to ViewPager.
 */
package com.prisatec.cainfun.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import com.prisatec.cainfun.R;

/**
 * 按比例显示的 ViewPager
 * 高度 = 宽度 × ratio，ratio 不大于 0 时与普通 ViewPager 一样
 */
public class RatioViewPager extends ViewPager {
    /**
     * 高宽比
     */
    private float ratio = 0f;

    public RatioViewPager(Context context) {
        // Without attributes ratio stays 0, so this instance always measures like a plain
        // ViewPager.
        super(context);
    }

    public RatioViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RatioViewPager);
        ratio = typedArray.getFloat(R.styleable.RatioViewPager_ratio, 0f);
        typedArray.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // The width spec size is used whatever its mode; example: width 1080 and ratio 0.5
            // give an exact height of 540.
            int width = MeasureSpec.getSize(widthMeasureSpec);
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(Math.round(width * ratio), MeasureSpec.EXACTLY);
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
