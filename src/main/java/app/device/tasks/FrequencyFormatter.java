/*
 * Formats chart axis values as labels from HearAidResultActivity.FREQ_LABELS; the activity
 * argument is not kept.
 */
package app.device.tasks;

import com.blankj.utilcode.util.LogUtils;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.belbevio.audio.activity.HearAidResultActivity;

public class FrequencyFormatter extends ValueFormatter {

    public FrequencyFormatter(HearAidResultActivity activity) {

    }

    @Override
    public String getFormattedValue(float value) {
        LogUtils.d("mFreqs getFormattedValue value " + value);
        // The cast truncates before the modulo, so 3.9 picks index 3 and values past the last
        // label wrap to the start. A negative value gives a negative index and throws.
        return HearAidResultActivity.FREQ_LABELS[(int) value % HearAidResultActivity.FREQ_LABELS.length];
    }
}
