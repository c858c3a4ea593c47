/*
 * Wires DeviceHomeActivity's fields and click handlers to its inflated layout, and removes them
 * again in unbind. The constructor looks up each view by id, assigns the five bound fields, and
 * attaches DebouncingOnClickListener wrappers that forward clicks to the activity's handler
 * methods. It keeps each clicked view so that unbind can clear its listener. unbind may run only
 * once, because it nulls target and throws on a second call.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jaygoo.widget.RangeSeekBar;
import com.belbevio.audio.R;

public class DeviceHomeActivity_ViewBinding implements Unbinder {
  public DeviceHomeActivity target;

  public View ancLevelView;
  public View userSettingView;
  public View deviceSettingView;
  public View nextView;
  public View leftVolumeUpView;
  public View leftVolumeDownView;
  public View rightVolumeUpView;
  public View rightVolumeDownView;

  /**
   * Every lookup is required: if an id is missing from the layout, findRequiredView throws an
   * IllegalStateException that names the field or method given in the description string. A layout
   * change that drops one of these ids therefore breaks this constructor.
   */
  public DeviceHomeActivity_ViewBinding(final DeviceHomeActivity target, View source) {
    this.target = target;

    View view;
    target.mANCSwitchView = Utils.findRequiredViewAsType(source, R.id.switchview_anc, "field 'mANCSwitchView'", Switch.class);
    target.mTitleTxtView = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'mTitleTxtView'", TextView.class);
    target.mLeftVolumeLevelSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_volume_level_left, "field 'mLeftVolumeLevelSeekBar'", RangeSeekBar.class);
    target.mRightVolumeLevelSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_volume_level_right, "field 'mRightVolumeLevelSeekBar'", RangeSeekBar.class);
    // txt_anc_level is both the mANCLevelTxtView field and the onClickANCLevel click target, so
    // one lookup is cast for the field and also kept for the listener.
    view = Utils.findRequiredView(source, R.id.txt_anc_level, "field 'mANCLevelTxtView' and method 'onClickANCLevel'");
    target.mANCLevelTxtView = Utils.castView(view, R.id.txt_anc_level, "field 'mANCLevelTxtView'", TextView.class);
    ancLevelView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so a fast double tap
    // does not open two screens or step the volume twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickANCLevel();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_left, "method 'onClickUserSetting'");
    userSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickUserSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_right, "method 'onClickDeviceSetting'");
    deviceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickDeviceSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_next, "method 'onClickNext'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickNext();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_left_volume_up, "method 'onClickLeftVolumeUp'");
    leftVolumeUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftVolumeUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_left_volume_down, "method 'onClickLeftVolumeDown'");
    leftVolumeDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickLeftVolumeDown();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_right_volume_up, "method 'onClickRightVolumeUp'");
    rightVolumeUpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRightVolumeUp();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_right_volume_down, "method 'onClickRightVolumeDown'");
    rightVolumeDownView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickRightVolumeDown();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceHomeActivity target = this.target;
    // Guards against a second unbind: target is cleared first, so any repeat call reaches this
    // throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mANCSwitchView = null;
    target.mTitleTxtView = null;
    target.mLeftVolumeLevelSeekBar = null;
    target.mRightVolumeLevelSeekBar = null;
    target.mANCLevelTxtView = null;

    // Listeners are removed before the view references are dropped, so the views stop calling into
    // the activity after unbind.
    ancLevelView.setOnClickListener(null);
    ancLevelView = null;
    userSettingView.setOnClickListener(null);
    userSettingView = null;
    deviceSettingView.setOnClickListener(null);
    deviceSettingView = null;
    nextView.setOnClickListener(null);
    nextView = null;
    leftVolumeUpView.setOnClickListener(null);
    leftVolumeUpView = null;
    leftVolumeDownView.setOnClickListener(null);
    leftVolumeDownView = null;
    rightVolumeUpView.setOnClickListener(null);
    rightVolumeUpView = null;
    rightVolumeDownView.setOnClickListener(null);
    rightVolumeDownView = null;
  }
}
