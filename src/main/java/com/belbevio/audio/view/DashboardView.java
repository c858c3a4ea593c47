/*
 * Draws a gauge: a thick gradient outer arc, a thinner inner track filled up to a progress
 * fraction, ticks with numeric labels, a triangular pointer and a centred value text. The
 * constructor reads XML attributes into public fields and derives progress as divideValue over
 * divideMaxValue. onMeasure makes the view square and sizes ringRadius from its width, and onDraw
 * reads these fields on every frame. setDivideValue animates progress toward a new value and
 * redraws on each frame, while the chained setters only store fields for the next onDraw.
 */
package com.belbevio.audio.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Shader;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.OvershootInterpolator;

import com.belbevio.audio.R;

/**
 * 自定义仪表盘
 */
public class DashboardView extends View {

    public static final int DEFAULT_RING_START_COLOR = Color.parseColor("#BB0CA2");
    public static final int DEFAULT_RING_END_COLOR = Color.parseColor("#345BAD");
    public static final int DEFAULT_RING_BACKGROUND_COLOR = Color.parseColor("#E8E5E9");

    public int ringWidth;
    /**
     * Radius of the outer ring's stroke centre in pixels; onMeasure recomputes it, so a value
     * given to setRingRadius lasts only until the next measure pass.
     */
    public int ringRadius;
    public int ringStartColor;
    public int ringEndColor;
    /**
     * Degrees clockwise from the positive x axis, as Canvas.drawArc uses them. With the defaults
     * 170 and 200 the arc starts slightly below the left side, passes over the top and ends
     * slightly below the right side.
     */
    public float ringStartAngle;
    public float ringSweepAngle;
    public int divideCount;
    public int divideMaxValue;
    public int divideValueSize;
    public int divideValueGap;
    public int divideValue;
    public float animStartValue;
    public int pointerLength;
    public int ringBackgroundColor;
    public int textSize;
    public String textFormatter;

    public Point center = new Point();
    public Paint tickPaint = new Paint();
    public Paint labelPaint = new Paint();
    public Paint ringPaint = new Paint();
    public Paint pointerPaint = new Paint();
    public Paint textPaint = new Paint();

    /**
     * Filled share of the sweep, kept in 0..1 by clampProgress; it sets the inner arc's length,
     * the pointer's angle and the colour of the pointer and text.
     */
    public float progress;

    public DashboardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DashboardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = getContext().obtainStyledAttributes(attrs, R.styleable.DashboardView);

        ringWidth = ta.getDimensionPixelSize(R.styleable.DashboardView_ringWidth, 40);
        ringStartAngle = ta.getFloat(R.styleable.DashboardView_ringStartAngle, 170f);
        ringSweepAngle = ta.getFloat(R.styleable.DashboardView_ringSweepAngle, 200f);
        ringStartColor = ta.getColor(R.styleable.DashboardView_ringStartColor, DEFAULT_RING_START_COLOR);
        ringEndColor = ta.getColor(R.styleable.DashboardView_ringEndColor, DEFAULT_RING_END_COLOR);
        divideCount = ta.getInt(R.styleable.DashboardView_divideCount, 10);
        divideMaxValue = ta.getInt(R.styleable.DashboardView_divideMaxValue, 100);
        divideValueSize = ta.getDimensionPixelSize(R.styleable.DashboardView_divideValueSize, 40);
        divideValueGap = ta.getDimensionPixelSize(R.styleable.DashboardView_divideValueGap, 10);
        divideValue = ta.getInt(R.styleable.DashboardView_divideValue, 0);
        pointerLength = ta.getDimensionPixelSize(R.styleable.DashboardView_pointerLength, 100);
        ringBackgroundColor = ta.getColor(R.styleable.DashboardView_ringBackgroundColor, DEFAULT_RING_BACKGROUND_COLOR);

        textSize = ta.getDimensionPixelSize(R.styleable.DashboardView_textSize, 40);
        textFormatter = ta.getString(R.styleable.DashboardView_textFormatter);
        // A missing or empty format falls back to %d, which matches the int divideValue passed to
        // String.format in onDraw.
        if (TextUtils.isEmpty(textFormatter)) {
            textFormatter = "%d";
        }

        ta.recycle();

        ringPaint.setAntiAlias(true);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setStrokeCap(Paint.Cap.ROUND);

        tickPaint.setAntiAlias(true);
        tickPaint.setColor(Color.WHITE);

        labelPaint.setAntiAlias(true);
        labelPaint.setTextSize(divideValueSize);
        labelPaint.setTextAlign(Paint.Align.CENTER);

        pointerPaint.setAntiAlias(true);

        textPaint.setAntiAlias(true);
        textPaint.setTextSize(textSize);
        textPaint.setTextAlign(Paint.Align.CENTER);

        // Clamp the XML value into 0..divideMaxValue before deriving progress; for example 150
        // with a maximum of 100 becomes 100, giving progress 1.
        if (divideValue < 0) {
            divideValue = 0;
        } else if (divideValue > divideMaxValue) {
            divideValue = divideMaxValue;
        }

