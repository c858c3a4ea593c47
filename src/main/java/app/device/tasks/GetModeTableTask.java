/*
 * Reads the ANC and NR state, then the per-side volume levels, from the device and stores both
 * volumes on the home activity. It then posts two messages to the activity's uiHandler. Message 1
 * carries ANC on (1) or off (0) in arg1 and the NR level in arg2. Message 2 carries the left and
 * right volumes. Any failure is only logged, and neither message is sent.
 */
package app.device.tasks;

import android.os.Message;

import app.bluetooth.SppManager;
import app.util.AppUtils;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.activity.DeviceHomeActivity;

public class GetModeTableTask implements Runnable {

    public final DeviceHomeActivity activity;

    public GetModeTableTask(DeviceHomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        try {

            byte[] response = SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("Get_Specific_Mode_Table", false, (byte) 9, (byte) 0);
            LogUtils.d("Get_Specific_Mode_Table=" + AppUtils.bytesToDashedHex(response, -1));

            // Only the first reply is length-checked; a short second or third reply throws an
            // index exception, which the catch below also takes.
            if (response.length < 5) {
                throw new Exception("Response Data Error");
            }

            // Byte 4 uses the layout SetAncTask writes: bit 4 holds ANC and bits 5 to 7 hold the
            // NR level, so 0x70 gives anc_status 1 and nr_level 3. The mask drops the sign bits
            // that the shift copies in.
            int anc_status = ((response[4] & 0x10) > 0) ? 1 : 0;
            int nr_level = ((response[4] >> 5) & 0x7);

            response = SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("Get_Level_Mode_Count", false, (byte) 8);
            LogUtils.d("Get_Level_Mode_Count=" + AppUtils.bytesToDashedHex(response, -1));
            int level_modes = response[4];
            int volume_left = DeviceHomeActivity.DEFAULT_LEVEL, volume_right;

            response = SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("Get_Level_Index", false, (byte) 1);
            LogUtils.d("Get_Level_Index=" + AppUtils.bytesToDashedHex(response, -1));
            volume_left = response[4];
            volume_right = response[5];

            activity.leftVolumeLevel = volume_left;
            activity.rightVolumeLevel = volume_right;

            Message msg = activity.uiHandler.obtainMessage(1);
            msg.arg1 = anc_status;
            msg.arg2 = nr_level;
            activity.uiHandler.sendMessage(msg);

            msg = activity.uiHandler.obtainMessage(2);
            msg.arg1 = volume_left;
            msg.arg2 = volume_right;
            activity.uiHandler.sendMessage(msg);
            
        } catch (Exception e) {
            LogUtils.e("send_HA_HA_command failed: " + e.getMessage());
        }
    }
}
