/*
 * Sends one volume-level step for one side: byte 2 for up or 3 for down, followed by 1 for left or
 * 2 for right. The activity argument is not kept, and the reply or failure is only logged.
 */
package app.device.tasks;

import app.bluetooth.SppManager;
import app.util.AppUtils;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.activity.DeviceHomeActivity;

public class VolumeLevelTask implements Runnable {

    public final boolean isLeft;
    public final boolean isUp;

    public VolumeLevelTask(DeviceHomeActivity activity, boolean isLeft, boolean isUp) {
        this.isLeft = isLeft;
        this.isUp = isUp;
    }

    @Override
    public void run() {
        try {
            byte[] response;
            // The four branches differ only in their name and two bytes; for example, isLeft false
            // with isUp false sends level_down_right with 3, 2.
            if (isLeft) {
                if (isUp) {
                    response = SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("level_up_left", true, (byte) 2, (byte) 1);
                } else {
                    response = SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("level_down_left", true, (byte) 3, (byte) 1);
                }
            } else {
                if (isUp) {
                    response = SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("level_up_right", true, (byte) 2, (byte) 2);
                } else {
                    response = SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("level_down_right", true, (byte) 3, (byte) 2);
                }
            }

            LogUtils.d(String.format("sendVolumeLevelCmd isLeft %b isUp %b result: %s", isLeft, isUp, AppUtils.bytesToDashedHex(response, -1)));
        } catch (Exception e) {
            LogUtils.e("sendVolumeLevelCmd failed: " + e.getMessage());
        }
    }
}
