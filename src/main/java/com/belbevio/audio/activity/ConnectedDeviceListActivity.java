/*
 * Lists the bonded Bluetooth devices that pass the supported-device filter, keeps their connection
 * status current, and picks the next screen when a connection event arrives. reloadDevices
 * rebuilds deviceList from scratch and starts a one-second polling loop on refreshHandler. That
 * loop only refreshes entries already in the list. The list object is shared with
 * ConnectedDeviceAdapter, so each change is followed by notifyDataSetChanged. onResume and the
 * Bluetooth on/off events trigger reloads, while EventBus connection success, failure and
 * disconnect events decide where to go next.
 */
package com.belbevio.audio.activity;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

import common.hearing.app.adapter.ConnectedDeviceAdapter;
import app.bluetooth.BluetoothScanner;
import app.bluetooth.SppManager;
import app.bluetooth.DeviceNameFilter;
import app.ui.base.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConnectedDeviceListActivity extends BaseActivity {
  public static final int DEFAULT_CODE = 0;

  /**
   * Shared by reference with deviceAdapter; it is changed in place (clear, set, add) and never
   * reassigned, so the adapter always sees the current contents.
   */
  public List<BTDevice> deviceList = new ArrayList<>();

  public ConnectedDeviceAdapter deviceAdapter;

  @BindView(R.id.device_list)
  public RecyclerView mDeviceListView;

  @BindView(R.id.none_data_layout)
  public RelativeLayout mNoneDataView;

  @BindView(R.id.none_data_textview)
  public TextView mNoneDataTxtView;

  public LoadingDialog loadingDialog;

  /**
   * Message 1 drives a polling loop. Each run re-reads the bonded devices and posts itself again
   * after 1000 ms, so one pending message keeps the loop alive until reloadDevices or onDestroy
   * removes it.
   */
  @SuppressLint("HandlerLeak")
  public Handler refreshHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case 1:
          boolean needRefresh = false;
          // This pass filters with BTDevice.isBelbevioDevice and never adds entries, so a device
          // bonded after the last reload appears only on the next reloadDevices call.
          for (BluetoothDevice bluetoothDevice : BluetoothScanner.getBondedDevices()) {
            // 跳过不支持的设备
            if (!BTDevice.isBelbevioDevice(bluetoothDevice)) {
              continue;
            }
            BTDevice btDevice = new BTDevice();
            btDevice.setName(bluetoothDevice.getName());
            btDevice.setMac(bluetoothDevice.getAddress());

            if (BluetoothScanner.isConnected(bluetoothDevice)) {
              btDevice.setStatus(BTDevice.CONNECTED);
            } else {
              btDevice.setStatus(BTDevice.NOT_CONNECTED);
            }

            // Every entry with the same MAC is replaced by the fresh snapshot, and needRefresh is
            // set on any match, whether or not the status differs.
            for (int i = 0; i < deviceList.size(); i++) {
              BTDevice device = deviceList.get(i);
              if (btDevice.getMac().equals(device.getMac())) {
                deviceList.set(i, btDevice);
                needRefresh = true;
              }
            }
          }
          if (needRefresh) {
            LogUtils.d("已配对设备状态发生变化");
            deviceAdapter.notifyDataSetChanged();
          }
          sendEmptyMessageDelayed(1, 1000);
          break;
        default:
      }
    }
  };

  /**
   * 遍历已配对的设备
   */
  public final void reloadDevices() {
    LogUtils.d("重新加载设备列表");
    // Cancels the pending poll first, so the reschedule at the end does not start a second loop
    // alongside the old one.
    refreshHandler.removeMessages(1);
    deviceList.clear();
    // 以mac为key
    Map<String, BTDevice> devicesByMac = new HashMap<>();

    for (BluetoothDevice bluetoothDevice: BluetoothScanner.getBondedDevices()) {
      // 只保留受支持的设备
      if (!DeviceNameFilter.isSupportedDevice(bluetoothDevice)) {
        continue;
      }

      BTDevice btDevice = new BTDevice();
      btDevice.setName(bluetoothDevice.getName());
      btDevice.setMac(bluetoothDevice.getAddress());

      if (BluetoothScanner.isConnected(bluetoothDevice)) {
        btDevice.setStatus(BTDevice.CONNECTED);
      } else {
        btDevice.setStatus(BTDevice.NOT_CONNECTED);
      }

      devicesByMac.put(btDevice.getMac(), btDevice);
      LogUtils.v("发现新设备 " + btDevice.getName());
    }

    for (Map.Entry<String, BTDevice> entry : devicesByMac.entrySet()) {
      deviceList.add(entry.getValue());
    }

    deviceAdapter.notifyDataSetChanged();

    // With no entries, the placeholder text separates Bluetooth being off from having no supported
    // bonded device.
    if (deviceList.size() > 0) {
      mNoneDataView.setVisibility(View.GONE);
    } else {
      if (BluetoothScanner.isBluetoothEnabled()) {
        mNoneDataTxtView.setText(getString(R.string.none_connected_data));
      } else {
        mNoneDataTxtView.setText(getString(R.string.please_enable_bluetooth));
      }
      mNoneDataView.setVisibility(View.VISIBLE);
    }
    refreshHandler.sendEmptyMessageDelayed(1, 1000);
    LogUtils.d("获取到已绑定设备列表：" + deviceList);
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_connectedlist);

    applyStatusBarColor(R.color.about_title_color);
    ButterKnife.bind(this);

    loadingDialog = new LoadingDialog(this,"", getString(R.string.connecting));

    LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false);
    mDeviceListView.setLayoutManager(layoutManager);

    deviceAdapter = new ConnectedDeviceAdapter(this, deviceList);
    // The anonymous listener overrides nothing, so item callbacks rely entirely on the interface's
    // default behaviour.
    deviceAdapter.connectedDeviceItemListener = new ConnectedDeviceAdapter.ConnectedDeviceItemListener() {};
    mDeviceListView.setAdapter(deviceAdapter);

    // 接受BluZ广播
    EventBus.getDefault().register(this);
  }

  @OnClick(R.id.add_new_device_btn)
  public void onClickAddNewDevice() {
    Intent bluetoothSettingIntent = new Intent(android.provider.Settings.ACTION_BLUETOOTH_SETTINGS);
    // Opens the system Bluetooth settings with request code 100; when the user comes back,
    // onResume reloads the list so newly paired devices show up.
    startActivityIfNeeded(bluetoothSettingIntent, 100);
  }

  @Override
  public void onResume() {
    super.onResume();
    reloadDevices();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Stops the polling loop; otherwise the handler would keep posting itself and notifying the
    // adapter after the activity is destroyed.
    refreshHandler.removeMessages(1);
    EventBus.getDefault().unregister(this);
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBluzEvent(BluzEvent event) {
    LogUtils.d(">>>接收到事件：" + event.eventType);
    switch (event.eventType) {
      case 4:
        LogUtils.d("蓝牙已打开");
        reloadDevices();
        break;
      case 5:
        LogUtils.d("蓝牙已关闭");
        reloadDevices();
        break;
      case 6:
        loadingDialog.dismiss();

        Intent intent;

        // Success routes by capability: a device reporting fitting support goes to
        // L1XMDeviceHomeActivity, any other to NewDeviceHomeActivity, and finish drops this list
        // from the back stack.
        if (SppManager.InstanceHolder.INSTANCE.supportsFitting()) {
          LogUtils.d("设备连接成功，支持验配，进入验配主界面");
          intent = new Intent(ConnectedDeviceListActivity.this, L1XMDeviceHomeActivity.class);

        } else {
          LogUtils.d("设备连接成功，不支持验配，进入老版本的主界面");
          intent = new Intent(ConnectedDeviceListActivity.this, NewDeviceHomeActivity.class);
        }
        startActivity(intent);
        finish();
        break; // 跳转到主界面并finish
      case 8:
        LogUtils.d("设备连接失败");
        loadingDialog.dismiss();
        // Failure (8) and disconnect (7) start a fresh instance of this screen and finish the
        // current one, so the new instance reloads in onResume.
        startActivity(new Intent(this, ConnectedDeviceListActivity.class));
        finish();
        break;
      case 7:
        LogUtils.d("设备断开连接");
        loadingDialog.dismiss();
        startActivity(new Intent(this, ConnectedDeviceListActivity.class));
        finish();
        break;
      default:
        break;
    }
  }

  @OnClick(R.id.nav_back)
  public void onBackClick() {
    // The toolbar back arrow opens UserSettingActivity without finishing this screen, while the
    // system back key in onBackPressed just finishes it.
    Intent i = new Intent(this, UserSettingActivity.class);
    startActivity(i);
  }

  @Override
  public void onBackPressed() {
    finish();
  }
}
