package app.device.tasks;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.activity.HearAidResultActivity;

public class FrequencyFormatter extends d.d.a.a.e.d_2 {

    public FrequencyFormatter(HearAidResultActivity activity) {

    }

    @Override
    public String a(float value) {
        LogUtils.d("mFreqs getFormattedValue value " + value);
        // The modulo wraps the value into the label array, so 17 with 16 labels maps to index 1.
        return HearAidResultActivity.FREQ_LABELS[(int) value % HearAidResultActivity.FREQ_LABELS.length];
    }
}
