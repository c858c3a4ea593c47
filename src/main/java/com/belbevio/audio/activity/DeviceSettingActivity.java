/*
 * Shows details of the connected device. The name comes from the shared SppConnection right away,
 * and the MAC address, firmware version and battery appear once uiHandler gets message 1.
 * DeviceInfoTask runs on its own thread from onCreate. Message 1 reads macAddress, firmwareVersion
 * and batteryLevel from the activity's fields, so those must be set before the message is sent.
 * The battery percentage is shown as text and also selects one of four battery images.
 */
package com.belbevio.audio.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.belbevio.audio.R;

import app.ui.base.BaseActivity;
import app.bluetooth.SppConnection;
import app.bluetooth.SppManager;
import app.device.tasks.DeviceInfoTask;

public class DeviceSettingActivity extends BaseActivity {

    @BindView(R.id.txt_devicename)
    public TextView mDeviceNameTxtView;
    @BindView(R.id.txt_mac)
    public TextView mMacTxtView;
    @BindView(R.id.txt_fw_version)
    public TextView mFirmwareVersionTxtView;
    @BindView(R.id.txt_battery)
    public TextView mBatteryTxtView;
    @BindView(R.id.imv_battery_level)
    public ImageView mBatteryLevelImgView;

    /**
     * Read only when message 1 is handled; nothing in this class sets them.
     */
    public String macAddress;
    public String firmwareVersion;
    public int batteryLevel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_setting);
        applyStatusBarColor(R.color.status_bar_color);
        ButterKnife.bind(this);

        SppConnection connection = SppManager.InstanceHolder.INSTANCE.connection;
        if (connection != null && connection.getDeviceName() != null) {
            mDeviceNameTxtView.setText(connection.getDeviceName());
        } else {
            mDeviceNameTxtView.setText("EarLink");
        }

        // Device details are fetched off the main thread, and until message 1 arrives the text
        // views keep their layout defaults.
        new Thread(new DeviceInfoTask(this)).start();
    }

    @OnClick(R.id.nav_close)
    public void onCloseClick() {
        finish();
    }

    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    mMacTxtView.setText(getString(R.string.mac_address) + ": " + macAddress);
                    mFirmwareVersionTxtView.setText(getString(R.string.fw_version) + ": " + firmwareVersion);
                    mBatteryTxtView.setText(batteryLevel + "%");

                    // Buckets: above 90 gives 4, 50 to 90 gives 3, 25 to 49 gives 2, and anything
                    // below 25 gives 1. Example: 60% gives level 3 and shows ic_battery_3; exactly
                    // 90 also stays at level 3.
                    int level;
                    if (batteryLevel > 90) {
                        level = 4;
                    } else if (batteryLevel >= 50) {
                        level = 3;
                    } else if (batteryLevel >= 25) {
                        level = 2;
                    } else {
                        level = 1;
                    }
                    if (level <= 1) {
                        mBatteryLevelImgView.setBackground(getDrawable(R.drawable.ic_battery_1));
                    } else if (level == 2) {
                        mBatteryLevelImgView.setBackground(getDrawable(R.drawable.ic_battery_2));
                    } else if (level == 3) {
                        mBatteryLevelImgView.setBackground(getDrawable(R.drawable.ic_battery_3));
                    } else {
                        mBatteryLevelImgView.setBackground(getDrawable(R.drawable.ic_battery_4));
                    }
                    break;
                default:
                    break;
            }
        }
    };

    public final static int DEFAULT_LEVEL = 0;
}
