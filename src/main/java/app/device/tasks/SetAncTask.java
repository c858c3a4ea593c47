/*
 * Packs an ANC switch and an NR level into one byte and sends it as the second byte of a four-byte
 * Set_Specific_Mode_Table request. The activity argument is not kept, and success or failure is
 * only logged.
 */
package app.device.tasks;

import app.bluetooth.SppManager;
import app.util.AppUtils;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.activity.DeviceHomeActivity;

public class SetAncTask implements Runnable {

    public final boolean ancEnabled;
    public final int nrLevel;

    public SetAncTask(DeviceHomeActivity activity, boolean ancEnabled, int nrLevel) {
        this.ancEnabled = ancEnabled;
        this.nrLevel = nrLevel;
    }

    @Override
    public void run() {
        try {
            int ancBit = ancEnabled ? 0x10 : 0;
            // The check runs on the value cast to byte, so 8 to 127 throw while negative bytes
            // pass; the mask below then keeps only the low three bits.
            if (((byte) nrLevel) >= 8) {
                throw new Exception("NR_Level must between 0~7");
            }

            // For example, ANC on with level 3 gives 0x10 | (3 << 5 = 0x60) = 0x70, which
            // GetModeTableTask reads back as ANC 1, level 3.
            byte nr_level = (byte) ((nrLevel & 0x7) << 5);
            byte part1 = (byte) (ancBit | nr_level);
            byte[] command = new byte[] {0, part1, 0, 0};
            byte[] response = SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("Set_Specific_Mode_Table", true, (byte) 9, command);
            LogUtils.d(String.format("sendANCCmd->Set_Specific_Mode_Table ANC enabled %b, level %d, response: %s", ancEnabled, nrLevel, AppUtils.bytesToDashedHex(response, -1)));
        } catch (Exception e) {
            LogUtils.e(String.format("sendANCCmd->Set_Specific_Mode_Table ANC enabled %b, level %d, failed: %s", ancEnabled, nrLevel, e.getMessage()));
        }
    }
}
