/*
 * Static helpers around the default BluetoothAdapter: whether Bluetooth is on, stopping discovery,
 * reading bonded devices and probing a device's connection state. The adapter helpers treat a
 * missing adapter as off or empty instead of failing. deviceFoundReceiver handles discovery
 * broadcasts, keeps only devices that DeviceNameFilter accepts, and posts each of those to the
 * EventBus as a BluzEvent with eventType 3 and the device in extra.
 */
package app.bluetooth;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.audiowise.BluzEvent;
import org.greenrobot.eventbus.EventBus;

import java.lang.reflect.Method;
import java.util.HashSet;
import java.util.Set;


/**
 * 扫描蓝牙设备
 */
public class BluetoothScanner {


    // region  判断蓝牙是否打开
    public static boolean isBluetoothEnabled() {

        // A missing adapter reads as disabled, which lets BluetoothStateMonitor poll this without
        // its own null check.
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (null != adapter) {
            return adapter.isEnabled();
        }
        return false;
    }

    /**
     * True only when discovery was running and cancelDiscovery reported success; no adapter or no
     * active discovery gives false.
     */
    public static boolean stopDiscovery() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        if (null == adapter) {
            return false;
        }

        if (adapter.isDiscovering()) {
            return adapter.cancelDiscovery();
        }

        return false;
    }

    /**
     * 获取已经配对的设备
     *
     * @return 已经配对的设备
     */
    public static Set<BluetoothDevice> getBondedDevices() {

        Set<BluetoothDevice> res;
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        // Without an adapter an empty HashSet is returned rather than null, so callers can iterate
        // the result directly.
        if (bluetoothAdapter != null) {
            LogUtils.d("getBondedDevices size " + bluetoothAdapter.getBondedDevices().size());
            return bluetoothAdapter.getBondedDevices();
        } else {
            LogUtils.d("getBondedDevices size 0");
            res = new HashSet<BluetoothDevice>();
        }

        return res;
    }

    /**
     * BluetoothDevice.isConnected is hidden, so it is called by reflection; any failure counts as
     * not connected.
     */
    public static boolean isConnected(BluetoothDevice device) {
        try {
            // The lookup is on BluetoothDevice itself; a missing method, an access failure or a
            // null device all end in the catch and read as not connected.
            Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
            return (boolean) isConnectedMethod.invoke(device, (Object[]) null);
        } catch (Exception ex) {
            return false;
        }
    }

    // endregion

    public static BroadcastReceiver deviceFoundReceiver = new BroadcastReceiver() {
        // Only ACTION_FOUND broadcasts are handled; any other action is ignored.
        @Override
        public void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {

                BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (null == device) {
                    LogUtils.d("发现无效蓝牙设备");
                } else {
                    // getName can be null, which shows as "null" in this log label.
                    String foundDevice = device.getName() + "(" + device.getAddress() + ")";
                    LogUtils.d("发现新蓝牙设备 " + foundDevice);

                    boolean isSupported = DeviceNameFilter.isSupportedDevice(device);

                    // Unsupported devices stop here, so subscribers only see devices whose name
                    // passes DeviceNameFilter.
                    if (!isSupported) {
                        LogUtils.d(String.format("%s 不是Acme设备", foundDevice));
                        return;
                    }

                    LogUtils.d(String.format("%s 是Acme设备", foundDevice));
                    BluzEvent bluzEvent = new BluzEvent();
                    bluzEvent.extra = device;
                    bluzEvent.eventType = 3;
                    EventBus.getDefault().post(bluzEvent);
                }

            }
        }
    };

}
