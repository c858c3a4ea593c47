/*
 * Stand-in for com.buteck.view.BatteryView, which no registry serves: a battery filled to its
 * level, drawn plainly.
 */
package com.buteck.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BatteryView extends View {

    private int battery;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public BatteryView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBattery(int battery) {
        this.battery = Math.max(0, Math.min(100, battery));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.DKGRAY);
        canvas.drawRect(1, 1, getWidth() - 1, getHeight() - 1, paint);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(battery <= 20 ? Color.RED : Color.rgb(0x43, 0xA0, 0x47));
        canvas.drawRect(2, 2, (getWidth() - 2) * battery / 100f, getHeight() - 2, paint);
    }
}
