/*
 * Turns the standard horizontal seek bar upright by swapping width and height in the measurement
 * and size callbacks and by rotating the canvas. Touch y is then mapped to progress so that the
 * bottom is 0 and the top is max; on ACTION_UP the custom listener's onStopTrackingTouch is
 * called.
 */
package com.belbevio.audio.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.SeekBar;

import androidx.appcompat.widget.AppCompatSeekBar;

/**
 * 自定义 seekBar 控件
 */
public class VerticalSeekBar extends AppCompatSeekBar {

    /**
     * 构造函数
     * @param context context
     * @param attrs   属性的集合, 通过 styleable 标签所对应的属性而来
     * @param defStyleAttr  默认样式
     */
    public VerticalSeekBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public VerticalSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VerticalSeekBar(Context context) {
        super(context);
    }

    @Override
    public void onDraw(Canvas c) {
        // 改变所绘制的方向
        c.rotate(-90);
        // Together with the -90 degree rotation, this maps the superclass's x to height minus x on
        // the screen's y axis, so the horizontal track's start ends up at the bottom.
        c.translate(-getHeight(), 0);
        super.onDraw(c);
    }

    @Override
    public synchronized void onMeasure(int widthMeasureSpec,
                                       int heightMeasureSpec) {
        // The swapped specs make the superclass measure a horizontal bar whose length is the
        // available height.
        super.onMeasure(heightMeasureSpec, widthMeasureSpec);

        // 交换测量得到的宽高
        setMeasuredDimension(getMeasuredHeight(), getMeasuredWidth());
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Passing the sizes swapped keeps the superclass laying out along the view's height.
        super.onSizeChanged(h, w, oldh, oldw);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!this.isEnabled()) {
            return false;
        }
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_UP:
            // All three actions set progress from y: with max 100 and height 200 px, y 50 gives
            // 100 - 25 = 75; touches above or below the bar fall outside the range, and
            // setProgress clamps them.
            case MotionEvent.ACTION_MOVE:
                // 根据触摸的位置计算滑块需要切换的位置
                // y 轴为 0 的方向在上, 下到上代表0到max
                setProgress(getMax()
                        - (int) (getMax() * event.getY() / getHeight()));
                onSizeChanged(getWidth(), getHeight(), 0, 0);
                break;
        }

        // 处理ACTION_UP的业务逻辑
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // 抬起时通知监听器
            if (null != changeListener) {
                changeListener.onStopTrackingTouch(this);
            }
        }

        // While enabled, every event is consumed, so move and up events keep arriving after the
        // down.
        return true;
    }

    public OnCustomSeekBarChangeListener changeListener;

    public void setOnCustomSeekBarChangeListener(OnCustomSeekBarChangeListener listener) {
        this.changeListener = listener;
    }

    public interface OnCustomSeekBarChangeListener {
        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser);

        void onStartTrackingTouch(SeekBar seekBar);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
