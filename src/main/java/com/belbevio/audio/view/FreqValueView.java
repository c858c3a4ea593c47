/*
 * Shows six text labels indexed 0 to 5 above a triangle progress slider, all found in an inflated
 * layout. setFreqValue moves the slider to the step for an index and writes that index's label.
 * reset puts the slider at zero and blanks every label by passing the -1 sentinel through
 * setFreqText.
 */
package com.belbevio.audio.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.belbevio.audio.R;

public class FreqValueView extends FrameLayout {

    public TextView freqLabel0;
    public TextView freqLabel1;
    public TextView freqLabel2;
    public TextView freqLabel3;
    public TextView freqLabel4;
    public TextView freqLabel5;
    public TriangleProgressView sliderView;

    public FreqValueView(Context context) {
        this(context, null);
    }

    public FreqValueView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FreqValueView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public FreqValueView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    public final void initViews(Context ct) {
        View root = LayoutInflater.from(ct).inflate(R.layout.layout_freq_value_view, this, true);

        freqLabel0 = root.findViewById(R.id.freq_textview_0);
        freqLabel1 = root.findViewById(R.id.freq_textview_1);
        freqLabel2 = root.findViewById(R.id.freq_textview_2);
        freqLabel3 = root.findViewById(R.id.freq_textview_3);
        freqLabel4 = root.findViewById(R.id.freq_textview_4);
        freqLabel5 = root.findViewById(R.id.freq_textview_5);
        sliderView = root.findViewById(R.id.freq_sliderview);
    }

    public void reset() {
        sliderView.setCurrentValue(0f);
        setFreqText(0, -1);
        setFreqText(1, -1);
        setFreqText(2, -1);
        setFreqText(3, -1);
        setFreqText(4, -1);
        setFreqText(5, -1);
    }

    /**
     * Maps the index onto a 0..100 scale in steps of 20; for example, index 3 gives 3 * 100 / 5 =
     * 60.
     */
    public void setFreqProgress(int splitIndex, int dbValue) {
        int value = splitIndex * 100 / 5;
        sliderView.setCurrentValue(value);
    }

    /**
     * Indices outside 0..5 are ignored. A dbValue of -1 clears the label, and any other value is
     * shown with a dB suffix, so 35 becomes "35dB".
     */
    public void setFreqText(int splitIndex, int dbValue) {
        if (splitIndex > 5 || splitIndex < 0) {
            return;
        }

        String desc = dbValue + "dB";
        if (dbValue == -1) {
            desc = "";
        }

        switch (splitIndex) {
            case 0:
                freqLabel0.setText(desc);
                break;
            case 1:
                freqLabel1.setText(desc);
                break;
            case 2:
                freqLabel2.setText(desc);
                break;
            case 3:
                freqLabel3.setText(desc);
                break;
            case 4:
                freqLabel4.setText(desc);
                break;
            case 5:
                freqLabel5.setText(desc);
                break;
        }
    }

    public void setFreqValue(int splitIndex, int dbValue) {
        setFreqProgress(splitIndex, dbValue);
        setFreqText(splitIndex, dbValue);
    }

}
