/*
 * Draws a horizontal slider: a grey rounded track across the middle of the view, an orange segment
 * from its start to the current value, and an orange circular thumb at that point. All geometry
 * comes from the view height, so the thumb fills the full height and the track is 40 percent of
 * it. setValue clamps its input to 0 through maxValue and invalidates, and onDraw turns value /
 * maxValue into a position along the track.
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

/**
 * 自定义 " —— ·——" 形状的滑动条控件
 */
public class MySliderView extends View {

    public Paint trackPaint;
    public Path trackPath;
    public Paint progressPaint;
    public Path progressPath;
    public Paint thumbPaint;
    public Path thumbPath;

    public float maxValue       = 100f;
    public float value          = 40f;

    public float defaultWidth   = dpToPx(100);          // 默认的宽, 高
    public float defaultHeight  = dpToPx(10);

    public MySliderView(Context context) {
        this(context, null);
    }

    public MySliderView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MySliderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public MySliderView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    // 将dp转为px
    public final float dpToPx(int dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public final void init() {
        trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        trackPaint.setColor(Color.parseColor("#BEBEBE"));
        trackPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        trackPaint.setStrokeCap(Paint.Cap.ROUND);
        trackPath = new Path();

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(Color.parseColor("#EF6839"));
        progressPaint.setStyle(Paint.Style.FILL_AND_STROKE);
        progressPaint.setStrokeCap(Paint.Cap.ROUND);
        progressPath = new Path();

        thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        thumbPaint.setColor(Color.parseColor("#EF6839"));
        thumbPaint.setStyle(Paint.Style.FILL);
        thumbPath = new Path();
    }

    @Override
    public void onDraw(Canvas canvas) {
        float realWidth = getWidth();
        float realHeight = getHeight();

        // Half the height is both the thumb radius and the inset at each end, so the thumb circle
        // stays inside the view at 0 and at maxValue.
        float cornerCircleRadius = realHeight / 2;
        float trackLength = realWidth - cornerCircleRadius * 2;
        // The round caps add 0.2 of the height beyond each line end, which still lies inside the
        // radius inset.
        float trackStrokeWidth = realHeight * 0.4f;

        // 滑块移动到的位置
        float currentProgress = this.value / maxValue;

        // 轨道路径
        trackPath.reset();
        trackPath.moveTo(cornerCircleRadius, cornerCircleRadius);
        trackPath.lineTo(trackLength + cornerCircleRadius, cornerCircleRadius);
        trackPaint.setStrokeWidth(trackStrokeWidth);
        canvas.drawPath(trackPath, trackPaint);

        // 进度已用的路径
        progressPath.reset();
        // At 100 by 10 dp and value 40, the radius is 5 dp, the track 90 dp, the filled length 36
        // dp and the thumb centre x 41 dp.
        float progressLength = trackLength * currentProgress;
        progressPath.moveTo(cornerCircleRadius, cornerCircleRadius);
        progressPath.lineTo(progressLength + cornerCircleRadius, cornerCircleRadius);
        progressPaint.setStrokeWidth(trackStrokeWidth);
        canvas.drawPath(progressPath, progressPaint);

        // 画圆形的滑块
        thumbPath.reset();
        thumbPath.moveTo(cornerCircleRadius, cornerCircleRadius);
        thumbPath.lineTo(progressLength + cornerCircleRadius, cornerCircleRadius);
        canvas.drawPath(thumbPath, thumbPaint);
        // The thumb is drawn last so it covers the end of the progress segment.
        canvas.drawCircle(progressLength + cornerCircleRadius, cornerCircleRadius, cornerCircleRadius, thumbPaint);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int measuredWidth, measuredHeight;
        int widthModel = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);

        // Only an EXACTLY spec is taken as given; the other modes use the 100 by 10 dp default.
        measuredWidth = widthModel == MeasureSpec.EXACTLY ? widthSpecSize : (int)defaultWidth;
        int heightModel = MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        measuredHeight = heightModel == MeasureSpec.EXACTLY ? heightSpecSize : (int)defaultHeight;

        setMeasuredDimension(measuredWidth, measuredHeight);
    }

    /**
     * Out-of-range input is pinned: with the default maxValue, 150 becomes 100 and -5 becomes 0.
     */
    public void setValue(float value) {
        if (value > maxValue) {
            value = maxValue;
        } else if (value < 0){
            value = 0f;
        }

        this.value = value;
        invalidate();
    }
}
