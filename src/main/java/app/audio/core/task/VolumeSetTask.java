package app.audio.core.task;

import com.belbevio.audio.activity.NewDeviceHomeActivity;
import com.blankj.utilcode.util.LogUtils;

import app.device.tasks.VolumeLevelTask;

/**
 * Steps each ear from the level the device last reported to the asked one, one level command a
 * step. The device's notification then reports the new levels.
 */
public class VolumeSetTask implements Runnable {

    public final NewDeviceHomeActivity activity;
    public final int left;
    public final int right;
    public final boolean anci;

    public VolumeSetTask(NewDeviceHomeActivity activity, int left, int right, boolean anci) {
        this.activity = activity;
        this.left = left;
        this.right = right;
        this.anci = anci;
    }

    @Override
    public void run() {
        LogUtils.d(String.format("VolumeSetTask L/R %d/%d -> %d/%d, anci=%b", activity.mLeftLevel, activity.mRightLevel, left, right, anci));
        step(true, left - activity.mLeftLevel);
        step(false, right - activity.mRightLevel);
    }

    public final void step(boolean isLeft, int steps) {
        for (int i = 0; i < Math.abs(steps); i++) {
            new VolumeLevelTask(null, isLeft, steps > 0).run();
        }
    }
}
