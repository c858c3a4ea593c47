package app.device.tasks;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.activity.HearAidResultActivity;

public class GainFormatter extends d.d.a.a.e.d_2 {

    public GainFormatter(HearAidResultActivity activity) {

    }

    @Override
    public String a(float value) {
        LogUtils.d("mdBs getFormattedValue value " + value);
        // The index is the value divided by the label count, so 32 with 16 labels maps to index 2.
        return HearAidResultActivity.GAIN_LABELS[(int) value / HearAidResultActivity.GAIN_LABELS.length];
    }

}
