/*
 * Draws two right-pointing filled triangles side by side and makes them pulse in turn, one
 * shrinking to 80% while the other grows to full size. A ValueAnimator runs from 0 to 1 and back,
 * 800 ms each way, without end. Each update stores the value and invalidates, and onDraw turns
 * that value into the two scales. The animation starts when the view is attached to a window and
 * stops when it is detached, and isAnimating keeps start and stop from repeating.
 */
package com.prisatec.cainfun.weiget.icon;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;

public class FastForwardIconView extends View {
    private Paint paint;
    private Path trianglePath1;
    private Path trianglePath2;
    private ValueAnimator animator;
    private float animationValue = 0;
    private boolean isAnimating = false;

    public FastForwardIconView(Context context) {
        super(context);
        init();
    }

    public FastForwardIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FastForwardIconView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(Color.WHITE);

        trianglePath1 = new Path();
        trianglePath2 = new Path();

        // REVERSE with INFINITE repeats makes the value go 0→1→0 and so on, so the pulse swings
        // back smoothly instead of jumping from 1 to 0.
        animator = ValueAnimator.ofFloat(0, 1);
        animator.setDuration(800);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setRepeatMode(ValueAnimator.REVERSE);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                animationValue = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int width = getWidth();
        int height = getHeight();

        // Nothing is drawn until layout has given the view a size.
        if (width <= 0 || height <= 0) {
            return;
        }

        // 计算两个三角形的位置
        float triangleWidth = width * 0.35f;
        float triangleHeight = height * 0.6f;
        float spacing = width * 0.1f;

        // The pair spans 0.35 + 0.1 + 0.35 = 0.8 of the width, so centring leaves 0.1 of the width
        // on each side. For example, a 100×100 view gives triangles 35 wide and 60 tall, starting
        // at x 10 and y 20.
        float startX = (width - (triangleWidth * 2 + spacing)) / 2;
        float startY = (height - triangleHeight) / 2;

        // 计算动画缩放值
        float scale1, scale2;
        // Each half of the run moves one scale from 1 to 0.8 and the other from 0.8 to 1. At 0,
        // scale1 is 1 and scale2 is 0.8; at 0.5 they are 0.8 and 1; at 0.75 both are 0.9; at 1
        // they are back to 1 and 0.8.
        if (animationValue <= 0.5f) {
            scale1 = 1f - animationValue / 0.5f * 0.2f;
            scale2 = 0.8f + animationValue / 0.5f * 0.2f;
        } else {
            scale2 = 1f - (animationValue - 0.5f) / 0.5f * 0.2f;
            scale1 = 0.8f + (animationValue - 0.5f) / 0.5f * 0.2f;
        }

        // 绘制第一个三角形
        trianglePath1.reset();
        // The paths are reused across frames, so each one is reset first; otherwise the new
        // triangle would be appended to the old ones. Each triangle is scaled about its own
        // centre, with a vertical left edge and the tip half a scaled width right of the centre.
        // In the 100×100 case, centre 1 is at 27.5, 50.
        float centerX1 = startX + triangleWidth / 2;
        float centerY = startY + triangleHeight / 2;
        trianglePath1.moveTo(centerX1 - triangleWidth * scale1 / 2, centerY - triangleHeight * scale1 / 2);
        trianglePath1.lineTo(centerX1 + triangleWidth * scale1 / 2, centerY);
        trianglePath1.lineTo(centerX1 - triangleWidth * scale1 / 2, centerY + triangleHeight * scale1 / 2);
        trianglePath1.close();
        canvas.drawPath(trianglePath1, paint);

        // 绘制第二个三角形
        trianglePath2.reset();
        // The second centre lies one triangle width plus the spacing further right, at 72.5 in the
        // 100×100 case. The shared centreY keeps both triangles level.
        float centerX2 = startX + triangleWidth + spacing + triangleWidth / 2;
        trianglePath2.moveTo(centerX2 - triangleWidth * scale2 / 2, centerY - triangleHeight * scale2 / 2);
        trianglePath2.lineTo(centerX2 + triangleWidth * scale2 / 2, centerY);
        trianglePath2.lineTo(centerX2 - triangleWidth * scale2 / 2, centerY + triangleHeight * scale2 / 2);
        trianglePath2.close();
        canvas.drawPath(trianglePath2, paint);
    }

    public void startAnimation() {
        // The flag stops a second call from restarting the animator mid-run.
        if (!isAnimating) {
            animator.start();
            isAnimating = true;
        }
    }

    public void stopAnimation() {
        if (isAnimating) {
            // animationValue is not reset here, so drawing keeps the last value received until the
            // animator runs again.
            animator.cancel();
            isAnimating = false;
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Tying the animator to window attachment means the infinite animation only invalidates
        // the view while it is attached. A view that is detached and then reattached starts again.
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }
}
