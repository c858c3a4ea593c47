/*
 * Meant to run off the main thread: it makes one synchronous battery-level request over the shared
 * SPP connection. The byte at index 3 of the reply goes to the home activity's handler as message
 * 3, in arg1.
 */
package app.audio.core.task;

import android.os.Message;

import com.belbevio.audio.activity.NewDeviceHomeActivity;
import com.blankj.utilcode.util.LogUtils;

import app.bluetooth.SppManager;

/**
 * Asks the battery level and posts it to the activity's handler as message 3.
 */
public class BatteryQueryTask implements Runnable {

    public final NewDeviceHomeActivity activity;

    public BatteryQueryTask(NewDeviceHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            byte[] response = SppManager.InstanceHolder.INSTANCE.connection.requestSystem("GET_DEVICE_BATTERY_LEVEL", (byte) 5);
            Message msg = activity.mHandler.obtainMessage(3);
            msg.arg1 = response[3];
            activity.mHandler.sendMessage(msg);
        } catch (Exception e) {
            LogUtils.e("battery query failed: " + e.getMessage());
        }
    }
}
