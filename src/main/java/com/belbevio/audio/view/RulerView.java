/*
 * Draws a horizontal ruler of 26 orange ticks spaced evenly between 18 dp side paddings. Every
 * fifth tick is long and thick and carries a text label from the labels array, centred beneath it.
 * init builds the three paints once from the size and colour fields. onDraw recomputes the spacing
 * from the current width on every pass, and onMeasure falls back to 300 by 35 dp unless the spec
 * is EXACTLY.
 */
package com.belbevio.audio.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

/**
 *  自定义标尺控件
 */
public class RulerView extends View {
    public Paint tickPaint;
    public Paint minorTickPaint;
    public Paint labelPaint;

    public int   labelColor = Color.parseColor("#C94A1D");
    public float labelTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 10, Resources.getSystem().getDisplayMetrics());

    public float majorTickWidth = dpToPx(3);
    public float majorTickLength = dpToPx(16);
    public float minorTickWidth = dpToPx(1);
    public float minorTickLength = dpToPx(6);
    public int majorTickColor = Color.parseColor("#EF6839");
    public int minorTickColor = Color.parseColor("#EF6839");

    public float defaultWidth = dpToPx(300);
    public float defaultHeight = dpToPx(35);
    public float horizontalPadding = dpToPx(18);
    /**
     * Ticks start one major-tick width below the top, so the 1.5 dp round cap of the thickest tick
     * stays inside the view.
     */
    public float tickStartY = majorTickWidth;
    public int tickCount = 25;
    /**
     * Major ticks take labels in order by index i / 5, so the array needs at least tickCount / 5 +
     * 1 entries; with 25 ticks that is exactly these 6.
     */
    public String[] labels = {"1000", "2000", "4000", "8000", "500", "250 Hz"};

    public RulerView(Context context) {
        this(context, null);
    }

    public RulerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    // 将dp转为px
    public final float dpToPx(int dpValue) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, Resources.getSystem().getDisplayMetrics());
    }

    public RulerView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    public final void init() {
        tickPaint = createPaint(majorTickColor, majorTickWidth, Paint.Style.FILL, Paint.Cap.ROUND);
        minorTickPaint = createPaint(minorTickColor, minorTickWidth, Paint.Style.FILL, Paint.Cap.ROUND);
        labelPaint = createPaint(labelColor, 0, Paint.Style.FILL, Paint.Cap.SQUARE);
        labelPaint.setTextSize(labelTextSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);
    }

    public final Paint createPaint(int color, float strokeWidth, Paint.Style style, Paint.Cap strokeCap) {
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(style);
        paint.setStrokeCap(strokeCap);

        return paint;
    }

    @Override
    public void onDraw(Canvas canvas) {
        float show_width = getWidth() - horizontalPadding * 2;

        // 屏幕上的比例计算
        float startTickPointX = horizontalPadding;
        float startPointY = tickStartY;
        // At the default 300 dp width the drawable span is 264 dp and the step 10.56 dp.
        float tickSpaceX = show_width / tickCount;

        for (int i = 0; i <= tickCount; i++) {
            float tickStartPointX = startTickPointX + tickSpaceX * i;

            // 26 个刻度中, 主刻度会有 6 个, 副刻度会有 20 个
            if (i % 5 == 0) {
                // The second y is an absolute end point, not a length: major ticks run from 3 to
                // 16 dp and minor ticks from 3 to 6 dp.
                canvas.drawLine(tickStartPointX, startPointY, tickStartPointX, majorTickLength, tickPaint);
                String text = labels[i / 5];
                Paint.FontMetrics metrics = labelPaint.getFontMetrics();
                // Subtracting the text box's midpoint offset from the target y centres the label
                // vertically 10 dp below the major tick's end, 26 dp from the top; the CENTER
                // alignment centres it horizontally on the tick.
                float baseline = (metrics.bottom - metrics.top) / 2 - metrics.bottom + majorTickLength + TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, Resources.getSystem().getDisplayMetrics());
                canvas.drawText(text, tickStartPointX, baseline, labelPaint);
            } else {
                canvas.drawLine(tickStartPointX, startPointY, tickStartPointX, minorTickLength, minorTickPaint);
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
