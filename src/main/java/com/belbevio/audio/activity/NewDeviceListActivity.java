/*
 * Lists Bluetooth devices passed in by the caller and connects to the one the user taps. A tap
 * shows a loading dialog and asks SppManager to connect, and the outcome arrives as an event on
 * the main thread. On success the device is stored by MAC and DeviceHomeActivity opens; on
 * disconnect or failure NotFoundDeviceActivity opens. Each of these outcomes dismisses the dialog
 * and finishes this screen.
 */
package com.belbevio.audio.activity;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.R;
import com.belbevio.audio.audiowise.BluzEvent;
import com.belbevio.audio.models.BTDevice;
import com.belbevio.audio.view.LoadingDialog;

import app.audio.core.adapter.DeviceListAdapter;
import app.ui.base.BaseActivity;
import app.bluetooth.SppManager;
import common.hearing.app.db.DatabaseHelper;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.ThreadMode;
import org.xutils.ex.DbException;

public class NewDeviceListActivity extends BaseActivity {
    @BindView(R.id.device_list)
    public RecyclerView mDeviceListView;

    /**
     * The adapter is built over this same list, which is filled once in onCreate.
     */
    public List<BTDevice> mDevices = new ArrayList<>();
    public DeviceListAdapter mAdapter;
    public LoadingDialog mLoadingDialog;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_newdevicelist);
        applyStatusBarColor(R.color.about_title_color);
        ButterKnife.bind(this);
        // The dialog also serves as the click guard in onItemClick.
        mLoadingDialog = new LoadingDialog(this, "", getString(R.string.connecting));

        // The caller must put a List of BTDevice under "devices", because a missing extra makes
        // addAll throw NullPointerException.
        List<BTDevice> newDevices = (List<BTDevice>) getIntent().getSerializableExtra("devices");
        mDevices.addAll(newDevices);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        mDeviceListView.setLayoutManager(layoutManager);
        mAdapter = new DeviceListAdapter(this, mDevices);
        mAdapter.itemClickListener = new DeviceListAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BTDevice device) {
                //防止暴力连续点击
                if (mLoadingDialog.isShowing()) {
                    return;
                }
                mLoadingDialog.show();
                // The device is looked up by its stored MAC string, and the result comes back only
                // through events 6, 7 or 8.
                SppManager.InstanceHolder.INSTANCE.connect(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(device.getMac()));
            }
        };
        mDeviceListView.setAdapter(mAdapter);
        mAdapter.notifyDataSetChanged();
        LogUtils.d("获取到新设备列表：" + mDevices);
        // Events are received from here until onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluzEvent(BluzEvent event) {
        LogUtils.d(">>>接收到事件：" + event.eventType);
        // Other event types are only logged.
        switch (event.eventType) {
            // The extra field carries the connected BluetoothDevice. A failed database save is only
            // printed, and navigation still goes ahead.
            case 6:
                //设备连接成功，将设备按MAC放入数据库
                BluetoothDevice newDevice = (BluetoothDevice) event.extra;
                if (newDevice != null) {
                    BTDevice device = new BTDevice();
                    device.setName(newDevice.getName());
                    device.setMac(newDevice.getAddress());
                    try {
                        DatabaseHelper.DatabaseHolder.INSTANCE.saveDevice(device);
                    } catch (DbException exception) {
                        exception.printStackTrace();
                    }
                }
                // The dialog is dismissed and navigation happens even when extra is null.
                mLoadingDialog.dismiss();
                Intent homeIntent = new Intent(this, DeviceHomeActivity.class);
                startActivity(homeIntent);
                finish();
                break;

            // Disconnect and connection failure are handled alike.
            case 7:
                LogUtils.d("设备断开连接");
                mLoadingDialog.dismiss();
                startActivity(new Intent(this, NotFoundDeviceActivity.class));
                finish();
                break;

            case 8:
                LogUtils.d("设备连接失败");
                mLoadingDialog.dismiss();
                startActivity(new Intent(this, NotFoundDeviceActivity.class));
                finish();
                break;
        }
    }

    @OnClick(R.id.nav_back)
    public void onBackClick() {
        finish();
    }

    /**
     * Back only closes this screen, without the double-press exit of the home screen.
     */
    @Override
    public void onBackPressed() {
        finish();
    }
}
