/*
 * Finds and connects a supported Bluetooth device, preferring one that is already paired. Each
 * onResume runs a gated sequence. It asks for location permission unless a stored flag says it was
 * declined. It leaves for the not-found screen if Bluetooth is off and stops if an SPP connection
 * is already live. Otherwise it connects to a paired device or starts discovery, arming a
 * 30-second timeout in both cases. Found devices and connection results arrive as BluzEvent posts
 * through EventBus; onStop cancels the timeout and discovery.
 */
package com.belbevio.audio.activity;

import android.Manifest;
import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.blankj.utilcode.util.SPUtils;
import com.belbevio.audio.R;
import com.belbevio.audio.audiowise.BluzEvent;

import app.bluetooth.BluetoothScanner;
import app.bluetooth.DeviceNameFilter;
import app.bluetooth.SppConnection;
import app.bluetooth.SppManager;
import app.ui.base.BaseActivity;
import app.user.UserManager;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 搜索设备
 * 优先连接已配对的设备，
 * 如果没有找到，则扫描附近的蓝牙设备并连接。
 */
public class SearchDeviceActivity extends BaseActivity {
    /**
     * The only permission requested before scanning; PermissionUtils.isGranted must report it
     * granted for the search to run without a request.
     */
    public static final String[] locationPermissions = new String[] {
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Handles only message code 3, which onResume posts with a 30000 ms delay when a search
     * starts; any other code is ignored.
     */
    @SuppressLint("HandlerLeak")
    public Handler searchTimeoutHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 3:
                    // 蓝牙扫描超时，转到 “未找到设备” 页面
                    if (resumed) {
                        startActivity(new Intent(SearchDeviceActivity.this, NotFoundDeviceActivity.class));
                        finish();
                    }
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_device);
        applyStatusBarColor(R.color.status_bar_color);
        ButterKnife.bind(this);

        // 注册EventBus
        EventBus.getDefault().register(this);

        // 注册蓝牙扫描广播
        registerReceiver(BluetoothScanner.deviceFoundReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 注销广播接收器
        if (BluetoothScanner.deviceFoundReceiver != null) {
            unregisterReceiver(BluetoothScanner.deviceFoundReceiver);
        }

        // 注销EventBus
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.d("进入onResume");

        // +0必须获得位置权限。
        if (!SPUtils.getInstance().getBoolean("belbevio.permission.location.deny") && !PermissionUtils.isGranted(locationPermissions)) {
            LogUtils.d("没有获取到定位权限，向系统申请定位权限来扫描设备");
            // The callback only logs or records a denial. The return below ends this pass, so the
            // search runs only when onResume is called again.
            PermissionUtils.permission(locationPermissions).callback(new PermissionUtils.FullCallback() {
                @Override
                public void onGranted(List<String> permissionsGranted) {
                    LogUtils.i("已授权的权限：" + Arrays.toString(permissionsGranted.toArray()));
                }

                @Override
                public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
                    LogUtils.i("已拒绝的权限：" + Arrays.toString(permissionsDenied.toArray()) + ", 永远拒绝的权限：" + Arrays.toString(permissionsDeniedForever.toArray()));
                    if (permissionsDenied.size() > 0 || permissionsDeniedForever.size() > 0) {
                        // Any denied entry, temporary or permanent, marks location as denied in
                        // UserManager.
                        UserManager.InstanceHolder.INSTANCE.setLocationDenied(true);
                    }
                }
            }).request();
            return;
        }

