/*
 * Builds a composite view that inflates a layout into this FrameLayout and keeps the histogram and
 * slider children it contains. setDBValue pushes one integer to both children so they always show
 * the same value; it relies on initViews, which runs from every constructor, having set both
 * fields first.
 */
package com.belbevio.audio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.belbevio.audio.R;

public class DBValueView extends FrameLayout {

    public MyHistogramView histogramView;
    public MySliderView sliderView;

    public DBValueView(Context context) {
        this(context, null);
    }

    public DBValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DBValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public DBValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public final void initViews(Context ct) {
        // Passing this with attachToRoot true makes the inflated children direct content of this
        // view, so the returned root is this view and both lookups search its new children.
        View root = LayoutInflater.from(ct).inflate(R.layout.layout_db_value_view, this, true);
        histogramView = root.findViewById(R.id.fitting_db_histogramview);
        sliderView = root.findViewById(R.id.fitting_db_sliderview);
    }

    public void setDBValue(int dbValue) {
        histogramView.setCurrentValue(dbValue);
        sliderView.setValue(dbValue);
    }
}
