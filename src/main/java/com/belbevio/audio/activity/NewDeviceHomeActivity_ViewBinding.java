/*
 * Connects NewDeviceHomeActivity to its layout for ButterKnife. The constructor looks up each view
 * by id into the activity's fields and attaches click listeners that forward to the six @OnClick
 * methods. The views that hold listeners are kept in fields so that unbind can detach them, and
 * unbind then clears everything and may run only once.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.buteck.view.BatteryView;
import com.buteck.view.SeekArc;
import com.belbevio.audio.view.VerticalSeekBar;
import com.belbevio.audio.R;

public class NewDeviceHomeActivity_ViewBinding implements Unbinder {
    /**
     * Set by the constructor and cleared by unbind, and null means the binding is released.
     */
    public NewDeviceHomeActivity mTarget;

    /**
     * Kept only so unbind can remove the listeners attached to these views.
     */
    public View mImvLeftView;
    public View mImvRightView;
    public View mLeftVolUpView;
    public View mLeftVolDownView;
    public View mRightVolUpView;
    public View mRightVolDownView;

    public NewDeviceHomeActivity_ViewBinding(final NewDeviceHomeActivity target, View source) {
        this.mTarget = target;

        // Each lookup throws, naming the field, if the id is missing from the layout or the view
        // has another type, so a layout change breaks binding at once instead of leaving a null
        // for later.
        target.mTitleTxtView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitleTxtView'", TextView.class);
        target.mLeftVolumeLevelSeekBar = Utils.findRequiredViewAsType(source, R.id.left_vol_seekbar, "field 'mLeftVolumeLevelSeekBar'", VerticalSeekBar.class);
        target.mRightVolumeLevelSeekBar = Utils.findRequiredViewAsType(source, R.id.right_vol_seekbar, "field 'mRightVolumeLevelSeekBar'", VerticalSeekBar.class);
        target.mANCSeekBar = Utils.findRequiredViewAsType(source, R.id.seekArc, "field 'mANCSeekBar'", SeekArc.class);
        target.mVolSyncImv = Utils.findRequiredViewAsType(source, R.id.vol_sync_imv, "field 'mVolSyncImv'", ImageView.class);
        target.mBatteryView = Utils.findRequiredViewAsType(source, R.id.battery_view, "field 'mBatteryView'", BatteryView.class);
        target.mBatteryTxtView = Utils.findRequiredViewAsType(source, R.id.battery_text, "field 'mBatteryTxtView'", TextView.class);

        mImvLeftView = Utils.findRequiredView(source, R.id.imv_left, "method 'onClickUserSetting'");
        // DebouncingOnClickListener ignores rapid repeat clicks, so a burst of taps on a button
        // leads to one handler call.
        mImvLeftView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickUserSetting();
            }
        });

        mImvRightView = Utils.findRequiredView(source, R.id.imv_right, "method 'onClickDeviceSetting'");
        mImvRightView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickDeviceSetting();
            }
        });

        mLeftVolUpView = Utils.findRequiredView(source, R.id.left_vol_up_imv, "method 'onClickLeftVolumeUp'");
        mLeftVolUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLeftVolumeUp();
            }
        });

        mLeftVolDownView = Utils.findRequiredView(source, R.id.left_vol_down_imv, "method 'onClickLeftVolumeDown'");
        mLeftVolDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickLeftVolumeDown();
            }
        });

        mRightVolUpView = Utils.findRequiredView(source, R.id.right_vol_up_imv, "method 'onClickRightVolumeUp'");
        mRightVolUpView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickRightVolumeUp();
            }
        });

        mRightVolDownView = Utils.findRequiredView(source, R.id.right_vol_down_imv, "method 'onClickRightVolumeDown'");
        mRightVolDownView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onClickRightVolumeDown();
            }
        });
    }

    @Override
    public void unbind() {
        NewDeviceHomeActivity target = mTarget;
        // A second call throws, because the first one already set mTarget to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        mTarget = null;

        // After this, any use of these fields on the activity throws NullPointerException.
        target.mTitleTxtView = null;
        target.mLeftVolumeLevelSeekBar = null;
        target.mRightVolumeLevelSeekBar = null;
        target.mANCSeekBar = null;
        target.mVolSyncImv = null;
        target.mBatteryView = null;
        target.mBatteryTxtView = null;

        // Each listener is removed before its view reference is dropped, so the views no longer
        // call back into the target.
        mImvLeftView.setOnClickListener(null);
        mImvLeftView = null;
        mImvRightView.setOnClickListener(null);
        mImvRightView = null;

        mLeftVolUpView.setOnClickListener(null);
        mLeftVolUpView = null;
        mLeftVolDownView.setOnClickListener(null);
        mLeftVolDownView = null;

        mRightVolUpView.setOnClickListener(null);
        mRightVolUpView = null;
        mRightVolDownView.setOnClickListener(null);
        mRightVolDownView = null;
    }
}
