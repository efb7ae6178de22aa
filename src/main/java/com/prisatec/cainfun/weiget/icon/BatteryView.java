/*
 * Draws a battery icon whose fill length and colour follow a 0 to 100 charge level, with an
 * optional CHG label while charging. Height is always two thirds of the width, in onMeasure and in
 * onDraw alike, and every size in the drawing is a fraction of the width. The paints are built
 * once in init, while onDraw sets stroke width, fill colour and text size on each pass. The
 * setters store state and call invalidate to redraw.
 */
package com.prisatec.cainfun.weiget.icon;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class BatteryView extends View {
    private int batteryLevel = 80; // 默认电量 80%
    private float borderWidthRatio = 0.04f; // 边框宽度占宽度的比例 (D4)
    private float paddingRatio=0.07f; // 内边距占宽度的比例 (D3)
    
    private int batteryBodyColor=Color.TRANSPARENT; // 电池体颜色
    private int batteryBorderColor=Color.WHITE; // 电池边框颜色
    private int batteryLevelColor=Color.GREEN; // 电池当前电量颜色

    private boolean isCharging=false; // 是否正在充电
    
    private Paint batteryBodyPaint;
    private Paint batteryLevelPaint;
    private Paint batteryBorderPaint;
    private Paint chargingTextPaint;

    public BatteryView(Context context) {
        super(context);
        init();
    }

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();

        // Attributes are read after init, which is harmless because the paints do not depend on
        // level or charging.
        TypedArray typedArray = getContext().obtainStyledAttributes(attrs, com.prisatec.cainfun.R.styleable.BatteryView);
        batteryLevel = typedArray.getInt(com.prisatec.cainfun.R.styleable.BatteryView_battery, 80);
        isCharging = typedArray.getBoolean(com.prisatec.cainfun.R.styleable.BatteryView_charging, false);

        typedArray.recycle();
    }

    public BatteryView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        batteryBodyPaint = new Paint();
        batteryBodyPaint.setColor(batteryBodyColor);
        batteryBodyPaint.setStyle(Paint.Style.FILL);
        batteryBodyPaint.setAntiAlias(true);
        
        batteryLevelPaint = new Paint();
        batteryLevelPaint.setColor(batteryLevelColor);
        batteryLevelPaint.setStyle(Paint.Style.FILL);
        batteryLevelPaint.setAntiAlias(true);
        
        batteryBorderPaint = new Paint();
        batteryBorderPaint.setColor(batteryBorderColor);
        batteryBorderPaint.setStyle(Paint.Style.STROKE);
        batteryBorderPaint.setAntiAlias(true);

        chargingTextPaint = new Paint();
        chargingTextPaint.setColor(Color.WHITE);
        chargingTextPaint.setTextAlign(Paint.Align.CENTER);
        chargingTextPaint.setAntiAlias(true);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        
        int width = getWidth();
        // Height is derived from the width, not taken from getHeight, to match onMeasure. For
        // example, width 300 gives height 200 (integer division).
        int height = width * 2/3;
        
        // 计算D1 (总宽度)
        float D1 = width;
        // 计算D2 (总高度)
        float D2 = height;
        // 计算D3 (内边距)
        float D3 = D1 * paddingRatio;
        // 计算D4 (边框宽度)
        float D4 = D1 * borderWidthRatio;
        
        // 设置边框宽度
        batteryBorderPaint.setStrokeWidth(D4);
        
        // 绘制电池外框
        RectF batteryBodyRect = new RectF(D3 + D4/2, D3 + D4/2, D1 - D3 - D4/2, D2 - D3 - D4/2);
        // The rect is inset by half the stroke width because a stroke is centred on its path. With
        // width 300, D3=21 and D4=12 give a rect from 27,27 to 273,173, so the stroke's outer edge
        // sits at 21, the padding. The body fill is drawn first so the border stays on top.
        canvas.drawRect(batteryBodyRect, batteryBodyPaint);
        canvas.drawRect(batteryBodyRect, batteryBorderPaint);

        // A level of 0 draws no fill at all.
        if (batteryLevel > 0 ) {
            // 根据电量和充电状态选择颜色
            float[] hsv = new float[3];
            // Hue runs from 0 (red) at level 0, through 60 (yellow) at 50, to 120 (green) at 100.
            // Charging forces 120 whatever the level.
            hsv[0] = isCharging ? 120f : batteryLevel * 1.2f; // 充电时为绿色，否则根据电量大小
            hsv[1] = 1f; // 饱和度为100%
            hsv[2] = 0.9f;
            int color = Color.HSVToColor(hsv);
            batteryLevelPaint.setColor(color);
            
            // 计算电池电量区域的宽度 (D5)
            float D5 = (D1 - 4*D3 - D4) * (batteryLevel / 100.0f);
            // 绘制电池电量区域
            RectF batteryLevelRect = new RectF(D3 + D3+D4/2, D3 + D3+D4/2 , D3 + D3+D4/2+D5, D2 - D3 - D3-D4/2);
            // The fill is inset one more D3 inside the body. With width 300 and level 50, D5 =
            // (300 - 84 - 12) * 0.5 = 102, so the rect runs from 48,48 to 150,152. At level 100
            // its right edge reaches 252.
            canvas.drawRect(batteryLevelRect, batteryLevelPaint);
        }

        if (isCharging) {
            // 绘制充电标识
            chargingTextPaint.setTextSize(D1 * 0.2f);
            // ascent is negative and descent positive, so subtracting half their sum moves the
            // baseline down and puts the text's vertical middle at D2/2. The text size is a fifth
            // of the width.
            float y = D2 / 2 - (chargingTextPaint.ascent() + chargingTextPaint.descent()) / 2;
            canvas.drawText("CHG", D1/2, y, chargingTextPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // The height spec is not consulted; the view always asks for two thirds of the width it is
        // offered.
        int height = width * 2 / 3; // 设置高度为宽度的2/3
        setMeasuredDimension(width, height);
    }

    public void setBatteryLevel(int level) {
        // Values outside 0..100 are ignored, which keeps the current level and skips the redraw.
        if (level >= 0 && level <= 100) {
            this.batteryLevel = level;
            invalidate(); // 重新绘制
        }
    }

    public int getBatteryLevel() {
        return batteryLevel;
    }

    public void setBatteryLevelColor(int color) {
        batteryLevelColor = color;
        invalidate(); // 重新绘制
    }

    public void setCharging(boolean charging) {
        isCharging = charging;
        invalidate(); // 重新绘制
    }

    public boolean isCharging() {
        return isCharging;
    }
}
