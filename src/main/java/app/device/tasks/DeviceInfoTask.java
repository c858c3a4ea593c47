/*
 * Reads the connected device's address, then asks the device in turn for connection status,
 * firmware version and battery level. It stores the address, the left firmware string and byte 3
 * of the battery reply on the settings activity, then posts message 1 to its uiHandler. The status
 * flags from the first reply decide how the later replies are read, so the three requests must
 * stay in this order. Any exception, such as a missing device or a short reply, is only logged:
 * fields already set stay set and no message is posted.
 */
package app.device.tasks;

import android.bluetooth.BluetoothDevice;

import app.bluetooth.SppManager;
import app.util.AppUtils;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.activity.DeviceSettingActivity;

public class DeviceInfoTask implements Runnable {

    public final DeviceSettingActivity activity;

    public DeviceInfoTask(DeviceSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            BluetoothDevice device = SppManager.InstanceHolder.INSTANCE.connection.device;
            device.getName();
            activity.macAddress = device.getAddress();

        /* 获取设备连接状态信息 */
            boolean _is_grs = false;
            boolean is_right = false;

            byte[] response = SppManager.InstanceHolder.INSTANCE.connection.requestSystem("GET_DEVICE_CONN_STATUS", (byte) 4);

            // _is_grs is bit 6 and is_right is bit 0 of reply byte 3, so 0x41 sets both and 0x01
            // sets only is_right.
            _is_grs = (((response[3] >> 6) & 0x1) > 0);
            is_right = ((response[3] & 0x1) > 0);

            LogUtils.d("_is_grs=" + _is_grs + ", is_right=" + is_right);

            response = SppManager.InstanceHolder.INSTANCE.connection.requestSystem("GET_DEVICE_FW_VERSION", (byte) 1);
            LogUtils.d(">>> GET_DEVICE_FW_VERSION = " + AppUtils.bytesToDashedHex(response, -1));

            String fw_version_left = "";
            String fw_version_right = "";

            byte[] buffer = new byte[3];
            System.arraycopy(response, 3, buffer, 0, 3);
            fw_version_left = AppUtils.bytesToDottedString(buffer);
            LogUtils.d("fw_version_left=" + fw_version_left);

            activity.firmwareVersion = fw_version_left;

            // _is_grs wins when both flags are set. Either flag reads bytes 6 to 8 into the shared
            // buffer as a second version; otherwise fw_version_right stays empty.
            if (_is_grs) {
                System.arraycopy(response, 6, buffer, 0, 3);
                fw_version_right = AppUtils.bytesToDottedString(buffer);
                LogUtils.d("fw_version_right=" + fw_version_right);
            } else if (is_right) {
                System.arraycopy(response, 6, buffer, 0, 3);
                fw_version_right = AppUtils.bytesToDottedString(buffer);
            }

            response = SppManager.InstanceHolder.INSTANCE.connection.requestSystem("GET_DEVICE_BATTERY_LEVEL", (byte) 5);

            // Bytes are signed, so a value above 0x7F prints as negative; for example, 0x9C gives
            // -100.
            String battery_level_left = "" + response[3];
            String battery_level_right = "";

            // When only is_right is set, byte 4 replaces the left string instead of filling the
            // right one.
            if (_is_grs) {
                battery_level_right = "" + response[4];
            } else if (is_right) {
                battery_level_left = "" + response[4];
            }
            LogUtils.d("battery_level_left=" + battery_level_left);
            LogUtils.d("battery_level_right=" + battery_level_right);

            // batteryLevel always takes byte 3, whatever the flags say.
            activity.batteryLevel = response[3];
            activity.uiHandler.sendEmptyMessage(1);

        } catch (Exception e) {
            LogUtils.e("asyncRequestDeviceInfo failed:" + e.getMessage());
        }

    }
}
