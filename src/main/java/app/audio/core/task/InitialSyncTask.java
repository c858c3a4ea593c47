/*
 * Runs off the main thread after connecting and makes two synchronous requests on the shared SPP
 * connection: one for the mode table, one for the per-ear level indexes. The levels are stored on
 * the activity, and two handler messages carry the results to the main thread. Any exception stops
 * the task before either message is sent.
 */
package app.audio.core.task;

import android.os.Message;

import com.belbevio.audio.activity.NewDeviceHomeActivity;
import com.blankj.utilcode.util.LogUtils;

import app.bluetooth.SppConnection;
import app.bluetooth.SppManager;

/**
 * Reads ANC state, noise reduction level and both volume levels after connecting, then posts them
 * to the activity's handler as messages 1 and 2.
 */
public class InitialSyncTask implements Runnable {

    public final NewDeviceHomeActivity activity;

    public InitialSyncTask(NewDeviceHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            SppConnection connection = SppManager.InstanceHolder.INSTANCE.connection;
            // The same requests and bit layout as GetModeTableTask.
            byte[] response = connection.requestWithFlag("Get_Specific_Mode_Table", false, (byte) 9, (byte) 0);
            if (response.length < 5) {
                throw new Exception("Response Data Error");
            }
            // Bit 4 of byte 4 is the ANC flag and bits 5 to 7 are the level 0..7; for example,
            // 0xB0 gives ANC 1 and level 5, since the mask discards the sign bits.
            int ancStatus = ((response[4] & 0x10) > 0) ? 1 : 0;
            int nrLevel = ((response[4] >> 5) & 0x7);

            response = connection.requestWithFlag("Get_Level_Index", false, (byte) 1);
            // Stored before the messages are sent, so a later VolumeSetTask steps from these
            // levels.
            activity.mLeftLevel = response[4];
            activity.mRightLevel = response[5];

            Message msg = activity.mHandler.obtainMessage(1);
            msg.arg1 = ancStatus;
            msg.arg2 = nrLevel;
            activity.mHandler.sendMessage(msg);

            msg = activity.mHandler.obtainMessage(2);
            msg.arg1 = activity.mLeftLevel;
            msg.arg2 = activity.mRightLevel;
            activity.mHandler.sendMessage(msg);
        } catch (Exception e) {
            LogUtils.e("initial sync failed: " + e.getMessage());
        }
    }
}
