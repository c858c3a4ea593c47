/*
 * Home screen for a connected device that supports fitting. It titles itself with the current
 * connection's device name and links to fitting preparation, user settings and device settings. It
 * needs a live connection, so onResume, the Bluetooth-off event and the disconnect event each send
 * the user to ConnectedDeviceListActivity and finish this screen. EventBus registration lasts from
 * onCreate to onDestroy.
 */
package com.belbevio.audio.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.belbevio.audio.R;
import com.belbevio.audio.audiowise.BluzEvent;

import app.bluetooth.BluetoothScanner;
import app.bluetooth.SppConnection;
import app.bluetooth.SppManager;
import app.ui.base.BaseActivity;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 支持验配的设备主界面
 */
public class L1XMDeviceHomeActivity extends BaseActivity {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_device_home_l1xm);
    applyStatusBarColor(R.color.status_bar_color);
    EventBus.getDefault().register(this);

    // The fitting flow starts without finishing this screen, so back returns here.
    findViewById(R.id.start_fitting).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(L1XMDeviceHomeActivity.this, HearFittingPrepareActivity.class);
        startActivity(i);
      }
    });
    // The @OnClick methods below open the same two screens for these ids.
    findViewById(R.id.imv_left).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(L1XMDeviceHomeActivity.this, UserSettingActivity.class);
        startActivity(i);
      }
    });

    findViewById(R.id.imv_right).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent i = new Intent(L1XMDeviceHomeActivity.this, DeviceSettingActivity.class);
        startActivity(i);
      }
    });
    TextView txtView = findViewById(R.id.txt_title);

    // The title falls back to "Belbevio" when there is no current device or it has no name.
    SppConnection connection = SppManager.InstanceHolder.INSTANCE.connection;
    if (connection != null && connection.getDeviceName() != null) {
      txtView.setText(connection.getDeviceName());
    } else {
      txtView.setText("Belbevio");
    }
  }

  @OnClick(R.id.imv_left)
  public void onClickUserSetting() {
    startActivity(new Intent(L1XMDeviceHomeActivity.this, UserSettingActivity.class));
  }

  @OnClick(R.id.imv_right)
  public void onClickDeviceSetting() {
    startActivity(new Intent(L1XMDeviceHomeActivity.this, DeviceSettingActivity.class));
  }


  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
  }


  @Override
  public void onResume() {
    super.onResume();
    // Checked on every resume, including the first. Opening this screen with Bluetooth off or no
    // SPP connection sends the user straight back to the device list.
    if (!BluetoothScanner.isBluetoothEnabled() || !SppManager.InstanceHolder.INSTANCE.isConnected()) {
      // Bluetooth off or device not connected. Redirect.
      LogUtils.w("蓝牙未打开或设备未连接，跳转到我的设备页面");
      startActivity(new Intent(this, ConnectedDeviceListActivity.class));
      finish();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onBluzEvent(BluzEvent event) {
    LogUtils.d(">>>接收到事件：" + event.eventType);
    switch (event.eventType) {
      case 5:
        LogUtils.d("蓝牙已关闭");
        startActivity(new Intent(this, ConnectedDeviceListActivity.class));
        finish();
        break;
      case 4:
        LogUtils.d("蓝牙已打开");
        break;
      case 7:
        LogUtils.d("设备断开连接");
        startActivity(new Intent(this, ConnectedDeviceListActivity.class));
        finish();
        break;
      default:
        break;
    }
  }
}
