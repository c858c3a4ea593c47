/*
 * Formats chart axis values as labels from HearAidResultActivity.GAIN_LABELS; the activity
 * argument is not kept.
 */
package app.device.tasks;

import com.blankj.utilcode.util.LogUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.belbevio.audio.activity.HearAidResultActivity;

public class GainFormatter extends ValueFormatter {

    public GainFormatter(HearAidResultActivity activity) {

    }

    @Override
    public String getFormattedValue(float value) {
        LogUtils.d("mdBs getFormattedValue value " + value);
        // The index is the truncated value divided by the label count. With n labels, values 0 to
        // n-1 all give index 0, and any value from n*n up throws.
        return HearAidResultActivity.GAIN_LABELS[(int) value / HearAidResultActivity.GAIN_LABELS.length];
    }

}
