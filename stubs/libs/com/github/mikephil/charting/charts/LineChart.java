/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting), which no registry serves: only the
 * members the app calls, under the library's own names.
 */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

/** Draws each data set as a line in its colour, with the labels that the axes' formatters give. */
public class LineChart extends View {

    private final Legend legend = new Legend();
    private final Description description = new Description();
    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private LineData data;
    private boolean drawBorders;

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Legend getLegend() {
        return legend;
    }

    public Description getDescription() {
        return description;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    public YAxis getAxisRight() {
        return axisRight;
    }

    public void setDrawBorders(boolean enabled) {
        drawBorders = enabled;
    }

    /**
     * Empty in this stub, unlike MPAndroidChart, where this turns pinch and drag scaling of the
     * chart on or off.
     */
    public void setScaleEnabled(boolean enabled) {
    }

    /**
     * Empty in this stub; in MPAndroidChart this turns all touch handling of the chart on or off.
     */
    public void setTouchEnabled(boolean enabled) {
    }

    public void setData(LineData data) {
        this.data = data;
        invalidate();
    }

    public LineData getData() {
        return data;
    }

    /** The axis labels, as the formatter gives them for each of labelCount evenly spread values. */
    public String[] axisLabels(boolean xAxisLabels) {
        float[] range = xAxisLabels ? xRange() : yRange();
        int count = xAxisLabels ? xAxis.labelCount : axisLeft.labelCount;
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            float value = count == 1 ? range[0] : range[0] + (range[1] - range[0]) * i / (count - 1);
            labels[i] = (xAxisLabels ? xAxis : axisLeft).valueFormatter.getFormattedValue(value);
        }
        return labels;
    }

    private float[] xRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        if (data != null) {
            for (ILineDataSet set : data.getDataSets()) {
                for (Entry e : set.getValues()) {
                    min = Math.min(min, e.getX());
                    max = Math.max(max, e.getX());
                }
            }
        }
        return min > max ? new float[]{0, 1} : new float[]{min, max};
    }

    private float[] yRange() {
        // With no minimum or maximum set, this stub falls back to 0 and 100, while MPAndroidChart
        // derives the axis range from the data.
        float min = axisLeft.axisMinimum != null ? axisLeft.axisMinimum : 0;
        float max = axisLeft.axisMaximum != null ? axisLeft.axisMaximum : 100;
        return new float[]{min, max};
    }

    /**
     * This stub never draws the legend, description or right axis and ignores their enabled flags,
     * while MPAndroidChart draws each of them when enabled.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        float left = 60, right = getWidth() - 20, top = 20, bottom = getHeight() - 40;
        float[] xr = xRange(), yr = yRange();
        paint.setTextSize(20);
        paint.setColor(Color.DKGRAY);
        paint.setStrokeWidth(1);
        if (drawBorders) {
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawRect(left, top, right, bottom, paint);
        }
        paint.setStyle(Paint.Style.FILL);
        String[] xLabels = axisLabels(true), yLabels = axisLabels(false);
        for (int i = 0; i < xLabels.length; i++) {
            float x = left + (right - left) * i / Math.max(1, xLabels.length - 1);
            canvas.drawText(xLabels[i], x - 10, getHeight() - 10, paint);
        }
        for (int i = 0; i < yLabels.length; i++) {
            float y = bottom - (bottom - top) * i / Math.max(1, yLabels.length - 1);
            canvas.drawText(yLabels[i], 5, y + 6, paint);
        }
        if (data == null) {
            return;
        }
        for (ILineDataSet set : data.getDataSets()) {
            paint.setColor(set.getColor());
            paint.setStrokeWidth(set.getLineWidth() * 2);
            float px = 0, py = 0;
            for (int i = 0; i < set.getValues().size(); i++) {
                Entry e = set.getValues().get(i);
                float x = left + (right - left) * (e.getX() - xr[0]) / Math.max(1e-6f, xr[1] - xr[0]);
                float y = bottom - (bottom - top) * (e.getY() - yr[0]) / Math.max(1e-6f, yr[1] - yr[0]);
                if (i > 0) {
                    canvas.drawLine(px, py, x, y, paint);
                }
                px = x;
                py = y;
            }
        }
    }
}
