/*
 * Draws a row of 21 grey vertical tick marks: one at each end and tickCount equal steps between.
 * Even-index ticks span the full height at 2 dp, and odd-index ticks reach half height at 1 dp.
 * onDraw rebuilds both paths from the current view size on every pass, and onMeasure falls back to
 * 100 by 10 dp unless the spec is EXACTLY.
 */
package com.belbevio.audio.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

public class MyScaleView extends View {
    public Paint evenPaint;
    public Path evenPath;
    public Paint oddPaint;
    public Path oddPath;

    /**
     * init reads this width into the even paint once, while onDraw reads it on every pass as the
     * inset, so a later change moves the ticks but does not thicken them.
     */
    public float evenStrokeWidth = dpToPx(2);
    public float oddStrokeWidth = dpToPx(1);

    public int tickCount = 20;

    public float defaultWidth = dpToPx(100);
    public float defaultHeight = dpToPx(10);

    public MyScaleView(Context context) {
        this(context, null);
    }

    public MyScaleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyScaleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 将dp转为px
    public final float dpToPx(int dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public MyScaleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public final void init() {
        evenPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        evenPaint.setColor(Color.parseColor("#C8C8C8"));
        evenPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        evenPaint.setStrokeWidth(evenStrokeWidth);
        evenPaint.setStrokeCap(Paint.Cap.ROUND);
        evenPath = new Path();

        oddPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        oddPaint.setColor(Color.parseColor("#C8C8C8"));
        oddPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        oddPaint.setStrokeWidth(oddStrokeWidth);
        oddPaint.setStrokeCap(Paint.Cap.ROUND);
        oddPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float realWidth = getWidth();
        float realHeight = getHeight();

        // 屏幕上的比例计算
        float realStrokeWidth = evenStrokeWidth;
        // 需要减去 realStrokeWidth, 避免刻度的圆角端点在上, 下方被切掉一半
        float pointLengthY = realHeight - realStrokeWidth;
        // 刻度开头需要从对应的半个 strokeWidth 处开始, 末尾需要减去半个 strokeWidth
        float startPointY = realStrokeWidth / 2;
        // For a 10 dp view with a 2 dp stroke, full ticks run from y 1 to 9 dp, and half ticks run
        // from 1 to 5 dp.
        float endPointY = pointLengthY + realStrokeWidth / 2;

        float startTickPointX = realStrokeWidth / 2;
        // The first tick centre is half a stroke in from the left and the last is half a stroke
        // from the right: at 100 dp width the step is 4.9 dp, giving centres at 1, 5.9 and so on
        // up to 99 dp.
        float waveSpaceX = (realWidth - realStrokeWidth) / tickCount;

        // Both paths are cleared once per frame, before the loop adds this frame's segments to
        // them.
        evenPath.reset();
        oddPath.reset();
        // The bound is inclusive, so tickCount 20 draws 21 ticks: 11 full and 10 half.
        for (int i = 0; i <= tickCount; i++) {
            float waveStartPointX = startTickPointX + waveSpaceX * i;

            // 偶数刻度画满高, 奇数刻度画一半高
            if (i % 2 == 0) {
                evenPath.moveTo(waveStartPointX, startPointY);
                evenPath.lineTo(waveStartPointX, endPointY);
                canvas.drawPath(evenPath, evenPaint);

            } else {
                oddPath.moveTo(waveStartPointX, startPointY);
                oddPath.lineTo(waveStartPointX, pointLengthY / 2 + startPointY);
                canvas.drawPath(oddPath, oddPaint);
            }
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth, measuredHeight;
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        measuredWidth = widthModel == MeasureSpec.EXACTLY ? widthSpecSize : (int)defaultWidth;
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        measuredHeight = heightModel == MeasureSpec.EXACTLY ? heightSpecSize : (int)defaultHeight;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }
}
