/*
 * Binds NewDeviceListActivity's device list view and routes back-arrow clicks to onBackClick. It
 * keeps that view so unbind can detach the listener.
 */
package com.belbevio.audio.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.belbevio.audio.R;

public class NewDeviceListActivity_ViewBinding implements Unbinder {
  public NewDeviceListActivity mTarget;

  public View mNavBackView;

  public NewDeviceListActivity_ViewBinding(final NewDeviceListActivity target, View source) {
    this.mTarget = target;

    target.mDeviceListView = Utils.findRequiredViewAsType(source, R.id.device_list, "field 'mDeviceListView'", RecyclerView.class);

    mNavBackView = Utils.findRequiredView(source, R.id.nav_back, "method 'onBackClick'");
    mNavBackView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onBackClick();
      }
    });
  }

  @Override
  public void unbind() {
    NewDeviceListActivity target = mTarget;
    // unbind works once, and a second call throws because mTarget has been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    mTarget = null;

    target.mDeviceListView = null;

    // The listener is detached before the view reference is dropped, so the arrow no longer calls
    // the target.
    mNavBackView.setOnClickListener(null);
    mNavBackView = null;
  }
}