        progress = (divideValue * 1.0f) / divideMaxValue;

        clampProgress();
    }

    /**
     * Pins progress to 0..1. The animation listener depends on this because OvershootInterpolator
     * can carry values past a target near 1.
     */
    public final void clampProgress() {
        if (progress < 0) {
            progress = 0;
        } else if (progress > 1) {
            progress = 1;
        }
    }

    //计算极坐标角度上的点
    public final PointF polarToPoint(double angle, double radius) {
        // Returns the point at a canvas angle of 180° minus angle on a circle of this radius
        // centred at the origin. Callers pass 180 minus a drawArc angle in radians, so the point
        // lands on the arc. A start of 170 gives 10°, or (-0.985r, 0.174r), the arc's left end.
        PointF point = new PointF();
        point.set(-(float) (Math.cos(angle) * radius), (float) (Math.sin(angle) * radius));

        return point;
    }

    /**
     * Blends each ARGB channel linearly from ringStartColor to ringEndColor and truncates to int.
     * Fraction 0 gives the start colour and 1 the end colour; at 0.5 a red channel going from 200
     * to 100 becomes 150.
     */
    public final int interpolateColor(float fraction) {
        int startA = Color.alpha(ringStartColor);
        int startR = Color.red(ringStartColor);
        int startG = Color.green(ringStartColor);
        int startB = Color.blue(ringStartColor);
        int endA = Color.alpha(ringEndColor);
        int endR = Color.red(ringEndColor);
        int endG = Color.green(ringEndColor);
        int endB = Color.blue(ringEndColor);

        int a = (int) (startA + (endA - startA) * fraction);
        int r = (int) (startR + (endR - startR) * fraction);
        int g = (int) (startG + (endG - startG) * fraction);
        int b = (int) (startB + (endB - startB) * fraction);

        return Color.argb(a, r, g, b);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        canvas.save();
        canvas.translate(center.x, center.y);
        ringPaint.setStrokeWidth(ringWidth);

        double angle = (180.0 - ringStartAngle) * (Math.PI / 180);
        PointF startPoint, endPoint;

        //画环
        startPoint = polarToPoint(angle, ringRadius);
        // Mirroring x gives the arc's far end only when the arc is symmetric about the vertical
        // axis, as 170 + 200 is; the gradient then runs across the ring from one end to the other.
        endPoint = new PointF(-startPoint.x, startPoint.y);
        ringPaint.setShader(new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y,
                ringStartColor, ringEndColor, Shader.TileMode.CLAMP));
        canvas.drawArc(-ringRadius, -ringRadius, ringRadius, ringRadius,
                ringStartAngle, ringSweepAngle, false, ringPaint);

        //画环背景
        ringPaint.setColor(ringBackgroundColor);
        ringPaint.setStrokeWidth(ringWidth / 3f);
        // The shader has to be cleared because a paint with a shader ignores its colour; otherwise
        // the background track would repeat the outer gradient.
        ringPaint.setShader(null);
        canvas.drawArc(-ringRadius / 3f, -ringRadius / 3f, ringRadius / 3f, ringRadius / 3f,
                ringStartAngle, ringSweepAngle, false, ringPaint);

        startPoint = polarToPoint(angle, ringRadius / 3f);
        // Ends the gradient where the progress arc stops and at the colour interpolated at
        // progress, so the fill shades from the start colour only as far as it reaches.
        endPoint = polarToPoint((180.0 - ringStartAngle - progress * ringSweepAngle) * (Math.PI / 180), ringRadius / 3f);
        ringPaint.setShader(new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y,
                ringStartColor, interpolateColor(progress), Shader.TileMode.CLAMP));
        canvas.drawArc(-ringRadius / 3f, -ringRadius / 3f, ringRadius / 3f, ringRadius / 3f,
                ringStartAngle, progress * ringSweepAngle, false, ringPaint);

        canvas.restore();

        // 画刻度标签
        canvas.save();
        canvas.translate(center.x, center.y);
        // Turns the canvas so that straight up (negative y) lands on the arc start: with the
        // default the turn is -90 - 10 = -100°, which moves up from 270° to 170°.
        canvas.rotate(-90 - (180 - ringStartAngle));
        float ringOuterY = -(ringRadius + ringWidth / 2f);
        // Integer value per interval; the defaults give 100 / 10 = 10, so the even ticks are
        // labelled 0, 20, 40, 60, 80 and 100.
        int labelStep = divideMaxValue / divideCount;
        float tickAngle = ringSweepAngle / divideCount;
        // Runs divideCount + 1 times so both ends of the sweep get a tick. Each pass turns the
        // canvas by one interval (200 / 10 = 20° by default), so every tick is drawn at the same
        // local spot.
        for (int i = 0; i <= divideCount; i++) {
            if (i % 2 == 0) {
                tickPaint.setStrokeWidth(4);
                canvas.drawLine(0, ringOuterY, 0, ringOuterY + ringWidth / 3f * 2, tickPaint);
                labelPaint.setColor(interpolateColor((i * 1.0f) / divideCount));
                canvas.drawText(String.valueOf(i * labelStep), 0, ringOuterY - divideValueGap, labelPaint);
            } else {
                tickPaint.setStrokeWidth(2);
                canvas.drawLine(0, ringOuterY, 0, ringOuterY + ringWidth / 2f, tickPaint);
            }
            canvas.rotate(tickAngle);
        }
        canvas.restore();

        //画指针
        canvas.save();
        canvas.translate(center.x, center.y);
        // Uses the same base turn as the ticks plus the filled share of the sweep, so the pointer
        // aims at the end of the progress arc.
        float pointerRotate = -90 - (180 - ringStartAngle);
        canvas.rotate(pointerRotate + progress * ringSweepAngle);
        Path pointerPath = new Path();
        pointerPath.moveTo(0, -(ringRadius / 3f + pointerLength));
        pointerPath.lineTo(-5, -ringRadius / 3f);
        pointerPath.lineTo(5, -ringRadius / 3f);
        pointerPath.lineTo(0, -(ringRadius / 3f + pointerLength));
        pointerPath.close();
        pointerPaint.setColor(progress == 0 ? ringBackgroundColor : interpolateColor(progress));
        canvas.drawPath(pointerPath, pointerPaint);

        canvas.restore();

        //画中间数值文本
        if (textSize > 0) {
            canvas.save();
            canvas.translate(center.x, center.y + textSize / 2f);
            textPaint.setColor(progress == 0 ? ringBackgroundColor : interpolateColor(progress));
            // Prints divideValue, which setDivideValue sets at once, so the number jumps to the
            // target while the pointer is still animating.
            canvas.drawText(String.format(textFormatter, divideValue), 0, 0, textPaint);
            canvas.restore();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        setMeasuredDimension(width, width);

        center.set(width / 2, width / 2);
        // Leaves room outside the ring for its stroke, the label text and the gap; for example, a
        // width of 600 with the defaults gives 300 - 40 - 40 - 10 = 210.
        ringRadius = width / 2 - ringWidth - divideValueSize - divideValueGap;
    }

    /**
     * Each chained setter only assigns its field and returns this; the change appears on the next
     * redraw.
     */
    public DashboardView setRingWidth(int ringWidth) {
        this.ringWidth = ringWidth;
        return this;
    }

    public DashboardView setRingRadius(int radius) {
        this.ringRadius = radius;
        return this;
    }

    public DashboardView setRingStartAngle(float ringStartAngle) {
        this.ringStartAngle = ringStartAngle;
        return this;
    }

    public DashboardView setRingSweepAngle(float ringSweepAngle) {
        this.ringSweepAngle = ringSweepAngle;
        return this;
    }

    public DashboardView setRingStartColor(int ringStartColor) {
        this.ringStartColor = ringStartColor;
        return this;
    }

    public DashboardView setRingEndColor(int ringEndColor) {
        this.ringEndColor = ringEndColor;
        return this;
    }

    public DashboardView setDivideCount(int divideCount) {
        this.divideCount = divideCount;
        return this;
    }

    public DashboardView setDivideMaxValue(int divideMaxValue) {
        this.divideMaxValue = divideMaxValue;
        return this;
    }

    public DashboardView setDivideValueSize(int divideValueSize) {
        this.divideValueSize = divideValueSize;
        return this;
    }

    public DashboardView setDivideValueGap(int divideValueGap) {
        this.divideValueGap = divideValueGap;
        return this;
    }

    /**
     * Clamps the value, then animates progress from where it stands to value / divideMaxValue over
     * one second with an overshoot. For example, going from 20 to 80 of 100 moves progress from
     * 0.2 toward 0.8, swinging past it before settling.
     */
    public void setDivideValue(int divideValue) {
        this.divideValue = divideValue;
        if (divideValue < 0) {
            this.divideValue = 0;
        } else if (divideValue > divideMaxValue) {
            this.divideValue = divideMaxValue;
        }

        animStartValue = progress;

        // progress takes the target value at once; the animation then drives it from the old value
        ValueAnimator animator = ValueAnimator.ofFloat(animStartValue, progress = (this.divideValue * 1.0f) / divideMaxValue);
        animator.setDuration(1000);
        animator.setInterpolator(new OvershootInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // On each frame this writes the animated value, clamps it and asks for a redraw,
                // so onDraw sees the moving value.
                progress = (float) animation.getAnimatedValue();
                clampProgress();
                invalidate();
            }
        });
        animator.start();
    }

    public DashboardView setPointerLength(int pointerLength) {
        this.pointerLength = pointerLength;
        return this;
    }

    public DashboardView setTextSize(int textSize) {
        this.textSize = textSize;
        return this;
    }

    public DashboardView setTextFormatter(String textFormatter) {
        this.textFormatter = textFormatter;
        return this;
    }
}
