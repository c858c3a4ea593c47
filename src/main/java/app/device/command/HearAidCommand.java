/*
 * Builds the seven-byte parameter block for the hearing-aid pure-tone request and sends it over
 * the SPP connection when run. The constructor only stores the ear, frequency and level, so the
 * bytes are built each time run is called. The frequency goes into the tested ear's two-byte slot.
 * The level byte is written into both ear slots. Any exception from the send is caught and logged
 * rather than passed to the caller.
 */
package app.device.command;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.fragment.HearAidFragment;

import app.bluetooth.SppManager;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class HearAidCommand implements Runnable {

    public final boolean isLeft;

    public final int frequency;

    public final int level;

    public HearAidCommand(HearAidFragment fragment, boolean isLeft, int frequency, int level) {
        this.isLeft = isLeft;
        this.frequency = frequency;
        this.level = level;
    }

    @Override
    public void run() {
        // Bit 0 starts set and the OR below adds bit 1, so the flag byte sent is always 0x03.
        byte enableFlag = 1;
        // The cast keeps only the low 8 bits, so a level of 200 is sent as the bit pattern 0xC8.
        byte levelByte = (byte) level;
        byte[] leftFrequency = {0, 0};
        byte[] rightFrequency = {0, 0};
        byte[] params = new byte[7];

        // Layout: flags, left frequency (little-endian), level, right frequency (little-endian),
        // level. Only the tested ear's frequency slot is filled.
        enableFlag |= 0x02;
        // The little-endian putInt puts the low byte first, so only the low 16 bits reach params:
        // 1000 (0x03E8) becomes E8, 03, and any higher bits are dropped.
        if (this.isLeft) {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(frequency);
            leftFrequency = buffer.array();
        } else {
            ByteBuffer buffer = ByteBuffer.allocate(4);
            buffer.order(ByteOrder.LITTLE_ENDIAN);
            buffer.putInt(frequency);
            rightFrequency = buffer.array();
        }
        // The other ear's frequency slot stays 0, 0.
        params[0] = enableFlag;
        params[1] = leftFrequency[0];
        params[2] = leftFrequency[1];
        params[3] = levelByte;
        params[4] = rightFrequency[0];
        params[5] = rightFrequency[1];
        params[6] = levelByte;

        try {
            SppManager.InstanceHolder.INSTANCE.connection.requestWithFlag("Set_HA_PURETONE_GENERATOR", true,
                    (byte)0x0F, params);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.d("Set_HA_PURETONE_GENERATOR error: " + e.getMessage());
        }
    }
}
