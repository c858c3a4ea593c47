/*
 * Turns on the user EQ with switch byte 3, then uploads sixteen gains per side from the result
 * activity as one 36-byte table. On success it shows a toast and posts message 2 to the activity's
 * handler after one second; on failure it shows a toast and posts message 3 instead. If the switch
 * request throws, the table is never sent.
 */
package app.device.tasks;

import app.bluetooth.SppManager;
import app.util.AppUtils;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.belbevio.audio.activity.HearAidResultActivity;

public class UploadEqTask implements Runnable {

    public final HearAidResultActivity activity;

    public UploadEqTask(HearAidResultActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            byte[] switchCmdBytes = new byte[1];
            switchCmdBytes[0] = 3;
            byte[] responseData = SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("Set_User_EQ_Switch", true, (byte) 12, switchCmdBytes);
            LogUtils.d("Set_User_EQ_Switch=" + AppUtils.bytesToDashedHex(responseData, -1));

            // Layout: [0], 16 left gains, [17], [18], 16 right gains, [35]; the framing bytes stay 0
            byte[] tableData = new byte[16 + 16 + 2 + 2];
            for (int i = 0; i < 16; i++) {
                // Left gain i goes to index i + 1 (1 to 16) and right gain i to index i + 19 (19
                // to 34). The byte cast keeps only the low eight bits, so -6 becomes 0xFA and 200
                // wraps to -56. Fewer than 16 gains on a side throws and takes the failure path.
                tableData[i + 1] = (byte) activity.leftGains[i];
            }
            for (int i = 0; i < 16; i++) {
                tableData[i + 16 + 2 + 1] = (byte) activity.rightGains[i];
            }
            responseData = SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("Set_User_EQ_Table", true, (byte) 13, tableData);
            LogUtils.d("Set_User_EQ_Table=" + AppUtils.bytesToDashedHex(responseData, -1));
            ToastUtils.showLong("设置EQ成功");

            activity.handler.sendEmptyMessageDelayed(2, 1000);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.showLong("设置EQ失败");
            LogUtils.e("Set_User_EQ_Table failed " + e.getMessage());
            activity.handler.sendEmptyMessageDelayed(3, 1000);
        }

    }

}
