/*
 * Asks the device for its channel settings and sets the hearing activity's mIsStereo to true only
 * when reply byte 3 is 0. It then requests the speaker reference and only logs that reply's bytes
 * and length. A failure is only printed; if the first request throws, mIsStereo keeps its previous
 * value.
 */
package app.device.tasks;

import app.bluetooth.SppManager;
import app.util.AppUtils;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.activity.HearAidActivity;

public class StereoCheckTask implements Runnable {

    public final HearAidActivity activity;

    public StereoCheckTask(HearAidActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            byte[] response = SppManager.InstanceHolder.INSTANCE.connection.requestSystem("GET_DEVICE_CHANNEL_SETTINGS", (byte) 7);
            activity.mIsStereo = response[3] == 0;
            LogUtils.d("mIsStereo=" + activity.mIsStereo);
            response = SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("Get_Hearing_Test_Speaker_Reference", false, (byte) 14);
            LogUtils.d("Get_Hearing_Test_Speaker_Reference=" + AppUtils.bytesToDashedHex(response, -1));
            LogUtils.d("Get_Hearing_Test_Speaker_Reference=" + response.length);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
    }
}
