/*
 * Draws a bar chart where the share currentValue / maxValue of 20 column slots is filled with
 * orange rounded bars that rise in height from left to right. Neighbouring columns are drawn in
 * pairs as one double-width bar, with a narrower single bar for an odd leftover. setCurrentValue
 * stores the value and invalidates, so onDraw recomputes the whole layout from the current view
 * size. onMeasure supplies a 100 by 50 dp default.
 */
package com.belbevio.audio.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 柱状图
 */
public class MyHistogramView extends View {
    public Paint paint;
    public Path path;

    public int maxValue = 100;
    public int currentValue = 40;

    public int columnCount = 20;                     // 表现为总共有 20 根柱子

    public float defaultWidth = dpToPx(100);
    public float defaultHeight = dpToPx(50);

    public MyHistogramView(Context context) {
        this(context, null);
    }

    public MyHistogramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyHistogramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 将dp转为px
    public final float dpToPx(int dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public MyHistogramView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public final void init() {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.parseColor("#F8A16B"));
        paint.setStrokeWidth(1f);

        path = new Path();
    }

    public int getCurrentValue() {
        return currentValue;
    }

    public void setCurrentValue(int currentValue) {
        this.currentValue = currentValue;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float realWidth = getWidth();
        float realHeight = getHeight();

        // 根据控件的总长及柱子的总数, 获取每个柱子的宽度
        float realColumnWidth = realWidth / columnCount;
        float roundRectWidth = realColumnWidth * 0.8f;
        float roundRectGap = realColumnWidth * 0.1f;

        // 计算当前需要显示的柱子的数量
        int realOpenColumn = (int) (columnCount * (currentValue * 1f / maxValue));

        if (realOpenColumn == 0) {
            return;
        }

        int twinsColumnCount = realOpenColumn / 2;
        boolean hasSingle = realOpenColumn % 2 != 0;

        RectF rectF = new RectF();

        // 先画偶数个柱子
        for (int i = 0; i < twinsColumnCount; i++) {
            // In column-width units, pair i starts at 0.3 + 2i and spans 1.6, which leaves a 0.4
            // gap before the next pair; it rises to (i + 1) tenths of the view height, so with 9
            // open columns pairs 0 to 3 reach 10 to 40 percent.
            rectF.left = roundRectGap * 2 + (realColumnWidth * 2 * i + roundRectGap);
            rectF.right = rectF.left + roundRectWidth * 2;
            rectF.bottom = realHeight;
            rectF.top = realHeight - realHeight / 20f * (i + 1) * 2;

            // 绘制图形
            path.addRoundRect(rectF, dpToPx(3), dpToPx(3), Path.Direction.CW);
            canvas.drawPath(path, paint);
        }

        // 如果有最后的奇数个柱子, 那么为最后一个柱子
        if (hasSingle) {
            // The odd column sits in the slot after the last pair, 0.1 in from the slot start and
            // 0.8 wide; with 9 columns it starts at 8.1 column widths and reaches half the view
            // height.
            rectF.left = roundRectGap + twinsColumnCount * 2 * realColumnWidth;
            rectF.right = rectF.left + roundRectWidth;
            rectF.bottom = realHeight;
            rectF.top = realHeight - realHeight / 20f * (twinsColumnCount + 1) * 2;

            path.addRoundRect(rectF, dpToPx(3), dpToPx(3), Path.Direction.CW);
            canvas.drawPath(path, paint);
        }

        // The path is cleared only here, after both drawing steps, so rectangles from one frame do
        // not carry into the next.
        path.reset();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth, measuredHeight;
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // Only an EXACTLY spec is used as given; AT_MOST and UNSPECIFIED both fall back to the
        // default size.
        measuredWidth = widthModel == MeasureSpec.EXACTLY ? widthSpecSize : (int)defaultWidth;
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        measuredHeight = heightModel == MeasureSpec.EXACTLY ? heightSpecSize : (int)defaultHeight;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
