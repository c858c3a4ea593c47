/*
 * Shows the connected headset's left and right volume, ANC level and battery, and sends volume
 * changes when the up/down buttons are clicked. Device notifications reach onBluzEvent on the main
 * thread, and volume payloads update mLeftLevel/mRightLevel and are posted to mHandler as message
 * 2, which maps levels onto the 0–100 seek bars. The volume buttons work out new levels from those
 * stored fields and submit a VolumeSetTask. Battery readings arrive as message 3, which schedules
 * message 4 three seconds later, and message 4 submits the next BatteryQueryTask. Disconnect or
 * Bluetooth-off events, or no connection at onResume, open ConnectedDeviceListActivity and finish
 * this screen.
 */
package com.belbevio.audio.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.buteck.view.BatteryView;
import com.buteck.view.SeekArc;
import com.belbevio.audio.view.VerticalSeekBar;
import com.belbevio.audio.R;
import com.belbevio.audio.audiowise.BluzEvent;

import app.audio.core.task.BatteryQueryTask;
import app.audio.core.task.InitialSyncTask;
import app.audio.core.task.VolumeSetTask;
import app.bluetooth.BluetoothScanner;
import app.bluetooth.SppConnection;
import app.bluetooth.SppManager;
import app.ui.base.BaseActivity;
import app.audio.core.util.TaskExecutor;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewDeviceHomeActivity extends BaseActivity {
    /**
     * Toggled by the sync icon's click listener and copied into the icon's selected state; the
     * volume buttons read mVolSyncImv.isSelected(), not this field.
     */
    public boolean mVolumeSynced = false;
    /**
     * Highest ANC level: message 1 scales a level L to arc progress L*100/5, so level 3 gives 60.
     */
    public int mMaxANCLevel = 5;
    /**
     * Highest volume level per side: the buttons stop at 0 and at this value, and message 2 maps
     * level 2 to progress 2*100/3 = 66 by integer division.
     */
    public int mMaxVolumeLevel = 3;
    /**
     * Last levels reported by the device, kept within 0..mMaxVolumeLevel. The buttons compute new
     * levels from these but never write them, so they change only when a volume notification
     * arrives, and a second click before the device answers starts from the same old level.
     */
    public int mLeftLevel = 0;
    public int mRightLevel = 0;
    public final static int DEFAULT_LEVEL = 0;

    @BindView(R.id.txt_title)
    public TextView mTitleTxtView;

    @BindView(R.id.left_vol_seekbar)
    public VerticalSeekBar mLeftVolumeLevelSeekBar;

    @BindView(R.id.right_vol_seekbar)
    public VerticalSeekBar mRightVolumeLevelSeekBar;

    @BindView(R.id.seekArc)
    public SeekArc mANCSeekBar;

    @BindView(R.id.vol_sync_imv)
    public ImageView mVolSyncImv;

    @BindView(R.id.battery_view)
    public BatteryView mBatteryView;

    @BindView(R.id.battery_text)
    public TextView mBatteryTxtView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_device_home_new);
        applyStatusBarColor(R.color.status_bar_color);
        // Binding must come after setContentView because the views are looked up in the inflated
        // layout, and every bound field is null until this line.
        ButterKnife.bind(this);
        // Registered here and unregistered only in onDestroy, so events keep arriving while the
        // screen is stopped.
        EventBus.getDefault().register(this);

        //拿到当前连接的设备, 读取设备名称设置为标题
        SppConnection connection = SppManager.InstanceHolder.INSTANCE.connection;
        if (connection != null && connection.getDeviceName() != null) {
            mTitleTxtView.setText(connection.getDeviceName());
        } else {
            mTitleTxtView.setText("Belbevio");
        }

        mANCSeekBar.setOnSeekArcChangeListener(new ANCSeekArcListener());

        //左右两边的调节禁止拖动
        mLeftVolumeLevelSeekBar.setEnabled(false);
        // The bars only display levels, and changes go through the four up/down buttons.
        mRightVolumeLevelSeekBar.setEnabled(false);

        //默认没有同步
        mVolSyncImv.setSelected(mVolumeSynced);
        mVolSyncImv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mVolumeSynced = !mVolumeSynced;
                view.setSelected(mVolumeSynced);
            }
        });


        //电池 0%
        mBatteryView.setBattery(0);
        mBatteryTxtView.setText("0%");

        //首次建立连接后同步设备信息到UI上
        // The first sync runs only when connected. If not connected, onResume redirects to the
        // device list.
        if (SppManager.InstanceHolder.INSTANCE.isConnected()) {
            // Runs on the shared executor, off the main thread.
            TaskExecutor.TaskExecutorHolder.instance.executor.submit(new InitialSyncTask(this));
        }
    }

    /**
     * Built without an explicit Looper while the activity is being constructed on the main thread,
     * so handleMessage runs there and may touch views directly.
     */
    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                //ANC返回
                case 1:
                    // Message 1: arg1 is 1 for ANC on, and arg2 is the level. Out-of-range levels
                    // are clamped first, so 7 becomes 5 (progress 100) and -1 becomes 0.
                    boolean isON = msg.arg1 == 1;
                    int level = msg.arg2;
                    //ANC开时, 更新ANC级别
                    if (isON) {
                        if (level > mMaxANCLevel) {
                            level = mMaxANCLevel;
                        }
                        if (level < 0) {
                            level = DEFAULT_LEVEL;
                        }
                        int progress = (int) ((float)(level * 100.0) / mMaxANCLevel);
                        mANCSeekBar.setProgress(progress);
                    } else {
                        //ANC关闭时
                        mANCSeekBar.setProgress(0);
                    }
                    break;

                //左右音量获取到通知后, 设置进度条
                case 2:
                    int left = msg.arg1;
                    int right = msg.arg2;
                    // Clamped again because the message carries the raw notification values, not
                    // the clamped fields, so a value of -3 shows as 0.
                    if (left > mMaxVolumeLevel) left = mMaxVolumeLevel;
                    if (left < 0) left = DEFAULT_LEVEL;
                    if (right > mMaxVolumeLevel) right = mMaxVolumeLevel;
                    if (right < 0) right = DEFAULT_LEVEL;

                    //需要将level转换为SeekBar控件的进度范围
                    int newProgressLeft = left * 100 / mMaxVolumeLevel;
                    int newProgressRight = right * 100 / mMaxVolumeLevel;
                    LogUtils.d(String.format("获取到音量最新值, Level L/R = %d/%d, progress L/R = %d/%d", left, right, newProgressLeft, newProgressRight));
                    mLeftVolumeLevelSeekBar.setProgress(newProgressLeft);
                    mRightVolumeLevelSeekBar.setProgress(newProgressRight);
                    break;

                //更新电池信息
                case 3:
                    // Each result schedules one query 3 s later, while the screen is started; a
                    // result that arrives after onStop ends the chain, and onResume starts it
                    // again. Because case 4 first removes any pending 4, a query started from
                    // onResume merges with a running chain instead of adding a second one.
                    removeMessages(3);
                    // arg1 is used as a percentage for both the battery icon and the "N%" text.
                    int battery = msg.arg1;
                    mBatteryView.setBattery(battery);
                    mBatteryTxtView.setText(battery + "%");
                    //3秒后执行下一次电量查询
                    if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.STARTED)) {
                        sendEmptyMessageDelayed(4, 3 * 1000);
                    }
                    break;

                //电量查询
                case 4:
                    // Dropping any other pending 4 keeps at most one queued battery query in this
                    // handler.
                    removeMessages(4);
                    queryBattery();
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluzEvent(BluzEvent event) {
        LogUtils.d(">>>接收到事件：" + event.eventType);
        // Only types 4, 5, 7 and 9 get handling. Any other type is logged and ignored.
        switch (event.eventType) {
            //设备连接断开, 跳转至已连接的设备页面
            case 7:
                // Disconnect and Bluetooth-off take the same path: open the device list, then
                // finish so this screen is not left on the back stack.
                LogUtils.d("设备断开连接");
                startActivity(new Intent(this, ConnectedDeviceListActivity.class));
                finish();
                break;

                //蓝牙已关闭, 跳转至已连接的设备页面
            case 5:
                LogUtils.d("蓝牙已关闭");
                startActivity(new Intent(this, ConnectedDeviceListActivity.class));
                finish();
                break;

            case 4:
                LogUtils.d("蓝牙已打开");
                break;

            case 9:
                LogUtils.d("获取到通知");
                byte[] msgBytes = event.payload;

                // Indexes 3 and 4 are read, so at least 5 bytes are needed. Byte 1 equal to 2 or 3
                // marks a volume notification. Java bytes are signed, so values above 127 arrive
                // negative and are clamped to 0.
                if (msgBytes != null && msgBytes.length >= 5) {
                    //左右音量变化通知
                    if (msgBytes[1] == 2 || msgBytes[1] == 3) {
                        int left = msgBytes[3];
                        int right = msgBytes[4];
                        LogUtils.d(String.format("接收到音量变化通知，left=%d, right=%d", left, right));
                        // Stored clamped to 0..mMaxVolumeLevel, because the button handlers compare
                        // them with 0 and mMaxVolumeLevel using equality.
                        mLeftLevel = Math.max(DEFAULT_LEVEL, Math.min(mMaxVolumeLevel, left));
                        mRightLevel = Math.max(DEFAULT_LEVEL, Math.min(mMaxVolumeLevel, right));

                        //定位到UI线程进行更新
                        Message msg = mHandler.obtainMessage(2);
                        // The update is posted as message 2 even though this method already runs
                        // on the main thread, so the bars change on a later pass of the message
                        // loop.
                        msg.arg1 = left;
                        msg.arg2 = right;
                        mHandler.sendMessage(msg);
                    }

                }
                break;
        }
    }

    @OnClick(R.id.imv_right)
    public void onClickDeviceSetting() {
        Intent intent = new Intent(this, DeviceSettingActivity.class);
        startActivity(intent);
    }

    @OnClick(R.id.imv_left)
    public void onClickUserSetting() {
        Intent intent = new Intent(NewDeviceHomeActivity.this, UserSettingActivity.class);
        startActivity(intent);
    }

    /**
     * All four up/down handlers follow one pattern. When unsynced, only the clicked side moves by
     * one. When synced, both sides move by one, and nothing is sent if either side is already at
     * the limit. Example with max 3, synced, left 1 and right 3: left-up finds right at max, shows
     * the right-max toast and sends nothing.
     */
    @OnClick(R.id.left_vol_up_imv)
    public void onClickLeftVolumeUp() {
        int curLeftLevel = mLeftLevel;
        int curRightLevel = mRightLevel;
        boolean synced = mVolSyncImv.isSelected();
        // The equality test depends on mLeftLevel having been clamped into 0..mMaxVolumeLevel when
        // the notification arrived.
        if (curLeftLevel == mMaxVolumeLevel) {
            showToast(getString(R.string.left_volume_reach_max));
        } else {
            int newLeftLevel = curLeftLevel + 1;
            if (synced) {
                if (curRightLevel != mMaxVolumeLevel) {
                    int newRightLevel = curRightLevel + 1;
                    updateVolume(newLeftLevel, newRightLevel, false, true);
                } else {
                    showToast(getString(R.string.right_volume_reach_max));
                }
            } else {
                updateVolume(newLeftLevel, curRightLevel, false, false);
            }
        }
    }

    /**
     * Mirror of left-up, counting down: when synced, it refuses if either side is already 0.
     */
    @OnClick(R.id.left_vol_down_imv)
    public void onClickLeftVolumeDown() {
        int curLeftLevel = mLeftLevel;
        int curRightLevel = mRightLevel;
        boolean synced = mVolSyncImv.isSelected();
        if (curLeftLevel == 0) {
            showToast(getString(R.string.left_volume_reach_min));
        } else {
            int newLeftLevel = curLeftLevel - 1;
            if (synced) {
                if (curRightLevel != 0) {
                    int newRightLevel = curRightLevel - 1;
                    updateVolume(newLeftLevel, newRightLevel, false, true);
                } else {
                    showToast(getString(R.string.right_volume_reach_min));
                }
            } else {
                updateVolume(newLeftLevel, curRightLevel, false, false);
            }
        }
    }

    @OnClick(R.id.right_vol_up_imv)
    public void onClickRightVolumeUp() {
        int curLeftLevel = mLeftLevel;
        int curRightLevel = mRightLevel;
        boolean synced = mVolSyncImv.isSelected();
        if (curRightLevel == mMaxVolumeLevel) {
            showToast(getString(R.string.right_volume_reach_max));
        } else {
            int newRightLevel = curRightLevel + 1;
            if (synced) {
                if (curLeftLevel != mMaxVolumeLevel) {
                    int newLeftLevel = curLeftLevel + 1;
                    updateVolume(newLeftLevel, newRightLevel, false, true);
                } else {
                    showToast(getString(R.string.left_volume_reach_max));
                }
            } else {
                updateVolume(curLeftLevel, newRightLevel, false, false);
            }
        }
    }

    @OnClick(R.id.right_vol_down_imv)
    public void onClickRightVolumeDown() {
        int curLeftLevel = mLeftLevel;
        int curRightLevel = mRightLevel;
        boolean synced = mVolSyncImv.isSelected();
        if (curRightLevel == 0) {
            showToast(getString(R.string.right_volume_reach_min));
        } else {
            int newRightLevel = curRightLevel - 1;
            if (synced) {
                if (curLeftLevel != 0) {
                    int newLeftLevel = curLeftLevel - 1;
                    updateVolume(newLeftLevel, newRightLevel, false, true);
                } else {
                    showToast(getString(R.string.left_volume_reach_min));
                }
            } else {
                updateVolume(curLeftLevel, newRightLevel, false, false);
            }
        }
    }


    //预留　或删除
    public class ANCSeekArcListener implements SeekArc.OnSeekArcChangeListener {
        /**
         * All three callbacks are empty, so moving the arc sends nothing to the device, and the
         * arc only shows what message 1 reports.
         */
        @Override
        public void onProgressChanged(SeekArc seekArc, int progress, boolean fromUser) {

        }

        @Override
        public void onStartTrackingTouch(SeekArc seekArc) {

        }

        @Override
        public void onStopTrackingTouch(SeekArc seekArc) {

        }
    }

    /**
     * Submits one VolumeSetTask with absolute levels for both sides plus anci, and synced reaches
     * only the log line. The stored levels stay as they are, so the screen waits for the device's
     * volume notification.
     */
    public final void updateVolume(int left, int right, boolean anci, boolean synced) {
        LogUtils.d(String.format("更新音量，L/R=%d/%d, fromSeekBar=%b, synced=%b", left, right, anci, synced));
        TaskExecutor.TaskExecutorHolder.instance.executor.submit(new VolumeSetTask(this, left, right, anci));
    }


    @Override
    public void onStop() {
        super.onStop();
        // Clearing both pending battery messages stops queries while stopped, and together with
        // the STARTED check in case 3 this ends the polling chain until onResume.
        mHandler.removeMessages(4);
        mHandler.removeMessages(3);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mHandler.removeMessages(4);
        EventBus.getDefault().unregister(this);
    }

    /**
     * Time in milliseconds of the back press that last showed the exit toast; 0 means none yet.
     */
    public long mLastBackPressTime = 0;

    @Override
    public void onBackPressed() {
        long currentTime = System.currentTimeMillis();
        // A second press within 2000 ms exits. Presses at t and t+1500 finish and exit, while a
        // press at t+2500 only restarts the window and shows the toast again.
        if (currentTime - mLastBackPressTime > 2000) {
            mLastBackPressTime = currentTime;
            showToast(getString(R.string.quit_with_twice_back));
        } else {
            finish();
            // System.exit ends the whole process, not only this activity.
            System.exit(0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Checked on every resume, so returning from a settings screen after a disconnect also
        // redirects.
        if (!BluetoothScanner.isBluetoothEnabled() || !SppManager.InstanceHolder.INSTANCE.isConnected()) {
            LogUtils.w("蓝牙未打开或设备未连接，跳转到我的设备页面");
            Intent intent = new Intent(NewDeviceHomeActivity.this, ConnectedDeviceListActivity.class);
            startActivity(intent);
            finish();
        }

        // Restarts battery polling after onStop cleared its messages.
        queryBattery();

    }


    /**
     * Each call submits a new BatteryQueryTask to the shared executor. The callers are onResume
     * and message 4.
     */
    private void queryBattery() {
        TaskExecutor.TaskExecutorHolder.instance.executor.submit(new BatteryQueryTask(this));
    }

}
