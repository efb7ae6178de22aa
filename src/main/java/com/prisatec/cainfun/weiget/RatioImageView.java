/*
 * An ImageView whose height follows its width through a height-to-width ratio. The ratio comes
 * from the ratio XML attribute in the attribute-taking constructors or from setRatio at runtime,
 * and onMeasure applies it. A ratio of 0 or below hands measuring straight to ImageView.
 */
package com.prisatec.cainfun.weiget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.prisatec.cainfun.R;

/**
 * 按比例显示的图片
 * 高度 = 宽度 × ratio，ratio 不大于 0 时与普通 ImageView 一样
 */
public class RatioImageView extends ImageView {
    /**
     * 高宽比
     */
    private float ratio = 0f;

    public RatioImageView(Context context) {
        // This constructor skips init, so ratio stays 0 and the view measures like a plain
        // ImageView until setRatio is called.
        super(context);
    }

    public RatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(attrs);
    }

    public RatioImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(attrs);
    }

    private void init(AttributeSet attrs) {
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.RatioImageView);
        ratio = typedArray.getFloat(R.styleable.RatioImageView_ratio, 0f);
        typedArray.recycle();
    }

    /**
     * 设置高宽比，并重新布局
     *
     * @param ratio 高 / 宽
     */
    public void setRatio(float ratio) {
        // Skipping an unchanged value avoids a needless layout pass.
        if (this.ratio == ratio) return;
        this.ratio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio <= 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        int width;
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED) {
            // 宽度不受限时，先按图片本身量出宽度
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            width = getMeasuredWidth();
        } else {
            width = MeasureSpec.getSize(widthMeasureSpec);
        }
        // Example: width 300 with ratio 0.5625 gives Math.round(168.75) = 169.
        int height = Math.round(width * ratio);
        // Both specs are EXACTLY, so the final size is forced whatever the image size and the
        // parent's height spec.
        super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
