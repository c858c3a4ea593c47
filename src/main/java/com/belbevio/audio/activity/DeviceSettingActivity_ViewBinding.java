/*
 * Binds DeviceSettingActivity's five display fields to their layout views and routes clicks on
 * nav_close to onCloseClick through a debounced listener. unbind clears those fields and the close
 * listener, and may run only once; a second call throws IllegalStateException.
 */
package com.belbevio.audio.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class DeviceSettingActivity_ViewBinding implements Unbinder {
  public DeviceSettingActivity target;

  public View closeView;

  public DeviceSettingActivity_ViewBinding(final DeviceSettingActivity target, View source) {
    this.target = target;

    View view;
    // These lookups are required: if an id is missing from the layout, an IllegalStateException
    // naming the field is thrown. The layout's view types must also match the field types given
    // here.
    target.mDeviceNameTxtView = Utils.findRequiredViewAsType(source, R.id.txt_devicename, "field 'mDeviceNameTxtView'", TextView.class);
    target.mMacTxtView = Utils.findRequiredViewAsType(source, R.id.txt_mac, "field 'mMacTxtView'", TextView.class);
    target.mFirmwareVersionTxtView = Utils.findRequiredViewAsType(source, R.id.txt_fw_version, "field 'mFirmwareVersionTxtView'", TextView.class);
    target.mBatteryTxtView = Utils.findRequiredViewAsType(source, R.id.txt_battery, "field 'mBatteryTxtView'", TextView.class);
    target.mBatteryLevelImgView = Utils.findRequiredViewAsType(source, R.id.imv_battery_level, "field 'mBatteryLevelImgView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.nav_close, "method 'onCloseClick'");
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCloseClick();
      }
    });
  }

  @Override
  public void unbind() {
    DeviceSettingActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeviceNameTxtView = null;
    target.mMacTxtView = null;
    target.mFirmwareVersionTxtView = null;
    target.mBatteryTxtView = null;
    target.mBatteryLevelImgView = null;

    // The close listener is removed before the reference is dropped, so the view no longer calls
    // back into the finished activity.
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
