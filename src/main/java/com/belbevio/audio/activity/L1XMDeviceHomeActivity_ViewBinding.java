/*
 * Attaches debounced click listeners for imv_left and imv_right that call L1XMDeviceHomeActivity's
 * onClickUserSetting and onClickDeviceSetting. It keeps both views so unbind can detach them. A
 * view holds one click listener, so for these ids the one set later, here or in onCreate, is the
 * one that runs.
 */
package com.belbevio.audio.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class L1XMDeviceHomeActivity_ViewBinding implements Unbinder {
  public L1XMDeviceHomeActivity target;

  public View userSettingView;

  public View deviceSettingView;

  public L1XMDeviceHomeActivity_ViewBinding(final L1XMDeviceHomeActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.imv_left, "method 'onClickUserSetting'");
    userSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickUserSetting();
      }
    });
    view = Utils.findRequiredView(source, R.id.imv_right, "method 'onClickDeviceSetting'");
    deviceSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClickDeviceSetting();
      }
    });
  }

  @Override
  public void unbind() {
    L1XMDeviceHomeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first turns any second unbind into the exception above.
    this.target = null;


    userSettingView.setOnClickListener(null);
    userSettingView = null;
    deviceSettingView.setOnClickListener(null);
    deviceSettingView = null;
  }
}
