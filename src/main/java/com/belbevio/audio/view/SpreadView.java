/*
 * Animates rings spreading out from a filled centre circle, with size and colours read from layout
 * attributes. Each draw paints every ring, then grows and fades it. It adds a new ring once the
 * newest passes spawnThreshold, drops the oldest at eight, and schedules the next frame, so
 * drawing keeps itself going.
 */
package com.belbevio.audio.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.belbevio.audio.R;

import app.hearing.ModeAttrs;

import java.util.ArrayList;
import java.util.List;

public class SpreadView extends View {

    //基础半径
    public int baseRadius = 100;
    //扩展渐变间隔
    public int ringStep = 5;

    public float centerX;

    public float centerY;

    public Paint centerPaint;

    public Paint ringPaint;

    public int spawnThreshold = 80;

    public List<Integer> radii = new ArrayList<>();

    public List<Integer> alphas = new ArrayList<>();
    /**
     * Milliseconds between frames, about 30 per second.
     */
    public int frameDelay = 33;

    public SpreadView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);

        // Load attributes
        TypedArray a = context.obtainStyledAttributes(
                attrs, ModeAttrs.attrIds, 0, 0);

        // These indexes refer to positions in ModeAttrs.attrIds and must follow its order.
        baseRadius = a.getInt(4, baseRadius);
        spawnThreshold= a.getInt(3,spawnThreshold);
        int centerColor=a.getColor(0, context.getColor(R.color.red));
        int ringColor=a.getColor(5, context.getColor(R.color.red));
        ringStep=a.getInt(2, ringStep);
        a.recycle();

        centerPaint = new Paint();
        centerPaint.setColor(centerColor);
        centerPaint.setAntiAlias(true);

        // alphas and radii are parallel lists indexed by ring; starting with one ring keeps the
        // last-element read in onDraw valid.
        alphas.add(255);
        radii.add(0);

        ringPaint = new Paint();
        ringPaint.setAntiAlias(true);
        ringPaint.setAlpha(255);
        ringPaint.setColor(ringColor);
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (int i = 0; i < radii.size(); i++) {
            int alpha = alphas.get(i);
            ringPaint.setAlpha(alpha);
            int realRadius = radii.get(i);
            canvas.drawCircle(centerX, centerY, baseRadius + realRadius, ringPaint);
            // Alpha is floored at 1, so it stays above 0 and growth stops only once the radius
            // reaches 300.
            if (alpha > 0 && realRadius<300) {
                alphas.set(i, alpha - ringStep > 0 ? (alpha - ringStep) : 1);
                realRadius += ringStep;
                radii.set(i, realRadius);
            }
        }
        int lastRadius = radii.get(radii.size() - 1);
        // With ringStep 5 and threshold 80, a new ring starts every 17 frames, when the newest
        // reaches 85.
        if (lastRadius > spawnThreshold) {
            radii.add(0);
            alphas.add(255);
        }
        // Keeps at most seven rings after each frame; the oldest, largest one goes first.
        if (radii.size() >= 8) {
            alphas.remove(0);
            radii.remove(0);
        }

        // Drawn last so it covers the inner part of every ring.
        canvas.drawCircle(centerX, centerY, baseRadius, centerPaint);
        postInvalidateDelayed(frameDelay);
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        centerX = w / 2;
        centerY = h / 2;
    }

}
