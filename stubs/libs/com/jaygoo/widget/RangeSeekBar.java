/*
 * Stand-in for Jay-Goo's RangeSeekBar (com.jaygoo.widget), which no registry serves: a single
 * 0..100 bar. setProgress and a drag both tell the listener, as the app relies on.
 */
package com.jaygoo.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

public class RangeSeekBar extends View {

    private float progress;
    private OnRangeChangedListener listener;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public RangeSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRangeChangedListener(OnRangeChangedListener listener) {
        this.listener = listener;
    }

    public void setProgress(float value) {
        setValue(value, false);
    }

    public float getProgress() {
        return progress;
    }

    private void setValue(float value, boolean fromUser) {
        progress = Math.max(0, Math.min(100, value));
        invalidate();
        if (listener != null) {
            // Both values are the one progress, as this stub has a single thumb, while the real
            // widget can also hold a range with two.
            listener.onRangeChanged(this, progress, progress, fromUser);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getWidth() == 0) {
            return false;
        }
        setValue(event.getX() * 100f / getWidth(), true);
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        float x = getWidth() * progress / 100f;
        paint.setStrokeWidth(8);
        paint.setColor(Color.LTGRAY);
        canvas.drawLine(0, y, getWidth(), y, paint);
        paint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
        canvas.drawLine(0, y, x, y, paint);
        canvas.drawCircle(x, y, y / 2, paint);
    }
}
