/*
 * Accepts a device when its trimmed name, compared case-insensitively, starts with one of the
 * KNOWN_NAMES prefixes.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;
import android.text.TextUtils;

/**
 * 设备名称判断
 */
public class DeviceNameFilter {

    public static final String[] KNOWN_NAMES = {"Kouper", "Belbevio", "x36F"};

    /**
     * 名字是否以 KNOWN_NAMES 中的某个前缀开头（忽略大小写）
     */
    public static boolean isSupportedDevice(BluetoothDevice device) {

        // A null device, or a null or empty name, is rejected.
        if ((device != null) && !TextUtils.isEmpty(device.getName())) {

            // Example: "  belbevio Pro" becomes "BELBEVIO PRO", which starts with "BELBEVIO" and
            // passes.
            String name = device.getName().trim().toUpperCase();

            for (int i = 0; i < KNOWN_NAMES.length; i++) {
                if (name.startsWith(KNOWN_NAMES[i].toUpperCase())) {
                    return true;
                }
            }
        }

        return false;
    }

}