        // +1确认蓝牙开启
        if (!BluetoothScanner.isBluetoothEnabled()) {
            // 蓝牙被关闭了
            startActivity(new Intent(this, NotFoundDeviceActivity.class));
            finish();
            return;
        }
        // 打印已经绑定的设备
        Set<BluetoothDevice> devices = BluetoothScanner.getBondedDevices();
        if (devices != null) {
            for (BluetoothDevice device : devices) {
                LogUtils.d("当前已经配对的设备：" + device.getName() + "(" + device.getAddress() + ")");
            }
        }
        // +2确认设备未连接
        SppConnection sppConnection = SppManager.InstanceHolder.INSTANCE.connection;
        // A live connection ends this pass with no timeout armed and no screen change.
        if (sppConnection != null && sppConnection.isConnected()) {
            LogUtils.d("设备已经在连接中，不要再连接新设备");
            return;
        }
        // +3从已配对的设备中查找已连接的设备
        BluetoothDevice bondedDevice = null;
        // First pass: take the first bonded device that reports itself as connected.
        for (BluetoothDevice device : BluetoothScanner.getBondedDevices()) {
            // 判断是否已经连接
            boolean connected = false;
            try {
                // isConnected is looked up and called by reflection. If either step throws,
                // connected stays false and the device counts as not connected.
                Method isConnectedMethod = BluetoothDevice.class.getDeclaredMethod("isConnected", (Class[]) null);
                connected = (boolean) isConnectedMethod.invoke(device, (Object[]) null);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            if (connected) {
                bondedDevice = device;
                break;
            }
        }
        // 已连接的设备不可用时，查找已配对的可用设备用于连接
        if (!DeviceNameFilter.isSupportedDevice(bondedDevice)) {
            BluetoothDevice supportedDevice = null;
            for (BluetoothDevice device : BluetoothScanner.getBondedDevices()) {
                if (DeviceNameFilter.isSupportedDevice(device)) {
                    supportedDevice = device;
                    LogUtils.d(String.format("查找到已配对但未连接设备 %s(%s)", device.getName(), device.getAddress()));
                    break;
                }
            }
            bondedDevice = supportedDevice;
        } else {
            LogUtils.d(String.format("查找到已配对并连接的设备 %s(%s)", bondedDevice.getName(), bondedDevice.getAddress()));
        }
        if (bondedDevice != null) {
            LogUtils.d("查找到已经存在的设备：" + bondedDevice.toString());
            // 已经配对，建立连接
            // 开启30秒大定时器，超时后转到【未找到设备页面】
            searchTimeoutHandler.sendEmptyMessageDelayed(3, 30000);
            SppManager.InstanceHolder.INSTANCE.connect(bondedDevice);
        } else {
            LogUtils.d("绑定列表未查找设备");
            LogUtils.d("开始查找新设备");
            // 未找到设备，开始扫描
            BluetoothAdapter defaultAdapter = BluetoothAdapter.getDefaultAdapter();
            if (defaultAdapter != null) {
                defaultAdapter.startDiscovery();
            }

            // 开启30秒大定时器，超时后转到【未找到设备页面】
            searchTimeoutHandler.sendEmptyMessageDelayed(3, 30000);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // 取消定时器
        searchTimeoutHandler.removeMessages(3);
        // 退出就停止扫描
        BluetoothScanner.stopDiscovery();
    }

    /**
     * 处理蓝牙事件
     * @param event BluzEvent
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluzEvent(BluzEvent event) {
        // MAIN thread mode delivers events on the UI thread, so the cases can start activities
        // directly.
        LogUtils.d(">>>接收到事件：" + event.eventType);
        switch(event.eventType) {
            // 找到新设备，同时停止继续查找
            case 3:
                // 停止扫描
                BluetoothScanner.stopDiscovery();
                // 取出设备信息
                BluetoothDevice device = (BluetoothDevice) event.extra;

                // A found device is connected only when no connection is live; otherwise it is
                // just logged. The event extra is cast to BluetoothDevice.
                SppManager sppManager = SppManager.InstanceHolder.INSTANCE;
                SppConnection sppConnection = sppManager.connection;
                if (sppConnection == null || !sppConnection.isConnected()) {
                    LogUtils.d("正在连接新设备 " + device.getName() + "(" + device.getAddress() + ")");
                    sppManager.connect(device);
                } else {
                    LogUtils.d(String.format("设备已经在连接中，忽略设备%s的连接请求", device.getName() + "(" + device.getAddress() + ")"));
                }
                break;
            case 4:
                // 蓝牙被打开
                LogUtils.d("蓝牙已打开");
                break;
            case 5:
                // 蓝牙被关闭，转到“未找到设备”页面
                LogUtils.d("蓝牙已关闭");
                // Cases 5, 7 and 8 all lead to the not-found screen, but only while resumed;
                // otherwise they only log.
                if (resumed) {
                    startActivity(new Intent(this, NotFoundDeviceActivity.class));
                    finish();
                }
                break;

            case 6:
                // 设备已经连接上了，就转到它的主界面
                if (resumed) {
                    // Finishing here stops this activity, and onStop then removes the pending
                    // timeout.
                    startActivity(new Intent(this, DeviceHomeActivity.class));
                    finish();
                }
                break;
            case 7:
                LogUtils.d("设备断开连接");
                // 设备断开了，转到 “未找到设备” 页面
                if (resumed) {
                    startActivity(new Intent(this, NotFoundDeviceActivity.class));
                    finish();
                }
                break;
            case 8:
                LogUtils.d("设备连接失败");
                // 连接失败，转到 “未找到设备” 页面
                if (resumed) {
                    startActivity(new Intent(this, NotFoundDeviceActivity.class));
                    finish();
                }
                break;
        }
    }

    @OnClick(R.id.imv_left)
    public void onClickLeftNav() {
        // This screen is not finished, so it stays on the back stack. onStop pauses the search,
        // and onResume restarts it on return.
        startActivity(new Intent(this, UserSettingActivity.class));
    }
}
