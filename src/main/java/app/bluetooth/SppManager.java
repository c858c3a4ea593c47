/*
 * Process-wide holder of the current SppConnection. The singleton is built on first access to
 * InstanceHolder.INSTANCE, and building it starts a BluetoothStateMonitor thread. connect replaces
 * any previous connection and runs the new one on its own thread; isConnected and supportsFitting
 * use whichever connection is current.
 */
package app.bluetooth;

import android.bluetooth.BluetoothDevice;

public class SppManager {

    // 静态内部类
    public static class InstanceHolder {
        public static final SppManager INSTANCE = new SppManager();
    }

    // 单例模式 私有构造函数，同时启动蓝牙状态监听线程
    private SppManager() {
        new BluetoothStateMonitor();
    }

    public SppConnection connection = null;

    public boolean isConnected() {
        return connection != null && connection.isConnected();
    }

    /**
     * A device supports fitting when it answers the hearing-test speaker reference request with
     * status ok.
     */
    public boolean supportsFitting() {
        try {
            // Command 14 goes out with header 0x02 and must come back with status 0x00 within
            // transact's wait; no connection, no reply or a non-zero status all throw, giving
            // false.
            connection.requestWithFlag("Get_Hearing_Test_Speaker_Reference", false, (byte) 14);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    public void connect(BluetoothDevice device) {
        if (connection != null) {
            connection.close();
        }
        // The new connection is stored before its thread connects, so isConnected stays false
        // until the socket opens.
        connection = new SppConnection(device);
        //开启通信线程
        new Thread(connection).start();
    }

}
