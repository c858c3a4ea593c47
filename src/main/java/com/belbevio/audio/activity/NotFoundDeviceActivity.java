/*
 * Runs the screen shown when no device is found. The reconnect button first makes sure fine
 * location permission is granted. It then opens the system Bluetooth settings, and when those
 * return it restarts the flow at SearchDeviceActivity in a fresh task. The screen also takes
 * BluzEvent on the main thread through EventBus, registered in onCreate and unregistered in
 * onDestroy, and an event of type 4 moves on to SearchDeviceActivity unless the settings screen is
 * open. bluetoothSettingsPending is the shared state that keeps these two paths from both
 * navigating.
 */
package com.belbevio.audio.activity;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PermissionUtils;
import com.belbevio.audio.R;
import com.belbevio.audio.audiowise.BluzEvent;

import app.ui.base.BaseActivity;
import app.user.UserManager;

import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotFoundDeviceActivity extends BaseActivity {

    public static final String[] locationPermissions = new String[]{
            Manifest.permission.ACCESS_FINE_LOCATION
    };

    /**
     * Set just before the settings screen opens and cleared when its result arrives. While it is
     * true, a type 4 event is ignored and onActivityResult does the navigation instead.
     */
    public boolean bluetoothSettingsPending = false;

    @OnClick(R.id.imv_left)
    public void onClickLeftNav(){
        Intent intent = new Intent(this, UserSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.button_reconnect)
    public void onReconnect(){
        // Without the permission, this tap only requests it and records the outcome through
        // UserManager.setLocationDenied. The settings screen opens on a later tap, once the
        // permission is granted.
        if(!PermissionUtils.isGranted(locationPermissions)){
            LogUtils.d("没有获取到定位权限，向系统申请定位权限来扫描设备");
            PermissionUtils.permission(locationPermissions)
                    .callback(new PermissionUtils.FullCallback() {
                        @Override
                        public void onGranted(List<String> permissionsGranted) {
                            LogUtils.i("已授权的权限：" + Arrays.toString(permissionsGranted.toArray()));
                            if(permissionsGranted.size() > 0)
                                UserManager.InstanceHolder.INSTANCE.setLocationDenied(false);
                        }
                        @Override
                        public void onDenied(List<String> permanentDenied, List<String> denied) {
                            LogUtils.i("已拒绝的权限：" + Arrays.toString(denied.toArray())
                                    + ", 永远拒绝的权限：" + Arrays.toString(permanentDenied.toArray()));
                            if(denied.size() > 0 || permanentDenied.size() > 0) {
                                UserManager.InstanceHolder.INSTANCE.setLocationDenied(true);
                            }
                        }
                    })
                    .request();
        } else {
            bluetoothSettingsPending = true;
            // Request code 100 is what onActivityResult matches to recognise the return from this
            // launch.
            startActivityIfNeeded(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS), 100);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result for code 100 navigates, whatever resultCode holds. NEW_TASK together with
        // CLEAR_TASK drops the existing back stack, so SearchDeviceActivity becomes the root of a
        // fresh task.
        if(requestCode == 100){
            bluetoothSettingsPending = false;
            Intent intent = new Intent(this, SearchDeviceActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 加载布局文件
        setContentView(R.layout.activity_not_found_device);

        // 设置状态栏界面风格与初始化视图绑定
        applyStatusBarColor(R.color.status_bar_color);

        // 初始化视图绑定
        ButterKnife.bind(this);

        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluzEvent(BluzEvent bluzEvent){
        LogUtils.d(">>>接收到事件：" + bluzEvent.eventType);
        // Only type 4 leads anywhere; types 5 and 6, and any other value, are logged and otherwise
        // ignored.
        switch (bluzEvent.eventType){
            case 4:
                LogUtils.d("蓝牙已打开");
                if(!bluetoothSettingsPending) {
                    Intent intent = new Intent(this, SearchDeviceActivity.class);
                    startActivity(intent);
                    finish();
                }
                break;
            case 5:
                LogUtils.d("蓝牙已关闭");
                break;
            case 6:
                LogUtils.d("连接成功");
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate; without it, EventBus would keep holding this
        // finished activity and keep delivering events to it.
        EventBus.getDefault().unregister(this);
    }
}
