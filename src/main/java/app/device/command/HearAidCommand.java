package app.device.command;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.fragment.HearAidFragment;

import app.bluetooth.SppManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Builds the Set_HA_PURETONE_GENERATOR parameters. The fragment argument is not stored.
 */
public class HearAidCommand implements Runnable {

    public final boolean enabled;

    public final int value;

    public final int level;

    public HearAidCommand(HearAidFragment fragment, boolean enable, int value, int level) {
        this.enabled = enable;
        this.value = value;
        this.level = level;
    }

    @Override
    public void run() {
        // The flag byte always ends up 0x03: bit 0 is set here and bit 1 below.
        byte enableFlag = 1;
        // Only the low 8 bits of level are kept, e.g. 300 becomes 0x2C.
        byte byteValue = (byte) level;
        byte[] validValue = {0, 0};
        byte[] invalidValue = {0, 0};
        byte[] params = new byte[7];

        // Layout: flags, first value (little-endian), level, second value (little-endian), level.
        // Only one of the two value slots is filled, depending on the enabled state.
        enableFlag |= 0x02;
        if (this.enabled) {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            // Little-endian, so indexes 0 and 1 hold the low 16 bits. For example, 1000 (0x03E8)
            // gives E8 03, and any higher bytes are dropped.
            buffer.putInt(value);
            validValue = buffer.array();
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(value);
            invalidValue = buffer.array();
        }
        // The unused value slot stays 0, 0.
        params[0] = enableFlag;
        params[1] = validValue[0];
        params[2] = validValue[1];
        params[3] = byteValue;
        params[4] = invalidValue[0];
        params[5] = invalidValue[1];
        params[6] = byteValue;

        // Send failures are only logged; run reports nothing back to the caller.
        try {
            SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("Set_HA_PURETONE_GENERATOR", true,
                    (byte)0x0F, params);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("Set_HA_PURETONE_GENERATOR error: " + e.getMessage());
        }
    }
}
