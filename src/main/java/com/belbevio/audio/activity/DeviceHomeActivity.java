/*
 * Drives the main screen for a connected earphone device: it shows the device name, an ANC on/off
 * switch with a level picker, and a volume bar with step buttons for each ear. Device commands run
 * as tasks on new threads: GetModeTableTask once in onCreate, then SetAncTask and VolumeLevelTask.
 * The screen updates from uiHandler messages and from BluzEvent events on the EventBus, and both
 * are handled on the main thread. leftVolumeLevel, rightVolumeLevel, ancLevel and ancInited are
 * the shared state that the listeners compare against and that incoming messages overwrite. Losing
 * Bluetooth or the connection sends the user to NotFoundDeviceActivity and closes this screen.
 */
package com.belbevio.audio.activity;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.CompoundButton;
import android.widget.Switch;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.jaygoo.widget.OnRangeChangedListener;
import com.jaygoo.widget.RangeSeekBar;
import com.belbevio.audio.R;
import com.belbevio.audio.audiowise.BluzEvent;

import app.ui.base.BaseActivity;
import app.bluetooth.BluetoothScanner;
import app.bluetooth.SppConnection;
import app.bluetooth.SppManager;
import app.device.tasks.GetModeTableTask;
import app.device.tasks.SetAncTask;
import app.device.tasks.VolumeLevelTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DeviceHomeActivity extends BaseActivity {

    @BindView(R.id.switchview_anc)
    public Switch mANCSwitchView;
    @BindView(R.id.txt_title)
    public TextView mTitleTxtView;
    @BindView(R.id.sb_volume_level_left)
    public RangeSeekBar mLeftVolumeLevelSeekBar;
    @BindView(R.id.sb_volume_level_right)
    public RangeSeekBar mRightVolumeLevelSeekBar;
    @BindView(R.id.txt_anc_level)
    public TextView mANCLevelTxtView;

    /**
     * Last known volume level per ear, from 0 to 3. The seek listeners compare each new bar
     * position against these to decide how many step commands to send, and message 2 overwrites
     * them with the device's values.
     */
    public int leftVolumeLevel = DEFAULT_LEVEL;
    public int rightVolumeLevel = DEFAULT_LEVEL;
    /**
     * Stays false until message 1 delivers the device's ANC state. Until then AncSwitchListener
     * ignores switch changes, so no command is sent for the switch's default position.
     */
    public boolean ancInited = false;
    /**
     * Zero-based ANC level, shown on screen as this value plus one. It starts at 7 until message 1
     * replaces it.
     */
    public int ancLevel = 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_home);
        applyStatusBarColor(R.color.status_bar_color);
        ButterKnife.bind(this);
        // Registered here and unregistered in onDestroy, so onBluzEvent only receives events
        // between the two.
        EventBus.getDefault().register(this);

        // Falls back to a fixed title when there is no shared connection or the connection has no
        // name.
        SppConnection connection = SppManager.InstanceHolder.INSTANCE.connection;
        if (connection != null && connection.getDeviceName() != null) {
            mTitleTxtView.setText(connection.getDeviceName());
        } else {
            mTitleTxtView.setText("EarLink");
        }

        initViews();

        // Listeners are attached after ButterKnife has bound the views. Each volume listener is
        // told which ear it drives.
        mANCSwitchView.setOnCheckedChangeListener(new AncSwitchListener());
        mLeftVolumeLevelSeekBar.setOnRangeChangedListener(new VolumeSeekListener(true));
        mRightVolumeLevelSeekBar.setOnRangeChangedListener(new VolumeSeekListener(false));

        // Started on its own thread so the device exchange stays off the main thread.
        new Thread(new GetModeTableTask(this)).start();
    }

    public final void initViews() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Closes the connection held by the SppManager singleton, so leaving this screen also
        // closes the link that other screens read from SppManager.
        EventBus.getDefault().unregister(this);
        SppConnection connection = SppManager.InstanceHolder.INSTANCE.connection;
        if (connection != null) {
            connection.close();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on every resume, not only at creation, so Bluetooth being turned off while
        // another screen was on top still redirects to NotFoundDeviceActivity.
        if (!BluetoothScanner.isBluetoothEnabled()) {
            startActivity(new Intent(this, NotFoundDeviceActivity.class));
            finish();
        }
    }

    /**
     * Created on the main thread with the no-argument Handler constructor, so it is tied to the
     * main looper and handleMessage may update views. Worker threads can hand results over by
     * sending messages to it.
     */
    @SuppressLint("HandlerLeak")
    public Handler uiHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1: {
                    // Message 1: arg2 is the zero-based ANC level and arg1 is 1 when ANC is on.
                    // For example, a level of 0 is shown as "1".
                    ancLevel = msg.arg2;
                    mANCLevelTxtView.setText(ancLevel+1 + "");
                    // ancInited is set before setChecked so that, if the checked state changes,
                    // AncSwitchListener acts on it and starts SetAncTask with the level just
                    // received.
                    ancInited = true;
                    mANCSwitchView.setChecked(msg.arg1 == 1);
                    break;
                }
                case 2:
                    // Message 2: arg1 and arg2 are the left and right levels. They are stored
                    // before setProgress so that, if the bar reports its new position, the seek
                    // listener finds the level unchanged and sends no steps. For example, level 2
                    // becomes 66%, and volumeToLevel maps 66 back to 2.
                    leftVolumeLevel = msg.arg1;
                    rightVolumeLevel = msg.arg2;
                    mLeftVolumeLevelSeekBar.setProgress(levelToPercent(leftVolumeLevel));
                    mRightVolumeLevelSeekBar.setProgress(levelToPercent(rightVolumeLevel));
                    break;
                default:
                    break;
            }
        }
    };

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBluzEvent(BluzEvent event) {
        LogUtils.d(">>>接收到事件：" + event.eventType);
        // Type 4 is only logged. Types 5 and 7 both go to NotFoundDeviceActivity and finish. Type
        // 9 carries a notification payload.
        switch (event.eventType) {
            case 4:
                LogUtils.d("蓝牙已打开");
                break;
            case 5:
                LogUtils.d("蓝牙已关闭");
                startActivity(new Intent(this, NotFoundDeviceActivity.class));
                finish();
                break;
            case 7:
                LogUtils.d("设备断开连接");
                startActivity(new Intent(this, NotFoundDeviceActivity.class));
                finish();
                break;
            case 9: {
                LogUtils.d("获取到通知");
                byte[] data = event.payload;
                //音量通知：data[3]为左耳，data[4]为右耳
                if (data != null && data.length >= 5) {
                    if (data[1] == 2 || data[1] == 3) {
                        byte leftVol = data[3];
                        byte rightVol = data[4];
                        LogUtils.d(String.format("onNotify volume left %d right %d", (int) leftVol, (int) rightVol));
                        // The volumes are routed through uiHandler as message 2, so they take the
                        // same path as any other level update.
                        Message msg = uiHandler.obtainMessage(2);
                        msg.arg1 = leftVol;
                        msg.arg2 = rightVol;
                        uiHandler.sendMessage(msg);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        long now = System.currentTimeMillis();
        // A first press, or any press more than 2000 ms after the last one, only records the time
        // and shows a hint. A second press within 2000 ms finishes the screen and ends the
        // process. lastBackPressTime starts at 0, so the very first press always takes the hint
        // branch.
        if (now - lastBackPressTime > 2000) {
            lastBackPressTime = now;
            showToast(getString(R.string.quit_with_twice_back));
        } else {
            finish();
            System.exit(0);
        }
    }

    public long lastBackPressTime = 0;

    /**
     * Sends the new ANC on/off state together with the current ancLevel on a worker thread, and
     * greys out the level text while ANC is off. Changes made before ancInited is true are only
     * logged and ignored.
     */
    public class AncSwitchListener implements CompoundButton.OnCheckedChangeListener {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
            if (!ancInited) {
                LogUtils.d("onItemSelected ignore uninited isChecked=" + isChecked + ", isANCEnableInited=" + ancInited);
                return;
            }
            LogUtils.d("onItemSelected isChecked=" + isChecked + ", isANCEnableInited=" + ancInited);
            new Thread(new SetAncTask(DeviceHomeActivity.this, isChecked, ancLevel)).start();

            mANCLevelTxtView.setEnabled(isChecked);
            if (isChecked) {
                mANCLevelTxtView.setTextColor(getColor(R.color.anc_level_on));
            } else {
                mANCLevelTxtView.setTextColor(getColor(R.color.anc_level_off));
            }
        }
    }

    /**
     * One instance per ear. Only the first value of the bar is read. Commands are sent only when
     * the bar crosses a level boundary, one level step for each level crossed.
     */
    public class VolumeSeekListener implements OnRangeChangedListener {

        public boolean isLeft = true;

        public VolumeSeekListener(boolean isLeft) {
            this.isLeft = isLeft;
        }

        @Override
        public void onRangeChanged(RangeSeekBar view, float leftValue, float rightValue, boolean isFromUser) {
            if (isLeft) {
                // Example: with a stored level of 0, a bar released at 80 gives level 3, so the
                // loop runs for i = 0, 1, 2 and sends three up steps. Dragging back to 30 gives
                // level 1, so two down steps follow. The stored level is updated afterwards in
                // every branch.
                int level = volumeToLevel(DeviceHomeActivity.this, (int) leftValue);
                if (level > leftVolumeLevel) {
                    LogUtils.d(String.format("左耳音量滑动调大音量级别，上次级别是%d，当前级别是%d(%f%%)", leftVolumeLevel, level, leftValue));
                    for (int i = leftVolumeLevel; i < level; i++) {
                        applyVolumeChange(DeviceHomeActivity.this, true, true);
                    }
                } else if (level < leftVolumeLevel) {
                    LogUtils.d(String.format("左耳音量滑动调小音量级别，上次级别是%d，当前级别是%d(%f%%)", leftVolumeLevel, level, leftValue));
                    for (int i = level; i < leftVolumeLevel; i++) {
                        applyVolumeChange(DeviceHomeActivity.this, false, true);
                    }
                } else {
                    LogUtils.d(String.format("左耳音量滑动不更新音量级别，上次级别是%d，当前级别是%d(%f%%)", leftVolumeLevel, level, leftValue));
                }
                leftVolumeLevel = level;
            } else {
                // The right ear uses the same stepping as the left, with rightVolumeLevel as the
                // baseline and isLeft passed as false.
                int level = volumeToLevel(DeviceHomeActivity.this, (int) leftValue);
                if (level > rightVolumeLevel) {
                    LogUtils.d(String.format("右耳音量滑动调大音量级别，上次级别是%d，当前级别是%d(%f%%)", rightVolumeLevel, level, leftValue));
                    for (int i = rightVolumeLevel; i < level; i++) {
                        applyVolumeChange(DeviceHomeActivity.this, true, false);
                    }
                } else if (level < rightVolumeLevel) {
                    LogUtils.d(String.format("右耳音量滑动调小音量级别，上次级别是%d，当前级别是%d(%f%%)", rightVolumeLevel, level, leftValue));
                    for (int i = level; i < rightVolumeLevel; i++) {
                        applyVolumeChange(DeviceHomeActivity.this, false, false);
                    }
                } else {
                    LogUtils.d(String.format("右耳音量滑动不更新音量级别，上次级别是%d，当前级别是%d(%f%%)", rightVolumeLevel, level, leftValue));
                }
                rightVolumeLevel = level;
            }
        }
    }

    /**
     * Splits a bar value from 0 to 100 into four levels: 0–25 gives 0, 26–50 gives 1, 51–75 gives
     * 2, and anything above 75 gives 3. Values below 0 also give 0.
     */
    public static int volumeToLevel(DeviceHomeActivity activity, int volume) {
        if (volume <= 25) {
            return 0;
        } else if (volume <= 50) {
            return 1;
        } else if (volume <= 75) {
            return 2;
        } else {
            return 3;
        }
    }

    /**
     * Inverse used to place the bar: 0 gives 0, 1 gives 33, 2 gives 66, and any other level gives
     * 100. Each result maps back to the same level through volumeToLevel (33 to 1, 66 to 2), so a
     * round trip leaves the level unchanged.
     */
    public final int levelToPercent(int level) {
        if (level == 0) {
            return 0;
        } else if (level == 1) {
            return 33;
        } else if (level == 2) {
            return 66;
        } else {
            return 100;
        }
    }

    @OnClick(R.id.imv_left)
    public void onClickUserSetting() {
        startActivity(new Intent(this, UserSettingActivity.class));
    }

    @OnClick(R.id.imv_right)
    public void onClickDeviceSetting() {
        startActivity(new Intent(this, DeviceSettingActivity.class));
    }

    @OnClick(R.id.btn_next)
    public void onClickNext() {
        startActivity(new Intent(this, NoiseCheckActivity.class));
    }

    @OnClick(R.id.imv_left_volume_up)
    public void onClickLeftVolumeUp() {
        // The step buttons only move the bar; any command comes from VolumeSeekListener reacting
        // to the new position. For example, level 1 moves the bar to 66, which becomes level 2 and
        // one up step. Level 3 is the top, so pressing up there shows a toast instead. The other
        // three buttons follow the same pattern with their own limit.
        if (leftVolumeLevel == 3) {
            showToast(getString(R.string.volume_reach_max));
        } else {
            int volume = leftVolumeLevel + 1;
            mLeftVolumeLevelSeekBar.setProgress(levelToPercent(volume));
        }
    }

    @OnClick(R.id.imv_left_volume_down)
    public void onClickLeftVolumeDown() {
        if (leftVolumeLevel == 0) {
            showToast(getString(R.string.volume_reach_min));
        } else {
            int volume = leftVolumeLevel - 1;
            mLeftVolumeLevelSeekBar.setProgress(levelToPercent(volume));
        }
    }

    @OnClick(R.id.imv_right_volume_up)
    public void onClickRightVolumeUp() {
        if (rightVolumeLevel == 3) {
            showToast(getString(R.string.volume_reach_max));
        } else {
            int volume = rightVolumeLevel + 1;
            mRightVolumeLevelSeekBar.setProgress(levelToPercent(volume));
        }
    }

    @OnClick(R.id.imv_right_volume_down)
    public void onClickRightVolumeDown() {
        if (rightVolumeLevel == 0) {
            showToast(getString(R.string.volume_reach_min));
        } else {
            int volume = rightVolumeLevel - 1;
            mRightVolumeLevelSeekBar.setProgress(levelToPercent(volume));
        }
    }

    @OnClick(R.id.txt_anc_level)
    public void onClickANCLevel() {
        // Seven fixed labels map to zero-based levels 0 to 6. ancLevel is clamped into that range
        // to pick the preselected item, so the starting value of 7 preselects "Level 7".
        String[] levels = new String[]{"Level 1","Level 2","Level 3","Level 4","Level 5","Level 6","Level 7",};
        int which = ancLevel;
        if (which >= 7) {
            which = 6;
        } else if(which < 0) {
            which = 0;
        }

        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the chosen level together with the switch's current on/off state, then
                // updates the stored level and the label. The dialog closes on the first choice.
                new Thread(new SetAncTask(DeviceHomeActivity.this, mANCSwitchView.isChecked(), which)).start();
                mANCLevelTxtView.setText(which+1 + "");
                ancLevel = which;
                dialog.dismiss();
            }
        };

        AlertDialog alertDialog = new AlertDialog.Builder(this)
                .setSingleChoiceItems(levels, which, listener).create();
        alertDialog.show();
    }

    /**
     * 调整音量等级
     *
     * @param activity 当前界面
     * @param up       调大还是调小，true调大
     * @param isLeft   是否是左耳
     */
    public static void applyVolumeChange(DeviceHomeActivity activity, boolean up, boolean isLeft) {
        // Each call starts a separate thread for one volume step on one ear. The seek listener
        // calls this once for every level the bar crosses.
        new Thread(new VolumeLevelTask(activity, isLeft, up)).start();
    }

    /**
     * Starting level for both ears until the device reports its volumes.
     */
    public final static int DEFAULT_LEVEL = 0;
}
