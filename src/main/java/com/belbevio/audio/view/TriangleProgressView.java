/*
 * Draws a progress marker. A solid orange triangle has its apex on the top edge and its 10 dp base
 * 30 dp lower, and it slides horizontally in proportion to progress / maxProgress above a fixed
 * orange gradient band that spans the whole track. setCurrentValue stores the progress as given
 * and invalidates. onDraw rebuilds the triangle path and the gradient from the current width on
 * each pass, and onMeasure falls back to 300 by 42 dp unless the spec is EXACTLY.
 */
package com.belbevio.audio.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 * 自定义进度条View
 */
public class TriangleProgressView extends View {
    public Paint fillPaint;
    public Path trianglePath;
    public Paint  gradientPaint;

    public int fillColor = Color.parseColor("#F1551F");
    public float triangleHeight = dpToPx(30);
    public float triangleWidth = dpToPx(10);
    public float lineWidth = dpToPx(6);
    public float gradientGap = dpToPx(6);
    public int[] gradientColors = {Color.parseColor("#FF873B"), Color.parseColor("#F1551F")};

    public float defaultWidth = dpToPx(300);
    public float defaultHeight = dpToPx(42);

    public float maxProgress = 100f;
    public float progress = 0f;

    public TriangleProgressView(Context context) {
        this(context, null);
    }

    public TriangleProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TriangleProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public TriangleProgressView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // 将dp转为px
    public final float dpToPx(int dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public final void init() {
        fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        fillPaint.setColor(fillColor);
        fillPaint.setStrokeWidth(0);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setStrokeCap(Paint.Cap.SQUARE);
        trianglePath = new Path();

        gradientPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        gradientPaint.setColor(Color.TRANSPARENT);
        gradientPaint.setStrokeWidth(lineWidth);
        gradientPaint.setStyle(Paint.Style.FILL);
        gradientPaint.setStrokeCap(Paint.Cap.ROUND);
    }

    @Override
    public void onDraw(Canvas canvas) {
        // The larger of the line and triangle widths is the inset at each side; trackLength is the
        // length between the insets.
        float inset = Math.max(lineWidth, triangleWidth);
        float trackLength = getWidth() - inset * 2;

        // This is the x of the apex: at 300 dp width the inset is 10 dp and the track 280 dp, so
        // progress 50 of 100 puts the apex at 150 dp, 0 at 10 dp and 100 at 290 dp.
        float progressLength = (this.progress / maxProgress) * trackLength + inset;
        float halfTriangleWidth = triangleWidth / 2;

        trianglePath.moveTo(progressLength, 0);
        trianglePath.lineTo(progressLength - halfTriangleWidth, triangleHeight);
        trianglePath.lineTo(progressLength + halfTriangleWidth, triangleHeight);
        trianglePath.close();

        canvas.drawPath(trianglePath, fillPaint);

        // Clearing the path after drawing keeps the next frame from adding a second triangle to
        // it.
        trianglePath.reset();

        // 画渐变的色带 -- 在三角形的下方进度条上
        // The band sits gradientGap below the triangle base, with its centre half a line width
        // lower: 30 + 6 + 3 = 39 dp. The band fills 36 to 42 dp, the default height.
        float gradientY = triangleHeight + gradientGap;

        // 绘制整条渐变色带
        float gradientY1 = gradientY + lineWidth / 2;
        // The gradient runs from x 0 to trackLength while the band runs from inset to trackLength
        // + inset, so the end colour is reached one inset before the band's right end and CLAMP
        // holds it from there.
        LinearGradient gradient = new LinearGradient(0,0,trackLength,0,gradientColors,null,Shader.TileMode.CLAMP);
        gradientPaint.setShader(gradient);
        // With a shader set, the paint colour contributes only its alpha, which is opaque here.
        gradientPaint.setColor(Color.parseColor("#FF873B"));
        // Lines are always stroked whatever the FILL style, so the band is lineWidth thick and its
        // round caps reach 3 dp past each end, inside the 10 dp inset.
        canvas.drawLine(inset, gradientY1, trackLength + inset, gradientY1, gradientPaint);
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

    public void setCurrentValue(float progress) {
        this.progress = progress;
        invalidate();
    }
}
