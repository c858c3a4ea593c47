package app.module.main.task;

import com.belbevio.audio.activity.NewHearAidActivity;
import com.blankj.utilcode.util.LogUtils;

import app.bluetooth.SppManager;

/**
 * Asks the device for its hearing-test speaker references, which it then reports in 0x0E
 * notifications, and plays the first tone.
 */
public class InitFittingTask implements Runnable {

    public final NewHearAidActivity activity;

    public InitFittingTask(NewHearAidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("Get_Hearing_Test_Speaker_Reference", false, (byte) 14);
        } catch (Exception e) {
            LogUtils.e("Get_Hearing_Test_Speaker_Reference failed: " + e.getMessage());
        }
        // On the main thread, after the notifications that came with the reply; not once the test has ended.
        activity.runOnUiThread(() -> {
            if (!activity.isFinishing()) {
                activity.sendFittingCommand();
            }
        });
    }
}
