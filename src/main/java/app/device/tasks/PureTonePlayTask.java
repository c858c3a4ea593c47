/*
 * Sends one pure-tone generator request (byte 15, flag true) with seven zero parameter bytes. The
 * activity argument is not kept, the reply is discarded, and a failure is only printed and logged.
 */
package app.device.tasks;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.activity.HearAidActivity;

import app.bluetooth.SppManager;

public class PureTonePlayTask implements Runnable {

    public PureTonePlayTask(HearAidActivity activity) {

    }

    @Override
    public void run() {
        byte[] pureToneParam = new byte[7];
        try {
            SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("Set_HA_PURETONE_GENERATOR", true, (byte) 15, pureToneParam);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("Set_HA_PURETONE_GENERATOR error: " + e.getMessage());
        }
        
    }

}
